/*
 * Stand-in for Realm (io.realm, not served by any registry): an in-memory object store. Objects are
 * kept in the default configuration's lists, by class, for as long as the process lives; nothing is
 * written to disk. Only the members the app calls, under the (obfuscated) names it calls them by.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    /** beginTransaction */
    public void b() {
        inTransaction = true;
    }

    /** commitTransaction */
    public void c() {
        inTransaction = false;
    }

    /** delete(Class): removes every stored object of the class. */
    public void b(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    /** copyToRealm: stores the object. */
    public <E extends RealmObject> E a(E object) {
        checkInTransaction();
        table(object.getClass()).add(object);
        return object;
    }

    /** where(Class): a query over the stored objects of the class. */
    public <E extends RealmObject> RealmQuery<E> a(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    public void close() {
    }

    private List<RealmObject> table(Class<?> clazz) {
        synchronized (configuration.store) {
            List<RealmObject> list = configuration.store.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                configuration.store.put(clazz, list);
            }
            return list;
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
