package com.e1858.building.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hg.android.entitycache.CacheEntityWithSpecifiedId;

/**
 * Local cache database of the legacy screens: one table per cached entity (for now only the trade
 * records, {@link TradeRecordInfoEntity}). It only caches server data, so upgrading rebuilds the
 * whole tables.
 */
public class EntityOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "entity_cache.db";
    private static final int DATABASE_VERSION = 1;

    public EntityOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CacheEntityWithSpecifiedId.createTable(db, TradeRecordInfoEntity.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CacheEntityWithSpecifiedId.dropTable(db, TradeRecordInfoEntity.class);
        onCreate(db);
    }
}
