/*
 * Loader model that keeps the single TalkContentInfo from the latest response; isEmpty is true
 * until a non-null bean has been stored.
 */
package com.belranix.shengsheng.forum.model.operation;

import com.belranix.shengsheng.forum.model.bean.TalkContentInfo;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.model.Model;

public class TalkContentModel extends Model<TalkContentInfo> {
    TalkContentInfo mBean;

    @Override
    public boolean isEmpty() {
        return mBean == null;
    }

    @Override
    public void setData(boolean firstLoad, ResponseModel objs) {
        TalkContentInfo newBean = (TalkContentInfo) objs.getResponseObject();
        // A null result on the first load leaves the current bean as it is, but a later load
        // replaces it even with null. For example, a refresh that returns nothing makes isEmpty
        // true again.
        if (!firstLoad || newBean != null) {
            mBean = newBean;
        }
    }
}
