/*
 * Queues a product view on the history executor, so it is written after any earlier load, save or
 * clear, replacing an older row with the same pid.
 */
package com.belranix.shengsheng.activedatabase;

import com.belranix.shengsheng.activedatabase.model.CodScanRecordInfo;

/**
 * 保存浏览记录, in the background; a failed write is only printed.
 */
public class ScanRecordHelper {

    public static void save(final CodScanRecordInfo info) {
        ScanRecordDao.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ScanRecordDao.insert(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
