/*
 * Creates xjbstatcube.db with a single table whose name and column names are public constants.
 * Other code can therefore build its queries from these constants instead of from literal strings.
 */
package com.belranix.shengsheng.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.belranix.shengsheng.app.XjbApplication;

public class StatCubeDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "tqstatcube";
    public static final String COL_ID = "ID";
    public static final String COL_CONTENT = "CONTENT";
    public static final String COL_CREATE_TIME = "CREATE_TIME";

    /**
     * Public and also set by the constructor, so the helper built most recently by either
     * constructor becomes the shared one.
     */
    public static StatCubeDbHelper instance;

    public StatCubeDbHelper(Context context) {
        this(context, "xjbstatcube.db", null, DATABASE_VERSION);
    }

    public StatCubeDbHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        instance = this;
    }

    /**
     * Creates the default xjbstatcube.db helper from the application object when none exists yet.
     */
    public static StatCubeDbHelper getInstance() {
        if (instance == null) {
            instance = new StatCubeDbHelper(XjbApplication.getInstance());
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The built statement reads CREATE TABLE IF NOT EXISTS tqstatcube (ID integer primary key
        // autoincrement, CONTENT ,CREATE_TIME), in which CONTENT and CREATE_TIME declare no type.
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE IF NOT EXISTS ")
                .append(TABLE_NAME).append(" (")
                .append(COL_ID).append(" integer primary key autoincrement, ")
                .append(COL_CONTENT).append( " ,").append(COL_CREATE_TIME)
                .append(")");


        NBSSQLiteInstrumentation.execSQL(db, buffer.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
