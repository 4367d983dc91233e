/*
 * Handles the response to an address save request started from AddrAddAndUpdateActivity. onStart
 * shows the loading bar, and each outcome hides it. parseResponse is empty, so only the response's
 * success flag and message are read. A successful save logs an analytics event and rebuilds a
 * ConsigneeInfo from the activity's wheels and text fields. It may broadcast that record, then
 * sets RESULT_OK and finishes. A rejected save or a network failure logs a failure event and shows
 * a toast.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;

import com.belranix.shengsheng.app.AppRequests;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.cod.model.RegionInfo;
import com.belranix.shengsheng.event.EventConfigneeInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

class AddrSaveCallback extends AsyncResponseHandler {
    final AddrAddAndUpdateActivity activity;

    AddrSaveCallback(AddrAddAndUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        // Success here means the server accepted the save. A response that arrives but is rejected
        // goes to the else branch.
        if (response.isResponseSuccess()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("is_success", "1");
            AnalyticsUtils.trackEventWithParams(activity, "opt_addr_save", params);

            activity.getIntent();
            ConsigneeInfo consigneeInfo = new ConsigneeInfo();
            // The rebuilt record is always marked as default, with the value 1.
            consigneeInfo.setIs_default(1);
            // Each region name and id comes from the list entry at the matching wheel's current
            // position. The province, city and area lists must therefore still line up with their
            // wheels, and an index past a list's end throws.
            consigneeInfo.setAreaName(((RegionInfo) activity.areas.get(activity.areaWheel.getCurrentItem())).getRegionName());
            consigneeInfo.setProvinceName(((RegionInfo) activity.provinces.get(activity.provinceWheel.getCurrentItem())).getRegionName());
            consigneeInfo.setCityName(((RegionInfo) activity.cities.get(activity.cityWheel.getCurrentItem())).getRegionName());
            consigneeInfo.setProvinceId(((RegionInfo) activity.provinces.get(activity.provinceWheel.getCurrentItem())).getId());
            consigneeInfo.setCityId(((RegionInfo) activity.cities.get(activity.cityWheel.getCurrentItem())).getId());
            consigneeInfo.setAreaId(((RegionInfo) activity.areas.get(activity.areaWheel.getCurrentItem())).getId());
            consigneeInfo.setAddress(activity.addressEdit.getText().toString());
            consigneeInfo.setConsignee(activity.consigneeEdit.getText().toString());
            consigneeInfo.setTel(activity.telEdit.getText().toString());
            // The broadcast and the ticket status fetch run when addNew is set or addrId is
            // non-empty. When addNew is set, addrId is copied whatever it holds.
            if (activity.addNew || !StringUtils.isEmpty(activity.addrId)) {
                consigneeInfo.setId(activity.addrId);
                de.greenrobot.event.EventBus.getDefault().post(new EventConfigneeInfo(consigneeInfo));
                AppRequests.fetchTicketStatus();
            }
            // RESULT_OK is set before finish so the calling screen can tell the save succeeded.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();

        } else {
            // A rejection logs pv_addr_save, while success logs opt_addr_save.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("is_success", "0");
            AnalyticsUtils.trackEventWithParams(activity, "pv_addr_save", params);

            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();

        // Unlike a server rejection, a network failure shows a fixed toast text instead of the
        // response message.
        activity.makeToast("保存失败");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("is_success", "0");
        AnalyticsUtils.trackEventWithParams(activity, "pv_addr_save", params);
    }
}
