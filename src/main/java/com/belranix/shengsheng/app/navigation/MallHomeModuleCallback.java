/*
 * Fills in the promotion params of a single MallPortalFragment module after its request completes.
 * parseResponse turns the reply into a list. onSuccess looks up the module by moduleIndex in the
 * list adapter. For portal type 5 with a non-empty list, it puts the new params into that module's
 * first promotion entry. Unsuccessful responses, other types and empty lists leave the module
 * untouched, and failures do nothing.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.cod.model.MallHomeModuleInfo;
import com.belranix.shengsheng.cod.model.MallPortalPromotionInfo;
import com.belranix.shengsheng.cod.parse.PortalDataParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

/**
 * Loads the promotion params of one mall home module.
 */
class MallHomeModuleCallback extends AsyncResponseHandler {

    private final MallPortalFragment fragment;

    /**
     * the index of the module in the list adapter.
     */
    private final int moduleIndex;

    MallHomeModuleCallback(MallPortalFragment fragment, int moduleIndex) {
        this.fragment = fragment;
        this.moduleIndex = moduleIndex;
    }

    @Override
    public void onStart(boolean isRefresh) {
        // Only calls the parent, so no loading indicator is shown for this request.
        super.onStart(isRefresh);
    }

    @Override
    public void parseResponse(ResponseModel rm) throws Throwable {
        PortalDataParser.parsePromotionParams(rm);
    }

    @Override
    public void onSuccess(ResponseModel rm) {

        try {

            if (!rm.isResponseSuccess()) {
                return;
            }

            ArrayList promotionList = (ArrayList) rm.getResponseObject();
            MallHomeModuleInfo module = fragment.listAdapter.getModule(moduleIndex);

            if (module.getPortalType() == 5 &&
                    promotionList != null &&
                    promotionList.size() > 0) {

                //reuse the existing list instead of replacing it
                ArrayList originList =  ((MallPortalPromotionInfo) (module.getPromotionInfoList().get(0))).getPromotionParamList();
                // Because the list is changed in place, anything holding the same reference sees
                // the new params.
                originList.clear();
                originList.addAll(promotionList);
                fragment.listAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {

    }
}
