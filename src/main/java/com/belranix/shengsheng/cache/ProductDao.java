/*
 * Reads and writes product rows in the productinfo table and chat messages in the letterinfo
 * table, using databases from the BelranixDbHelper instance. It also empties the cod_productinfo
 * table. Every method except clearCodProducts is synchronized on the instance, so calls through
 * one ProductDao run one at a time. Saves replace a product by deleting its pid and then inserting
 * it again. Exceptions raised inside the try blocks are caught and printed, so callers get null,
 * an empty list, zero or false instead.
 */
package com.belranix.shengsheng.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.belranix.shengsheng.forum.model.LetterBoxInfo;
import com.belranix.shengsheng.pub.model.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDao {

    /**
     * Helper from BelranixDbHelper.getInstance(); each method asks it for a readable or writable
     * database on every call rather than keeping one open.
     */
    private BelranixDbHelper dbHelper;

    public ProductDao(Context context) {
        dbHelper = BelranixDbHelper.getInstance();
    }

    /**
     * save one Product to DB
     */
    public synchronized void saveProduct(ProductInfo product) {
        BelranixDbHelper openHelper = dbHelper;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        try {
            // Delete followed by insert in one transaction works as an upsert keyed on pid: if the
            // insert throws, the delete is rolled back and the old row survives.
            db.beginTransaction();
            db.execSQL("delete from productinfo  where pid=?", new Object[]{product.getId()});
            // Unlike saveProducts, this stores the product's own status and commit status in
            // extcontent1 and extcontent2.
            db.execSQL("insert into  productinfo(pid,cid,title,pic_url,price,volume,wap_detail_url,fav_create_time,extcontent1,extcontent2) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{product.getId(), product.getCid(), product.getTitle(), product.getPicUrl(), product.getPrice(),
                            product.getVolume(), product.getWapDetailUrl(), product.getFavCreateTime(), product.getStatus(), product.getCommitStatus()}
            );
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; after any
            // exception the transaction rolls back.
            db.endTransaction();
        }
    }

    /**
     * save multi Products
     * extcontent1 (status)
     */
    public synchronized void saveProducts(List<ProductInfo> products) {
        BelranixDbHelper openHelper = dbHelper;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        try {
            // One transaction covers the whole list, so an exception on any product also rolls
            // back the rows already written for earlier products; an empty list changes nothing.
            db.beginTransaction();
            for (ProductInfo product : products) {
                db.execSQL("delete from productinfo where pid=?", new Object[]{product.getId()});
                // Every row gets "1" in both extcontent1 and extcontent2, whatever status the
                // ProductInfo holds. findProduct and countPending therefore see these rows, but
                // listVisibleProducts, which needs extcontent2 equal to 0, skips them until an
                // update changes that column.
                db.execSQL("insert into  productinfo(pid,cid,title,pic_url,price,volume,wap_detail_url,fav_create_time,extcontent1,extcontent2) values(?,?,?,?,?,?,?,?,?,?)", new Object[]{product.getId(), product.getCid(), product.getTitle(), product.getPicUrl(), product.getPrice(),
                                product.getVolume(), product.getWapDetailUrl(), product.getFavCreateTime(), "1", "1"}
                );
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs without a transaction; a pid with no matching row updates nothing and raises no error.
     */
    public synchronized void updateExtByPid(String pid, String extcontent1, String extcontent2) {
        BelranixDbHelper openHelper = dbHelper;
        try {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            db.execSQL("update productinfo set extcontent1=?,extcontent2=? where pid=?", new Object[]{extcontent1, extcontent2, pid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateExtByPids(String pids, String extcontent1, String extcontent2) {
        BelranixDbHelper openHelper = dbHelper;
        try {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            // pids is spliced into the IN list as written, so it must already be comma-separated
            // SQL literals; for example '11','12' gives where pid in ('11','12'). Only the two ext
            // values are bound as arguments.
            db.execSQL("update productinfo set extcontent1=?,extcontent2=? where pid in (" + pids + ")", new Object[]{extcontent1, extcontent2});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteProduct(String pid) {
        BelranixDbHelper openHelper = dbHelper;
        try {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            db.execSQL("delete from  productinfo where pid=?", new Object[]{pid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteAllProducts() {
        BelranixDbHelper openHelper = dbHelper;
        try {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            // Removes every productinfo row whatever its ext columns hold; letterinfo is not
            // touched.
            db.execSQL("delete from  productinfo", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized ProductInfo findProduct(String pid) {
        BelranixDbHelper openHelper = dbHelper;
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // Only a row whose extcontent1 equals 1 is returned, so a pid stored with any other
            // status yields null, just like a missing pid or a failed query.
            String sql = "select pid,cid,title,pic_url,price,volume,wap_detail_url,fav_create_time,extcontent1,extcontent2 from productinfo where pid=? and extcontent1=1";
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{pid});
            // Only the first matching row is read.
            if (c.moveToFirst()) {
                String id = c.getString(c.getColumnIndex("pid"));
                String cid = c.getString(c.getColumnIndex("cid"));
                String title = c.getString(c.getColumnIndex("title"));
                String price = c.getString(c.getColumnIndex("price"));
                String volume = c.getString(c.getColumnIndex("volume"));
                String wapDetailUrl = c.getString(c.getColumnIndex("wap_detail_url"));
                String picUrl = c.getString(c.getColumnIndex("pic_url"));
                String favCreateTime = c.getString(c.getColumnIndex("fav_create_time"));
                String status = c.getString(c.getColumnIndex("extcontent1"));
                String commitStatus = c.getString(c.getColumnIndex("extcontent2"));
                // The constructor takes price, volume and wap_detail_url before pic_url, unlike
                // the select list; values are fetched by column name, so only this argument order
                // matters.
                return new ProductInfo(id, cid, title, price, volume, wapDetailUrl, picUrl, favCreateTime, status, commitStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Counts the products whose extcontent1 is "1".
     */
    public synchronized int countPending() {
        Cursor c = null;
        int productCount = 0;
        try {
            BelranixDbHelper openHelper = dbHelper;
            SQLiteDatabase db = openHelper.getReadableDatabase();
            String statusAvailable = "1";
            String sql = "select count(0) from productinfo where extcontent1=?";
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, new String[]{statusAvailable});
            // A count without grouping always yields exactly one row, so moveToFirst is not
            // checked; if the query throws, 0 is returned.
            c.moveToFirst();
            productCount = c.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return productCount;
    }


    public synchronized List<ProductInfo> listVisibleProducts() {
        Cursor c = null;
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        BelranixDbHelper openHelper = dbHelper;
        SQLiteDatabase db = openHelper.getReadableDatabase();
        try {
            // Selects rows that have a picture URL and extcontent2 equal to 0, whatever
            // extcontent1 holds, sorted by the stored fav_create_time value in descending order.
            String sql = "select pid,cid,title,pic_url,price,volume,wap_detail_url,fav_create_time,extcontent1,extcontent2 from productinfo where pic_url is not null and extcontent2=0 order by fav_create_time desc";
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
            // The cursor starts before the first row, so an empty result leaves the list empty,
            // never null.
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndex("pid"));
                String cid = c.getString(c.getColumnIndex("cid"));
                String title = c.getString(c.getColumnIndex("title"));
                String price = c.getString(c.getColumnIndex("price"));
                String volume = c.getString(c.getColumnIndex("volume"));
                String wapDetailUrl = c.getString(c.getColumnIndex("wap_detail_url"));
                String picUrl = c.getString(c.getColumnIndex("pic_url"));
                String favCreateTime = c.getString(c.getColumnIndex("fav_create_time"));
                String status = c.getString(c.getColumnIndex("extcontent1"));
                String commitStatus = c.getString(c.getColumnIndex("extcontent2"));
                ProductInfo product = new ProductInfo(id, cid, title, price, volume, wapDetailUrl, picUrl, favCreateTime, status, commitStatus);
                products.add(product);
            }
        } catch (Exception e) {
            // Products added before the exception stay in the returned list.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return products;
    }

    /**
     * Maps each pid to its extcontent1.
     */
    public synchronized HashMap<String, String> getExtContentMap() {
        Cursor c = null;
        HashMap<String, String> extcontents = new HashMap<String, String>();
        BelranixDbHelper openHelper = dbHelper;
        SQLiteDatabase db = openHelper.getReadableDatabase();
        try {
            // No filter applies here: every row is read, and when two rows share a pid the one
            // read later replaces the earlier entry in the map.
            String sql = "select pid,extcontent1 from productinfo";
            c = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndex("pid"));
                // A NULL extcontent1 is stored as a null value for that pid.
                String extcontent1 = c.getString(c.getColumnIndex("extcontent1"));
                extcontents.put(id, extcontent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return extcontents;
    }

    /**
     * Deletes all rows of cod_productinfo, since the null where clause means no filter. Nothing is
     * caught here, so a database error reaches the caller.
     */
    public void clearCodProducts() {
        BelranixDbHelper openHelper = dbHelper;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String tableName = "cod_productinfo";
        NBSSQLiteInstrumentation.delete(db, tableName, null,null);
    }

    /**
     * 聊天记录
     */
    public synchronized ArrayList<LetterBoxInfo> getLetterHistory(int msgId, String accountId, String targetAccountId) {

        ArrayList<LetterBoxInfo> letterBoxInfos = new ArrayList<LetterBoxInfo>();
        BelranixDbHelper openHelper = dbHelper;
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor c = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("select id,account_name,msg_content,msg_id,target_id,send_status,create_time,extcontent1,extcontent2 from ");
            sql.append("letterinfo");
            sql.append(" where account_name=?");
            sql.append(" and target_id=?");
            // msgId 0 loads the newest page; any other value pages backwards. For example, msgId
            // 120 gives msg_id<120 order by msg_id desc limit 15, which returns up to 15 messages
            // counting down from 119.
            if (msgId != 0) {
                // msgId is an int, so only digits are appended to the SQL.
                sql.append(" and msg_id<"+msgId);
            }
            // Results come out newest first, at most 15 per call.
            sql.append(" order by msg_id desc limit 15");
            final String wholeSql = sql.toString();
            c = NBSSQLiteInstrumentation.rawQuery(db, wholeSql, new String[]{accountId, targetAccountId});
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndex("id"));
                String msgContent = c.getString(c.getColumnIndex("msg_content"));
                int msg_id = c.getInt(c.getColumnIndex("msg_id"));
                String targetId = c.getString(c.getColumnIndex("target_id"));
                String sendStatus = c.getString(c.getColumnIndex("send_status"));
                String createTime = c.getString(c.getColumnIndex("create_time"));
                String targetAvatar = c.getString(c.getColumnIndex("extcontent1"));
                String targetUserType = c.getString(c.getColumnIndex("extcontent2"));
                // extcontent1 and extcontent2 of letterinfo hold the target avatar and user type,
                // in the same columns that insertLetter writes.
                LetterBoxInfo letterBoxInfo = new LetterBoxInfo(id, msgContent, msg_id, targetId, sendStatus, createTime, targetAvatar, targetUserType);
                letterBoxInfos.add(letterBoxInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return letterBoxInfos;
    }

    public synchronized boolean insertLetter(LetterBoxInfo letterBoxInfo, String accountId) {
        boolean result = true;
        try {
            BelranixDbHelper openHelper = dbHelper;
            SQLiteDatabase db = openHelper.getWritableDatabase();
            // The id column is not supplied. accountId fills account_name, and the avatar and user
            // type go into extcontent1 and extcontent2, which getLetterHistory reads back.
            db.execSQL("insert into  letterinfo(account_name,msg_content,msg_id,target_id,send_status,create_time,extcontent1,extcontent2) values(?,?,?,?,?,?,?,?)", new Object[]{
                    accountId, letterBoxInfo.getMsgContent(), letterBoxInfo.getMsgId(), letterBoxInfo.getTargetId(), letterBoxInfo.getSendStatus(), letterBoxInfo.getCreateTime(), letterBoxInfo.getTargetAvatar(), letterBoxInfo.getTargetUserType()});
        } catch (Exception e) {
            e.printStackTrace();
            // false tells the caller that the insert threw; otherwise the result stays true.
            result = false;
        }
        return result;
    }

}
