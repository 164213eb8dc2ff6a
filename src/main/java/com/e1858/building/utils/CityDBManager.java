package com.e1858.building.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区/街道数据库。数据随应用发布在 assets/region.sql，第一次打开时在应用的数据库目录建库。
 * 表 region(code, name, parent, level)：level 1 省 2 市 3 区县 4 街道，parent 为上一级的 code。
 * <p>
 * 用法：openDatabase() -> 查询 -> closeDatabase()；查询时数据库没有打开会自动打开。
 */
public class CityDBManager {

    private static final String DB_NAME = "region.db";
    private static final int DB_VERSION = 1;
    private static final String SCRIPT = "region.sql";

    private static final int LEVEL_PROVINCE = 1;

    private static CityDBManager instance;

    private final Context context;
    private final RegionOpenHelper helper;
    private SQLiteDatabase database;

    private CityDBManager(Context context) {
        this.context = context.getApplicationContext();
        helper = new RegionOpenHelper(this.context);
    }

    public static synchronized CityDBManager getInstance(Context context) {
        // 应用进程内 Application 不变；换了 Application（如每个测试一个）时重建
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.closeDatabase();
            }
            instance = new CityDBManager(context);
        }
        return instance;
    }

    public synchronized void openDatabase() {
        if (database == null || !database.isOpen()) {
            database = helper.getReadableDatabase();
        }
    }

    public synchronized void closeDatabase() {
        if (database != null) {
            helper.close();
            database = null;
        }
    }

    /**
     * 按编码查找，没有时返回 null
     */
    public synchronized Region findRegion(String code) {
        if (code == null) {
            return null;
        }
        List<Region> regions = query("SELECT code, name FROM region WHERE code = ?", new String[]{code});
        return regions.isEmpty() ? null : regions.get(0);
    }

    /**
     * 所有省
     */
    public synchronized List<Region> getProvinces() {
        return query("SELECT code, name FROM region WHERE level = ? ORDER BY code",
                new String[]{String.valueOf(LEVEL_PROVINCE)});
    }

    /**
     * 下一级的地区（省的市、市的区县、区县的街道）
     */
    public synchronized List<Region> getChildren(String parentCode) {
        return query("SELECT code, name FROM region WHERE parent = ? ORDER BY code",
                new String[]{parentCode});
    }

    private List<Region> query(String sql, String[] args) {
        openDatabase();
        List<Region> regions = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                regions.add(new Region(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return regions;
    }

    /**
     * 第一次打开时执行 assets/region.sql 建库
     */
    private static class RegionOpenHelper extends SQLiteOpenHelper {

        private final Context context;

        RegionOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCRIPT), "UTF-8"));
                StringBuilder statement = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("--")) {
                        continue;
                    }
                    statement.append(line).append('\n');
                    if (line.endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
            } catch (IOException e) {
                // 抛出后 SQLiteOpenHelper 不会记下版本号，下次打开会重新建库
                throw new IllegalStateException("无法读取地区数据 " + SCRIPT, e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS region");
            onCreate(db);
        }
    }

    /**
     * 一个地区（省、市、区县或街道）
     */
    public static class Region {
        private final String code;
        private final String name;
        private boolean checked;

        public Region(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * 多选列表中是否选中
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
