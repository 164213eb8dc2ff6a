/*
 * Stand-in for Realm's RealmObject (io.realm, not served by any registry): the base class of the
 * objects a Realm stores. The stand-in Realm keeps them in memory, so there is nothing to add here.
 */
package io.realm;

public abstract class RealmObject {
}
