package com.dalretix.repair.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalretix.repair.R;
import com.dalretix.repair.model.order.LocationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores route points per work order (localId) in SQLite.
 */
public class LocationService {
    private static final String DB_NAME = "location.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "location";
    private static final int DEFAULT_LIMIT = 4;

    private final Context context;
    private final DbHelper helper;

    public LocationService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.helper = new DbHelper(this.context);
    }

    public synchronized long insert(LocationEntity entity) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long rowId = db.insert(TABLE, null, toValues(entity));
        if (rowId != -1) {
            entity.setId(String.valueOf(rowId));
        }
        return rowId;
    }

    /**
     * Updates the row with the entity's id.
     */
    public synchronized int update(LocationEntity entity) {
        if (entity.getId() == null) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.update(TABLE, toValues(entity), "id = ?", new String[]{entity.getId()});
    }

    /**
     * All rows of the order in insertion order.
     */
    public synchronized List<LocationEntity> query(String localId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE localId = ? ORDER BY id ASC",
                new String[]{String.valueOf(localId)});
        return readAll(cursor);
    }

    /**
     * The newest rows of the order (4 when limit is null), oldest first.
     */
    public synchronized List<LocationEntity> queryLimit(String localId, String limit) {
        int count = DEFAULT_LIMIT;
        if (limit != null) {
            try {
                count = Integer.parseInt(limit.trim());
            } catch (NumberFormatException e) {
                count = DEFAULT_LIMIT;
            }
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, null, "localId = ?", new String[]{String.valueOf(localId)},
                null, null, "id DESC", String.valueOf(count));
        List<LocationEntity> list = readAll(cursor);
        Collections.reverse(list);
        return list;
    }

    public synchronized boolean existLatLng(String localId, String lat, String lng) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM " + TABLE + " WHERE localId = ? AND lat = ? AND lng = ? LIMIT 1",
                new String[]{String.valueOf(localId), String.valueOf(lat), String.valueOf(lng)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * True when the order has a start (isStart) or stop marker row.
     */
    public synchronized boolean hasStartOrStop(String localId, boolean isStart) {
        String marker = context.getString(isStart ? R.string.loc_start : R.string.loc_stop);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM " + TABLE + " WHERE localId = ? AND msg = ? LIMIT 1",
                new String[]{String.valueOf(localId), marker});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toValues(LocationEntity entity) {
        ContentValues values = new ContentValues();
        values.put("lat", entity.lat);
        values.put("lng", entity.lng);
        values.put("address", entity.getAddress());
        values.put("result", entity.getResult());
        values.put("msg", entity.getMsg());
        values.put("locType", entity.getLocType());
        values.put("radius", entity.getRadius());
        values.put("localId", entity.getLocalId());
        return values;
    }

    private static List<LocationEntity> readAll(Cursor cursor) {
        List<LocationEntity> list = new ArrayList<LocationEntity>();
        try {
            while (cursor.moveToNext()) {
                LocationEntity entity = new LocationEntity();
                entity.setId(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("id"))));
                entity.lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
                entity.lng = cursor.getString(cursor.getColumnIndexOrThrow("lng"));
                entity.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
                entity.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
                entity.setMsg(cursor.getString(cursor.getColumnIndexOrThrow("msg")));
                entity.setLocType(cursor.getString(cursor.getColumnIndexOrThrow("locType")));
                entity.setRadius(cursor.getDouble(cursor.getColumnIndexOrThrow("radius")));
                entity.setLocalId(cursor.getString(cursor.getColumnIndexOrThrow("localId")));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "lat TEXT, lng TEXT, address TEXT, result TEXT, msg TEXT, "
                    + "locType TEXT, radius REAL, localId TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
