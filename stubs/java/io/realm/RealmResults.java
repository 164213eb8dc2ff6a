/*
 * Stand-in for Realm's RealmResults (io.realm, not served by any registry): a read-only live view of
 * the stored objects of one class (later writes show through).
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<RealmObject> table;

    RealmResults(List<RealmObject> table) {
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) table.get(index);
    }

    @Override
    public int size() {
        return table.size();
    }
}
