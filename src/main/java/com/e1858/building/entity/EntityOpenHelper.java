package com.e1858.building.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hg.android.entitycache.CacheEntityWithSpecifiedId;

/**
 * 旧版页面的本地缓存库：每个缓存实体一张表（目前只有交易记录 {@link TradeRecordInfoEntity}）。
 * 只是服务器数据的缓存，升级时整表重建。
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
