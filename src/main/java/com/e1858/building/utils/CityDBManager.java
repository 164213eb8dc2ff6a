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
 * Database of provinces/cities/districts/streets. The data ships with the app in assets/region.sql,
 * and the database is built in the app's database directory on first opening. Table region(code,
 * name, parent, level): level 1 province, 2 city, 3 district/county, 4 street; parent is the code
 * of the level above.
 * <p>
 * Use: openDatabase() -> queries -> closeDatabase(); a query opens the database if not open.
 */
public class CityDBManager {

    private static final String DB_NAME = "region.db";
    private static final int DB_VERSION = 1;
    private static final String SCRIPT = "region.sql";

    private static final int LEVEL_PROVINCE = 1;

    private static CityDBManager instance;

    private final RegionOpenHelper helper;
    private SQLiteDatabase database;

    private CityDBManager(Context context) {
        helper = new RegionOpenHelper(context.getApplicationContext());
    }

    public static synchronized CityDBManager getInstance(Context context) {
        if (instance == null) {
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
     * Looks up by code; null when there is none
     */
    public synchronized Region findRegion(String code) {
        if (code == null) {
            return null;
        }
        List<Region> regions = query("SELECT code, name FROM region WHERE code = ?", new String[]{code});
        return regions.isEmpty() ? null : regions.get(0);
    }

    /**
     * All provinces
     */
    public synchronized List<Region> getProvinces() {
        return query("SELECT code, name FROM region WHERE level = ? ORDER BY code",
                new String[]{String.valueOf(LEVEL_PROVINCE)});
    }

    /**
     * The regions of the next level (a province's cities, a city's districts/counties, a
     * district/county's streets)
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
     * Builds the database by running assets/region.sql on first opening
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
                // After this throw SQLiteOpenHelper does not record the version, so the next
                // opening builds the database again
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
     * A region (province, city, district/county or street)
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
         * Whether it is selected in the multi-select list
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
