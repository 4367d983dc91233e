/*
 * Loader model that keeps the single TalkInfo from the latest response and reports itself empty
 * while none is stored.
 */
package com.belranix.shengsheng.forum.model.operation;

import com.belranix.shengsheng.forum.model.bean.TalkInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.model.Model;

public class TalkInfoModel extends Model<TalkInfo> {
    private TalkInfo mTalkInfo;

    @Override
    public boolean isEmpty() {
        return mTalkInfo == null;
    }

    @Override
    public void setData(boolean firstLoad, ResponseModel objs) {
        TalkInfo talkInfo = (TalkInfo) objs.getResponseObject();
        // On the first load a null response is ignored; on any later load the response overwrites
        // the stored value, even when it is null.
        if (!firstLoad || talkInfo != null) {
            mTalkInfo = talkInfo;
        }
    }
}
