/*
 * Opens and versions the app's main SQLite database, belranix.db, which holds favourites in
 * productinfo, product rows keyed by userid in cod_productinfo and messages in letterinfo. One
 * helper is built lazily from the application object and then shared. A new file runs onCreate,
 * and an older file runs onUpgrade. onUpgrade either rebuilds every table or adds the columns that
 * later versions brought, so both paths end with the same schema.
 */
package com.belranix.shengsheng.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.evterix.lib.utils.Logger;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.belranix.shengsheng.app.XjbApplication;

/**
 * 应用数据库Helper
 * 支持的表名
 * productinfo :收藏
 * cod_productinfo：临时单表
 * letterinfo：站内信表
 */
public class BelranixDbHelper extends SQLiteOpenHelper {
    private static BelranixDbHelper instance;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, so each new column
     * must go both into onCreate and into a guarded ALTER step.
     */
    private static final int DATABASE_VERSION = 7;

    /**
     * Private, so getInstance is the only way to build one. It opens "belranix.db" from the
     * application context, so it never holds an Activity.
     */
    private BelranixDbHelper(Context context) {
        super(context, "belranix.db", null, DATABASE_VERSION);
        instance = this;
    }

    /**
     * Creates the helper on the first call and returns that same helper on every later call, so
     * concurrent first calls still produce one instance.
     */
    public static synchronized BelranixDbHelper getInstance() {
        if (instance == null) {
            synchronized (BelranixDbHelper.class) {
                if (instance == null) {
                    instance = new BelranixDbHelper(XjbApplication.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE  IF NOT EXISTS productinfo (" +
                "id integer primary key autoincrement, " +
                "pid integer," +
                "cid integer," +
                "title  varchar(300), " +
                "pic_url  varchar(300), " +
                "price  varchar(20), " +
                "volume  integer, " +
                "wap_detail_url  varchar(300), " +
                "fav_create_time  integer, " +
                "product_type  varchar(100), " +
                "extcontent1 varchar(255),"+
                "extcontent2  varchar(255))");

        // Most cod_productinfo columns declare no type, so SQLite keeps each value in the storage
        // class it was given. The last five columns match the ones that onUpgrade adds with ALTER.
        NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE  IF NOT EXISTS cod_productinfo (" +
                "id integer primary key autoincrement, " +
                "userid," +
                "pid,"+
                "cid integer," +
                "product_key," +
                "product_value," +
                "pic_url," +
                "product_title," +
                "quantity, " +
                "price, " +
                "attr_price, " +
                "product_status, " +
                "create_time  integer, " +
                "attr_list,"+
                "extcontent1,"+
                "extcontent2,"+
                "is_activity," +
                "activity_type," +
                "tag," +
                "invalid_time," +
                "referral_code)");

        NBSSQLiteInstrumentation.execSQL(db, "CREATE TABLE  IF NOT EXISTS letterinfo (" +
                "id integer primary key autoincrement, " +
                "account_name," +
                "msg_content," +
                "msg_id," +
                "target_id," +
                "send_status," +
                "create_time," +
                "extcontent1,"+
                "extcontent2,"+
                "extcontent3,"+
                "extcontent4)");

        // This has no IF NOT EXISTS, so it runs only on an empty database or after dropAllTables
        // has dropped letterinfo together with its index. Because of NOCASE, two msg_id values
        // that differ only in letter case count as duplicates.
        NBSSQLiteInstrumentation.execSQL(db, "CREATE UNIQUE INDEX [INX_LETTER_MSG_ID] " +
                "ON [letterinfo] (" +
                "[msg_id] COLLATE NOCASE" +
                ")");// 创建索引，通过msg_id建立唯一性索引，以保证数据不重复
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Logger.debug("onUpgrade>>数据库旧版本=" + oldVersion + "  数据库新版本=" + newVersion);
            // Example: a version 4 file is wiped and rebuilt, losing its rows. A version 5 file
            // gets the four columns plus referral_code, and a version 6 file gets referral_code
            // only. The checks below are separate ifs, so every missed step runs.
            if (oldVersion <= 4) {
                dropAllTables(db);
            }else {
                if (oldVersion < 6) {
                    NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE cod_productinfo ADD COLUMN is_activity");
                    NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE cod_productinfo ADD COLUMN activity_type");
                    NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE cod_productinfo ADD COLUMN tag");
                    NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE cod_productinfo ADD COLUMN invalid_time");
                }
                if(oldVersion < 7){
                    NBSSQLiteInstrumentation.execSQL(db, "ALTER TABLE cod_productinfo ADD COLUMN referral_code");
                }
            }
        } catch (Exception ex) {
            // A failing statement skips the ones after it, but onUpgrade still returns normally,
            // so the helper records the new version.
            ex.printStackTrace();
        }
    }


    /**
     * Opening a file newer than DATABASE_VERSION only logs and keeps the existing schema, where
     * SQLiteOpenHelper by default throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("onDowngrade");
    }

    /**
     * 删除所有表并重新创建
     */
    private void dropAllTables(SQLiteDatabase db) {
        try {
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS productinfo");
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS cod_productinfo");
            NBSSQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS letterinfo");
            // Rebuilds the three tables and the unique msg_id index on the now empty database.
            onCreate(db);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
