/*
 * Stores the viewed-product history in its own SQLite table and returns it page by page. Every
 * query and write is queued on one single-thread executor, so a save from ScanRecordHelper and a
 * later load or clear run strictly in the order they were queued. Results are posted back through
 * the main-thread handler. getDatabase opens the helper lazily and all tasks share it. insert does
 * no threading itself, so callers queue it through execute, as ScanRecordHelper does.
 */
package com.belranix.shengsheng.activedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.belranix.shengsheng.activedatabase.model.CodScanRecordInfo;
import com.belranix.shengsheng.app.XjbApplication;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 浏览记录的存取. The table lives in its own database; every read and write runs on one background
 * thread, and the callbacks come back on the main thread.
 */
public class ScanRecordDao {
    /**
     * Records per page; page 1 is the newest.
     */
    static final int PAGE_SIZE = 20;
    static final String TABLE = "cod_scan_record";

    /**
     * One thread means tasks never overlap on the database and always keep their submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static DbOpener opener;

    /**
     * Synchronized so that two threads cannot each build an opener. The helper returns its open
     * database until the application instance changes.
     */
    static synchronized SQLiteDatabase getDatabase() {
        // A new application instance (a restarted process) opens its own database.
        if (opener == null || opener.app != XjbApplication.getInstance()) {
            opener = new DbOpener(XjbApplication.getInstance());
        }
        return opener.getWritableDatabase();
    }

    static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Loads one page, newest first. onReady and then onResult (with an ArrayList of
     * CodScanRecordInfo, empty past the last page) or onFailed.
     */
    public static void loadScanRecords(final int page, final ActiveDbCallback callback) {
        // Runs on the caller's thread before the query is even queued, so onReady always comes
        // before onResult or onFailed.
        callback.onReady();
        execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CodScanRecordInfo> records = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Newest rows have the highest _id. The limit is "offset,count", so page 3
                    // gives "40,20"; page 0 or below is treated as page 1 and gives "0,20".
                    cursor = getDatabase().query(TABLE, null, null, null, null, null, "_id desc",
                            Math.max(0, page - 1) * PAGE_SIZE + "," + PAGE_SIZE);
                    while (cursor.moveToNext()) {
                        CodScanRecordInfo info = new CodScanRecordInfo();
                        info.setPid(cursor.getString(cursor.getColumnIndex("pid")));
                        info.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                        info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        info.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
                        info.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                        info.setTime(cursor.getString(cursor.getColumnIndex("time")));
                        info.setTimeStr(cursor.getString(cursor.getColumnIndex("time_str")));
                        records.add(info);
                    }
                    // records is complete before it is posted. The cursor is closed in finally
                    // whether the query succeeds or throws.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(records);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed();
                        }
                    });
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Deletes every record: onStart now, then onStop when done or onReset when it failed.
     */
    public static void clearScanRecords(final ActiveDbLifecycle lifecycle) {
        // Called on the caller's thread before the delete is queued.
        lifecycle.onStart();
        execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    getDatabase().delete(TABLE, null, null);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                // The anonymous Runnable can only capture effectively final locals, and ok is
                // assigned in two branches, so it needs this final copy.
                final boolean cleared = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cleared) {
                            lifecycle.onStop();
                        } else {
                            lifecycle.onReset();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the calling thread. The delete and the insert share one transaction, so either the
     * old row is replaced or nothing changes. The new row gets a higher _id, which moves the
     * product to the top of the newest-first list. Exceptions reach the caller.
     */
    static void insert(CodScanRecordInfo info) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // A product appears once, at the time it was last viewed.
            db.delete(TABLE, "pid = ?", new String[]{String.valueOf(info.getPid())});
            ContentValues values = new ContentValues();
            values.put("pid", info.getPid());
            values.put("cid", info.getCid());
            values.put("title", info.getTitle());
            values.put("img_url", info.getImgUrl());
            values.put("price", info.getPrice());
            values.put("time", info.getTime());
            values.put("time_str", info.getTimeStr());
            db.insert(TABLE, null, values);
            // Without this call, endTransaction rolls back both the delete and the insert.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class DbOpener extends SQLiteOpenHelper {
        /**
         * Kept so getDatabase can compare it with the current application instance.
         */
        final Context app;

        DbOpener(Context context) {
            // Version 1 with an empty onUpgrade, so onCreate builds the table only when the
            // database does not exist yet.
            super(context, "xjbscanrecord.db", null, 1);
            this.app = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, pid text, cid text, title text, img_url text, price text, time text, time_str text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
