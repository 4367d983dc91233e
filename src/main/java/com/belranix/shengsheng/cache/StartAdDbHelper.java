/*
 * Creates and shares the helper for xjbstartad.db, whose one table, table_start_ad, holds each
 * ad's ad_id, picture URL, relaction, duration, start time and end time.
 */
package com.belranix.shengsheng.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.belranix.shengsheng.app.XjbApplication;

public class StartAdDbHelper extends SQLiteOpenHelper {

    private static StartAdDbHelper instance;

    public StartAdDbHelper(Context context) {
        super(context, "xjbstartad.db", null, 1);
        instance = this;
    }

    /**
     * Builds the helper from the application object on the first call and returns that same helper
     * afterwards.
     */
    public static synchronized StartAdDbHelper getInstance() {
        if(null == instance) {
            instance = new StartAdDbHelper(XjbApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NBSSQLiteInstrumentation.execSQL(db, "create table if not exists table_start_ad(id integer primary key autoincrement,ad_id,pic_url,relaction,duration integer,start_time integer,end_time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only once the version passed to super rises above 1, and upgradeTables then leaves
        // the existing table as it is.
        upgradeTables(db);
    }

    private void upgradeTables(SQLiteDatabase db) {

    }
}
