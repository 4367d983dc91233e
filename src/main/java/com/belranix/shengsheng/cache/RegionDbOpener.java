/*
 * Serves the region database xjbregion.db. The file is not built by SQL but copied from the raw
 * resource region into the app's databases folder. getDatabase opens the file lazily and opens it
 * again after a DAO has closed it or an earlier open has failed. Before each open, copyAndOpen
 * copies the resource when the file is missing or the stored region version is below 3.
 */
package com.belranix.shengsheng.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;

import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 地址数据库
 */
public class RegionDbOpener {
    private Context context;
    private SQLiteDatabase database;
    private final int bufferSize = 1024;// 缓冲区
    private String dbDirectory = "";

    public RegionDbOpener(Context context) {
        this.context = context;
        // API 17 and later take the data folder from ApplicationInfo. Older versions build the
        // path by hand, which for a data directory of /data gives /data/data/<package>/databases.
        if (Build.VERSION.SDK_INT >= 17) {
            dbDirectory = context.getApplicationInfo().dataDir
                    + "/databases";
        } else {
            dbDirectory = new StringBuffer().append("/data")
                    .append(Environment.getDataDirectory().getAbsolutePath())
                    .append("/").append(context.getPackageName())
                    .append("/databases").toString();
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        // Null means that no open has run yet or that the last one failed, and closed means a DAO
        // shut the database after its query. In either case the copy check and the open run again.
        if (database == null || !database.isOpen()) {
            open();
        }
        return database;
    }


    /**
     * 打开数据库
     */
    private void open() {
        String databaseFilename = dbDirectory + "/xjbregion.db";
        database = copyAndOpen(databaseFilename);
    }

    /**
     * 复制数据库文件并打开
     */
    private SQLiteDatabase copyAndOpen(String dbPath) {
        SQLiteDatabase db = null;
        try {
            // Shipping new region data means raising both this 3 and the value passed to
            // setRegionVersion, which makes each install overwrite its copy once.
            if (!(new File(dbPath).exists())||AppPreferences.getRegionVersion()<3) {// 数据库文件不存在或版本过低时执行导入，否则直接打开数据库
                Logger.debug("地址库升级了》。。。。。");
                InputStream is = context.getResources().openRawResource(
                        R.raw.region);// 欲导入的数据库
                // The databases folder exists only once some database was made there.
                new File(dbPath).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(dbPath);
                byte[] buffer = new byte[bufferSize];
                int count;
                // read returns -1 at the end of the stream, which ends the loop. Each pass writes
                // only the count of bytes actually read.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                // The version is recorded only after the whole copy has succeeded, so an
                // interrupted copy is tried again on the next open.
                AppPreferences.setRegionVersion(3);
            }
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            ActivityRouter.writeLog("导入地址库错误：" + stringWriter.toString());
            e.printStackTrace();
        }
        return db;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        if (database != null)
            database.close();
    }


}
