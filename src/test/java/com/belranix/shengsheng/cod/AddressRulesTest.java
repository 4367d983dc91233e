/*
 * Opens AddrAddAndUpdateActivity directly and submits each form through its top-right button. In
 * add mode, three forms that each break one rule get the matching toast, no add request is sent
 * and the screen stays open. In update mode, a ConsigneeInfo passed in the intent fills the form,
 * and a changed street goes to the update endpoint with the address id and the stored region ids.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.constants.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The address form: what it refuses to send, and that editing sends the changed address under
 * its id.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {
    @Rule
    public final StandIn mall = new StandIn();

    private AddrAddAndUpdateActivity open(Intent intent) {
        // setup runs create, start and resume, so the form has read its intent extras before the
        // test fills it.
        return Robolectric.buildActivity(AddrAddAndUpdateActivity.class, intent).setup().get();
    }

    private static void fill(AddrAddAndUpdateActivity form, String name, String tel, String street) {
        ((EditText) form.findViewById(R.id.editConsignee)).setText(name);
        ((EditText) form.findViewById(R.id.editTel)).setText(tel);
        ((EditText) form.findViewById(R.id.editAddress)).setText(street);
    }

    @Test
    public void incompleteFormsAreNotSent() throws Exception {
        AddrAddAndUpdateActivity form = open(new Intent(RuntimeEnvironment.getApplication(), AddrAddAndUpdateActivity.class)
                .putExtra("intent_isupdate", false));

        // A name of one space is refused like an empty one.
        fill(form, " ", "13800138000", "1 River Road");
        tap(form.findViewById(R.id.top_right_button));
        assertEquals("请填写收货人姓名", latestToast());

        // A seven-digit number fails the phone check, while the eleven-digit number in the other
        // forms passes it.
        fill(form, "Zhang San", "1380013", "1 River Road");
        tap(form.findViewById(R.id.top_right_button));
        assertEquals("请填写正确的手机号码", latestToast());

        // Each form breaks only one rule, so each toast points to exactly one check.
        fill(form, "Zhang San", "13800138000", "");
        tap(form.findViewById(R.id.top_right_button));
        assertEquals("请填写详细地址", latestToast());

        // None of the three taps reached the server.
        assertTrue(mall.requests(ApiUrls.ShopUrls.addAddressUrl).isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editingSendsTheAddressUnderItsIdWithItsRegions() throws Exception {
        ConsigneeInfo old = new ConsigneeInfo();
        old.setId("7");
        old.setConsignee("Li Si");
        old.setTel("13900139000");
        old.setAddress("2 Hill Street");
        old.setProvinceId("1");
        old.setCityId("12");
        old.setAreaId("121");
        // intent_isupdate set to true switches the form to editing the address passed with it.
        AddrAddAndUpdateActivity form = open(new Intent(RuntimeEnvironment.getApplication(), AddrAddAndUpdateActivity.class)
                .putExtra("intent_isupdate", true).putExtra("intent_consigneeinfo", old));

        assertEquals("Li Si", ((EditText) form.findViewById(R.id.editConsignee)).getText().toString());
        ((EditText) form.findViewById(R.id.editAddress)).setText("3 Hill Street");
        tap(form.findViewById(R.id.top_right_button));

        // The update is sent asynchronously, so the test polls until it arrives.
        assertTrue(waitFor(() -> !mall.requests("/Address/update").isEmpty()));
        java.util.Map<String, String> sent = mall.requests("/Address/update").get(0).params;
        assertEquals("7", sent.get("address_id"));
        // Only the street was edited; the city and area ids are sent as they came in the passed
        // address.
        assertEquals("12", sent.get("city_id"));
        assertEquals("121", sent.get("area_id"));
        assertEquals("3 Hill Street", sent.get("address"));
        // Editing never falls back to the add endpoint.
        assertTrue(mall.requests(ApiUrls.ShopUrls.addAddressUrl).isEmpty());
    }
}
