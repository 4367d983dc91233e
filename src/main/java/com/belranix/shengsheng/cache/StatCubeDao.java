/*
 * Buffers statistics records in the tqstatcube table of the StatCubeDbHelper database.
 * saveStatCube stores a content string with the current time, and loadStatCubes deserializes up to
 * 500 rows and returns them with their IDs joined by commas. Passing those ids to deleteStatCubes
 * removes exactly the batch that was loaded. All three methods are static synchronized, so they
 * run one at a time on the class.
 */
package com.belranix.shengsheng.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evterix.lib.utils.SerializeUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.TimeUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.belranix.shengsheng.pub.model.StatCubeInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class StatCubeDao {

    public synchronized static long saveStatCube(String jsonData) {
        long result = -1;
        try {
            SQLiteDatabase db = StatCubeDbHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CONTENT", jsonData);
            values.put("CREATE_TIME", TimeUtils.getCurrentTime());
            // Holds the new row id, or stays -1 when an exception is caught.
            result = NBSSQLiteInstrumentation.insert(db, "tqstatcube", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public synchronized static StatCubeInfo loadStatCubes() {
        Cursor c = null;
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        StatCubeInfo statCubeInfo = new StatCubeInfo();
        try {
            SQLiteDatabase db = StatCubeDbHelper.getInstance().getWritableDatabase();
            String limitStr = String.valueOf(500);
            // No ordering is given, so SQLite picks which 500 rows come back.
            c = NBSSQLiteInstrumentation.query(db, "tqstatcube", null, null, null, null, null, null, limitStr);
            String ids = "";
            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndex("ID"));
                ids += id + ",";
                HashMap map = (HashMap) SerializeUtils.deserialize(c.getString(c.getColumnIndex("CONTENT")));
                Logger.log("StatCubeUtils", String.valueOf(map));
                list.add(map);
            }
            if (ids.length() >= 1) {
                // Drops the trailing comma; for example, ids 3, 4 and 7 give "3,4,7". With no
                // rows, ids stays empty.
                ids = ids.substring(0, ids.length() - 1);
            }

            statCubeInfo.setIds(ids);
            statCubeInfo.setContent(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return statCubeInfo;
    }

    public synchronized static void deleteStatCubes(String statCubeIds) {
        try {
            SQLiteDatabase db = StatCubeDbHelper.getInstance().getWritableDatabase();
            // statCubeIds is placed into the IN list verbatim, so it must be in the
            // comma-separated form that loadStatCubes produces.
            db.execSQL("delete from  tqstatcube where id in (" + statCubeIds + ")", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
