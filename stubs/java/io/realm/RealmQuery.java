/*
 * Stand-in for Realm's RealmQuery (io.realm, not served by any registry).
 */
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> table;

    RealmQuery(List<RealmObject> table) {
        this.table = table;
    }

    /** findAll: every stored object of the class, as a live view. */
    public RealmResults<E> a() {
        return new RealmResults<>(table);
    }
}
