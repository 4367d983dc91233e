/*
 * Saves two browse records through ScanRecordHelper and opens ScanRecordActivity. It checks that
 * the adapter puts the record saved last first. It then presses the title bar's right button and
 * the confirmation dialog's negative button, and expects the empty view to replace the list.
 */
package com.belranix.shengsheng.pub;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.activedatabase.ScanRecordHelper;
import com.belranix.shengsheng.activedatabase.model.CodScanRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The browse history lists the goods seen, newest first, and "清空" empties it after
 * the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanRecordActivityTest {

    /**
     * Builds a record with a fixed cid, price and time label. Only pid and title differ, so the
     * title is what tells the two rows apart in the order check.
     */
    private static CodScanRecordInfo record(String pid, String title) {
        CodScanRecordInfo info = new CodScanRecordInfo();
        info.setPid(pid);
        info.setCid("3");
        info.setTitle(title);
        info.setPrice("19.90");
        info.setImgUrl("");
        info.setTime(String.valueOf(System.currentTimeMillis()));
        info.setTimeStr("今天");
        return info;
    }

    @Test
    public void listsTheGoodsSeenAndClearsThem() throws Exception {
        ScanRecordHelper.save(record("101", "面霜"));
        ScanRecordHelper.save(record("102", "口红"));

        ActivityController<ScanRecordActivity> controller = Robolectric.buildActivity(ScanRecordActivity.class).setup();
        final ScanRecordActivity activity = controller.get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // The test waits on the adapter count instead of asserting at once, because the rows may
        // arrive after setup returns.
        waitUntil("both records", () -> activity.adapter.getCount() == 2);

        View first = activity.adapter.getView(0, null, list);
        // Row 0 is 口红, which was saved second; that is what newest first means here.
        assertEquals("口红", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());

        activity.findViewById(R.id.top_right_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this dialog the negative button is the one that goes on with clearing. Afterwards the
        // list must be GONE and viewEmptyScan VISIBLE.
        confirm.findViewById(R.id.negativeButton).performClick();
        waitUntil("the empty view", () -> activity.findViewById(R.id.viewEmptyScan).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
