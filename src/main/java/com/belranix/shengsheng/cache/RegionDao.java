/*
 * Reads the bundled region table (id, parent_id, level, region_name) through a RegionDbOpener that
 * each RegionDao owns. Each query gets the database from the opener, maps its rows into RegionInfo
 * objects, and then closes both the cursor and the database in finally. The next call reopens the
 * database because getDatabase checks isOpen. Methods are synchronized on the DAO, so only one
 * query at a time uses its connection. A failure is printed, and the caller gets an empty or
 * partly filled result instead of an exception.
 */
package com.belranix.shengsheng.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.belranix.shengsheng.cod.model.RegionInfo;

import java.util.ArrayList;

public class RegionDao {
    /**
     * Each DAO builds its own opener, so two DAOs hold separate connections to the same file.
     */
    private RegionDbOpener regionDb;

    public RegionDao(Context context) {
        this.regionDb = new RegionDbOpener(context);
    }

    /**
     * 根据id获取地址
     */
    public synchronized RegionInfo getRegionById(String id) {
        // The database is fetched before the empty-id check, so the finally block closes it on
        // every path. The result is never null: for an empty id, no match or an error, the caller
        // gets a RegionInfo with its fields unset.
        SQLiteDatabase db = regionDb.getDatabase();
        Cursor cursor = null;
        RegionInfo bean = new RegionInfo();
        try {
            if (StringUtils.isEmpty(id))
                return bean;
            String sql = "select id,parent_id,level,region_name from region where id=?";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{id});
            // Only the first matching row is read.
            if (cursor.moveToFirst()) {
                bean.setId(cursor.getString(cursor.getColumnIndex("id")));
                bean.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
                bean.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                bean.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return bean;
    }

    /**
     * 获取某地区的子地区
     */
    public synchronized ArrayList<RegionInfo> getChildRegions(String parentId) {
        SQLiteDatabase db = regionDb.getDatabase();
        Cursor cursor = null;
        RegionInfo bean = null;
        ArrayList<RegionInfo> regions = new ArrayList<>();
        try {
            if (StringUtils.isEmpty(parentId))
                return regions;
            // Children come back in the order of the sort column, not by id or name.
            String sql = "select id,parent_id,level,region_name from region where parent_id=? order by sort ";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{parentId});
            // The cursor starts before the first row, so a query with no rows leaves the list
            // empty.
            while (cursor.moveToNext()) {
                bean = new RegionInfo();
                bean.setId(cursor.getString(cursor.getColumnIndex("id")));
                bean.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
                bean.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                bean.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
                regions.add(bean);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return regions;
    }


    /**
     * 根据地区级别获取地址
     */
    public synchronized ArrayList<RegionInfo> getRegionsByLevel(String level) {
        SQLiteDatabase db = regionDb.getDatabase();
        Cursor cursor = null;
        RegionInfo bean = null;
        ArrayList<RegionInfo> regions = new ArrayList<>();
        try {
            if (StringUtils.isEmpty(level))
                return regions;

            // Uses the same row mapping as getChildRegions but filters on level, so it returns
            // every region of that level across all parents.
            String sql = "select id,parent_id,level,region_name from region where level=? order by sort";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{level});
            while (cursor.moveToNext()) {
                bean = new RegionInfo();
                bean.setId(cursor.getString(cursor.getColumnIndex("id")));
                bean.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
                bean.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                bean.setRegionName(cursor.getString(cursor.getColumnIndex("region_name")));
                regions.add(bean);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return regions;
    }


}
