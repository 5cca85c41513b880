/*
 * Keeps location points per work order, keyed by localId, in the SQLite table location inside
 * location.db. insert writes a whole LocationEntity and gives it its row id. update rewrites only
 * result for that id. Every read goes through find, which always filters on localId and maps rows
 * back to entities by column position.
 */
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

// Stores route points per work order (localId) in SQLite.
public class LocationService {
    private final Context context;
    private final SQLiteOpenHelper helper;

    public LocationService(Context context) {
        this.context = context;
        // Schema version 1 with an empty onUpgrade, so raising the version runs no upgrade and the
        // old table stays as it was.
        helper = new SQLiteOpenHelper(context, "location.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE location (id INTEGER PRIMARY KEY AUTOINCREMENT, lat TEXT, lng TEXT,"
                        + " address TEXT, result TEXT, msg TEXT, locType TEXT, radius REAL, localId TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
            }
        };
    }

    // Also sets the row id on the entity.
    public long insert(LocationEntity entity) {
        // SQLiteDatabase.insert returns -1 on failure, and that becomes the entity's id "-1".
        long id = helper.getWritableDatabase().insert("location", null, values(entity));
        entity.id = "" + id;
        return id;
    }

    // Writes the row's result only: the filter hands in points converted back to GCJ-02.
    public int update(LocationEntity entity) {
        ContentValues v = new ContentValues();
        v.put("result", entity.result);
        // Matches on entity.id, so the entity must come from insert or a query. The return is the
        // number of rows changed, 0 when the id is unknown.
        return helper.getWritableDatabase().update("location", v, "id = ?", new String[]{entity.id});
    }

    // All rows of the order in insertion order.
    public List<LocationEntity> query(String localId) {
        return find("", "id", null, localId);
    }

    // The newest limit (4 when null) rows of the order, oldest first.
    public List<LocationEntity> queryLimit(String localId, String limit) {
        // Takes the newest rows by id and then reverses them. With ids 1 to 10 and limit 4, the
        // query gives 10, 9, 8, 7 and the caller gets 7, 8, 9, 10.
        List<LocationEntity> list = find("", "id DESC", limit == null ? "4" : limit, localId);
        Collections.reverse(list);
        return list;
    }

    public boolean existLatLng(String localId, String lat, String lng) {
        // lat and lng are TEXT, so the match is exact string equality.
        return !find(" AND lat = ? AND lng = ?", null, "1", localId, lat, lng).isEmpty();
    }

    // True when the order has a start (isStart) or stop marker row.
    public boolean hasStartOrStop(String localId, boolean isStart) {
        // Marker rows are found by msg equal to the loc_start or loc_stop string resource, so they
        // must be stored with that same text.
        return !find(" AND msg = ?", null, "1", localId,
                context.getString(isStart ? R.string.loc_start : R.string.loc_stop)).isEmpty();
    }

    private static ContentValues values(LocationEntity entity) {
        ContentValues v = new ContentValues();
        v.put("lat", entity.lat);
        v.put("lng", entity.lng);
        v.put("address", entity.address);
        v.put("result", entity.result);
        v.put("msg", entity.msg);
        v.put("locType", entity.locType);
        v.put("radius", entity.radius);
        v.put("localId", entity.localId);
        return v;
    }

    // Rows with localId args[0] (null matches "null") and where; columns in table order.
    private List<LocationEntity> find(String where, String orderBy, String limit, String... args) {
        args[0] = String.valueOf(args[0]);
        Cursor c = helper.getReadableDatabase().query("location", null, "localId = ?" + where, args,
                null, null, orderBy, limit);
        List<LocationEntity> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                LocationEntity e = new LocationEntity();
                // A null projection returns every column in CREATE TABLE order, and these indices
                // 0 to 8 depend on it. A column added anywhere but the end would shift them.
                e.id = c.getString(0);
                e.lat = c.getString(1);
                e.lng = c.getString(2);
                e.address = c.getString(3);
                e.result = c.getString(4);
                e.msg = c.getString(5);
                e.locType = c.getString(6);
                e.radius = c.getDouble(7);
                e.localId = c.getString(8);
                list.add(e);
            }
        } finally {
            // Closing in finally frees the cursor even when reading a row throws.
            c.close();
        }
        return list;
    }
}
