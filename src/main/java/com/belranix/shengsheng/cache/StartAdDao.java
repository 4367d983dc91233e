/*
 * Keeps the launch ad list in table_start_ad through the shared StartAdDbHelper. The list is read
 * back in full, and it is replaced as a whole or emptied, each inside one transaction; no single
 * row is ever updated. Methods are synchronized on the DAO instance, so reads and rewrites through
 * one DAO never overlap.
 */
package com.belranix.shengsheng.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.belranix.shengsheng.pub.model.StartAdInfo;

import java.util.ArrayList;

/**
 * 启动广告
 */
public class StartAdDao {
    private StartAdDbHelper dbHelper;

    public StartAdDao(Context context) {
        dbHelper = StartAdDbHelper.getInstance();
    }

    /**
     * 获取所有启动广告
     */
    public synchronized ArrayList<StartAdInfo> getAllStartAds() {
        ArrayList<StartAdInfo> data = new ArrayList<StartAdInfo>();
        // The helper's database stays open across calls, and only the cursor is closed here.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        StartAdInfo item = null;
        Cursor cursor = null;
        try {
            String sql = "select ad_id,pic_url,relaction,duration,start_time,end_time from table_start_ad";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[0]);
            while (cursor.moveToNext()) {
                item = new StartAdInfo();
                item.setId(cursor.getString(cursor.getColumnIndex("ad_id")));
                item.setPic_url(cursor.getString(cursor.getColumnIndex("pic_url")));
                item.setRelaction(cursor.getString(cursor.getColumnIndex("relaction")));
                // duration, start_time and end_time are read with getInt, while the other columns
                // come back as strings.
                item.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                item.setStart_time(cursor.getInt(cursor.getColumnIndex("start_time")));
                item.setEnd_time(cursor.getInt(cursor.getColumnIndex("end_time")));

                data.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }


    /**
     * 全更新启动广告信息
     */
    public synchronized void replaceAll(ArrayList<StartAdInfo> ads) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // The delete and all the inserts share one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back, so the
            // previous ads stay. An empty list empties the table, and a null list throws inside
            // the try and is rolled back as well.
            db.beginTransaction();
            NBSSQLiteInstrumentation.delete(db, "table_start_ad", null, null);

            for (StartAdInfo info : ads) {
                db.execSQL("insert into table_start_ad(ad_id,pic_url,relaction,duration,start_time,end_time) values(?,?,?,?,?,?)",
                        new Object[] {
                                info.getId(), info.getPic_url(), info.getRelaction(),
                                info.getDuration(),info.getStart_time(),info.getEnd_time()
                        });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 清空表
     */
    public synchronized void clear() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Follows the same transaction pattern as replaceAll with nothing inserted, so a
            // failure leaves the rows as they were.
            NBSSQLiteInstrumentation.delete(db, "table_start_ad", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

}
