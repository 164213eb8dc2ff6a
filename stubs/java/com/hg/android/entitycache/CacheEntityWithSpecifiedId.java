/* Stand-in for the hg-android library's entity cache (com.hg.android.entitycache, not served by any
 * registry): an entity that keeps one bean, as JSON, under an id the subclass derives from the bean
 * (generateID). Each entity class has its own table, named after the class, in a database the app's
 * helper opens; rows keep the order they were saved in. Savers and the list loader of
 * com.hg.android.ormlite.extra.OrmLiteIteratorAdapterExt meet through the change observers below
 * (main thread only). */
package com.hg.android.entitycache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CacheEntityWithSpecifiedId<T> {

    private static final Gson GSON = new Gson();
    private static final Map<String, List<Runnable>> OBSERVERS = new HashMap<String, List<Runnable>>();

    private String id;
    private String json;

    /** Class the JSON is read back into. */
    protected abstract Class<T> getBeanClass();

    /** Key under which the bean is cached; a second bean with the same key replaces the first. */
    protected abstract String generateID(T item);

    public void setBean(T item) {
        this.id = generateID(item);
        this.json = GSON.toJson(item);
    }

    public T getBean() {
        return GSON.fromJson(json, getBeanClass());
    }

    public String getId() {
        return id;
    }

    /** Table of one entity class: the class's simple name. */
    public static String tableOf(Class<?> entityClass) {
        return entityClass.getSimpleName();
    }

    /** Called from the helper's onCreate for each entity class it holds. */
    public static void createTable(SQLiteDatabase db, Class<? extends CacheEntityWithSpecifiedId<?>> entityClass) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableOf(entityClass)
                + " (id TEXT PRIMARY KEY, json TEXT NOT NULL)");
    }

    public static void dropTable(SQLiteDatabase db, Class<? extends CacheEntityWithSpecifiedId<?>> entityClass) {
        db.execSQL("DROP TABLE IF EXISTS " + tableOf(entityClass));
    }

    /** Caches the beans in list order (same id: replaced and moved to the end), then tells the observers. */
    public static <T, E extends CacheEntityWithSpecifiedId<T>> void saveAll(SQLiteDatabase db, Class<E> entityClass,
                                                                            List<T> beans) {
        db.beginTransaction();
        try {
            for (T bean : beans) {
                E entity = newEntity(entityClass);
                entity.setBean(bean);
                ContentValues values = new ContentValues();
                CacheEntityWithSpecifiedId<?> row = entity;
                values.put("id", row.id);
                values.put("json", row.json);
                db.insertWithOnConflict(tableOf(entityClass), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanged(entityClass);
    }

    /** Removes every cached entity of the class, then tells the observers. */
    public static void deleteAll(SQLiteDatabase db, Class<? extends CacheEntityWithSpecifiedId<?>> entityClass) {
        db.delete(tableOf(entityClass), null, null);
        notifyChanged(entityClass);
    }

    /** All cached entities of the class, in the order they were saved. */
    public static <E extends CacheEntityWithSpecifiedId<?>> List<E> queryAll(SQLiteDatabase db, Class<E> entityClass) {
        List<E> result = new ArrayList<E>();
        Cursor cursor = db.query(tableOf(entityClass), new String[]{"id", "json"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                E entity = newEntity(entityClass);
                CacheEntityWithSpecifiedId<?> row = entity;
                row.id = cursor.getString(0);
                row.json = cursor.getString(1);
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static void registerObserver(Class<?> entityClass, Runnable observer) {
        List<Runnable> list = OBSERVERS.get(tableOf(entityClass));
        if (list == null) {
            list = new ArrayList<Runnable>();
            OBSERVERS.put(tableOf(entityClass), list);
        }
        list.add(observer);
    }

    public static void unregisterObserver(Class<?> entityClass, Runnable observer) {
        List<Runnable> list = OBSERVERS.get(tableOf(entityClass));
        if (list != null) {
            list.remove(observer);
        }
    }

    private static void notifyChanged(Class<?> entityClass) {
        List<Runnable> list = OBSERVERS.get(tableOf(entityClass));
        if (list != null) {
            for (Runnable observer : new ArrayList<Runnable>(list)) {
                observer.run();
            }
        }
    }

    private static <E> E newEntity(Class<E> entityClass) {
        try {
            return entityClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + entityClass.getName(), e);
        }
    }
}
