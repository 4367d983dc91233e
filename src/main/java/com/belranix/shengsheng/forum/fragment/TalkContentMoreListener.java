/*
 * Click handler for a talk's more menu. Item 0 shows a report-success toast and reports the talk.
 * When showDelete is set, item 1 asks for confirmation of the delete and logs an analytics event
 * with the talk's uuid and a delete type.
 */
package com.belranix.shengsheng.forum.fragment;

import cn.evterix.lib.utils.ToastUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.bean.TalkContentInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class TalkContentMoreListener implements OnItemClickListener
{
    final TalkContentListFragment fragment;
    final TalkContentInfo talkInfo;
    final boolean showDelete;

    TalkContentMoreListener(TalkContentListFragment fragment, TalkContentInfo talkInfo, boolean showDelete)
    {
        this.fragment = fragment;
        this.talkInfo = talkInfo;
        this.showDelete = showDelete;
    }

    @Override
    public void onItemClick(Object o, int position)
    {
        if (0 == position)
        {
            ToastUtils.show(fragment.getContext(), fragment.getString(R.string.report_success));

            fragment.reportTalk(talkInfo);
        }
        // Without showDelete, index 1 does nothing. The two checks are separate ifs, but one index
        // can never match both.
        if (showDelete && 1 == position)
        {
            fragment.confirmDelete(talkInfo);

            HashMap<String, String> params = new HashMap<>();
            params.put("uid", talkInfo.talkUuid);
            params.put("type", "删除");
            AnalyticsUtils.trackEventWithParams(fragment.getContext(), "opt_talk_content_list_more_click", params);
        }
    }
}
