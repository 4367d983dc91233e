/*
 * Parses the data object of touch-card responses into model objects and stores them on the
 * ResponseModel. parseTouchCardCheck builds the check info with its payment options, and
 * parseTouchCardSubmit builds the submit info with the alipay_submit_data string and optional
 * wxpay_submit_data parameters. Both read response.getDataInfo() and mostly use opt getters, so a
 * missing key gives an empty string or 0.
 */
package com.belranix.shengsheng.cod.parse;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.cod.model.CodPaymentInfo;
import com.belranix.shengsheng.cod.model.TouchCardCheckInfo;
import com.belranix.shengsheng.cod.model.TouchCardSubmitInfo;
import com.belranix.shengsheng.cod.model.WXSubmitDataInfo;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchCardResponseParser {

	public static void parseTouchCardCheck(ResponseModel response) throws JSONException {
		JSONObject extras = response.getDataInfo();
		response.getDataExtraImgUrl();
		// When the data object is null, nothing is set on the response.
		if (extras != null) {
			TouchCardCheckInfo checkInfo = new TouchCardCheckInfo();
			checkInfo.setIs_check_mobile(extras.optInt("is_check_mobile"));
			checkInfo.setPayment_id(extras.optInt("payment_id"));
			checkInfo.setCard_id(extras.optInt("card_id"));
			checkInfo.setOrder_amount(extras.optString("order_amount"));
			checkInfo.setFinal_money(extras.optString("final_money"));
			checkInfo.setGift_money(extras.optString("gift_money"));
            checkInfo.setTips(extras.optString("tips"));
            checkInfo.setTitle(extras.optString("title"));
            // Unlike the opt reads, getString throws JSONException when describe_url is absent,
            // which ends the parse before the response object is set.
            checkInfo.setDescribe_url(extras.getString("describe_url"));

			JSONObject checkoutObj = extras.optJSONObject("checkout_result");

            // checkout_result is stored in string form and left unset when the key is missing or
            // is not an object.
            if (checkoutObj != null) {
                checkInfo.setCheckout_result(!(checkoutObj instanceof JSONObject) ? checkoutObj
                        .toString() : NBSJSONObjectInstrumentation.toString(checkoutObj));
            }

			JSONArray paymentsArray = extras.optJSONArray("payment_list");
			// The payment list is only set when at least one payment is present.
			if (paymentsArray != null && paymentsArray.length() > 0) {
				List<CodPaymentInfo> paymentInfos = new ArrayList<>();
				for (int i=0; i<paymentsArray.length(); i++) {
					CodPaymentInfo paymentInfo = new CodPaymentInfo();
					JSONObject obj = paymentsArray.optJSONObject(i);
					paymentInfo.setTitle(obj.optString("title"));
					paymentInfo.setCorner_mark(obj.optString("corner_mark"));
					paymentInfo.setPayment_id(obj.optString("payment_id"));
					paymentInfos.add(paymentInfo);
				}
				checkInfo.setPaymentList(paymentInfos);
			}

			response.setResponseObject(checkInfo);
		}
	}


    public static void parseTouchCardSubmit(ResponseModel response) throws JSONException {
        JSONObject extras = response.getDataInfo();
        // The submit info is created up front and set on the response in every case, so a null
        // data object still yields an empty TouchCardSubmitInfo.
        TouchCardSubmitInfo touchCardSubmitInfo = new TouchCardSubmitInfo();
        if (extras != null) {
            touchCardSubmitInfo.setOrder_sn(extras.optString("order_sn"));
            touchCardSubmitInfo.setPayment_id(extras.optInt("payment_id"));
            touchCardSubmitInfo.setCard_id(extras.optString("card_id"));
            // alipay_submit_data is left empty when it is absent.
            touchCardSubmitInfo.setAlipay_submit_data(extras.optString("alipay_submit_data"));

            // The wxpay_submit_data fields are copied one by one, with package stored as
            // wxPackage. Without that object the info gets none of this data.
            JSONObject wxObj = extras.optJSONObject("wxpay_submit_data");
            if (wxObj != null) {
                WXSubmitDataInfo wxSubmitDataInfo = new WXSubmitDataInfo();
                wxSubmitDataInfo.setAppid(wxObj.optString("appid"));
                wxSubmitDataInfo.setNoncestr(wxObj.optString("noncestr"));
                wxSubmitDataInfo.setWxPackage(wxObj.optString("package"));
                wxSubmitDataInfo.setPartnerid(wxObj.optString("partnerid"));
                wxSubmitDataInfo.setPrepayid(wxObj.optString("prepayid"));
                wxSubmitDataInfo.setTimestamp(wxObj.optString("timestamp"));
                wxSubmitDataInfo.setSign(wxObj.optString("sign"));
                touchCardSubmitInfo.setWxSubmitDataInfo(wxSubmitDataInfo);
            }
        }
        response.setResponseObject(touchCardSubmitInfo);
    }
}
