/*
 * A form screen for one delivery address. onCreate reads the intent extras, and then initViews
 * fills the text fields and sets up the three region wheels as a cascade: provinces, then the
 * children of the selected province, then the children of the selected city. onChanged reruns the
 * lower steps whenever a wheel moves. The top-right button runs saveAddress, which checks the form
 * and posts it to the add or update URL; the back key and top-left button go through isEdited and
 * a confirm dialog. The region lists are shared state: each wheel's adapter holds the same list,
 * so saving reads ids by each wheel's current position.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.cache.RegionDao;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.cod.model.RegionInfo;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.evmeza.widget.wheel.OnWheelChangedListener;
import com.evmeza.widget.wheel.WheelTextAdapter;
import com.evmeza.widget.wheel.WheelView;

import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds a delivery address or edits one ("intent_isupdate" with the "intent_consigneeinfo" to edit).
 * The region is picked on three wheels (province, city, area) filled from the bundled region
 * table. "intent_select_id" is the id of the address the caller has selected; when it is passed,
 * a successful save posts the new address to the caller (see AddrSaveCallback).
 */
public class AddrAddAndUpdateActivity extends BaseActivity implements OnWheelChangedListener {

    EditText consigneeEdit;
    EditText telEdit;
    EditText addressEdit;

    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView areaWheel;

    /**
     * Each list is replaced, not changed in place, whenever its wheel's adapter is rebuilt, so
     * element i is the item at position i on that wheel.
     */
    List<RegionInfo> provinces = new ArrayList<RegionInfo>();
    List<RegionInfo> cities = new ArrayList<RegionInfo>();
    List<RegionInfo> areas = new ArrayList<RegionInfo>();

    /**
     * true when a new address is added, false when an existing one is edited.
     */
    boolean addNew;
    /**
     * The caller's selected address id, null when none was passed.
     */
    String addrId;

    private RegionDao regionDao;
    private ConsigneeInfo consigneeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_add_update);
        showTopLeftButton();

        Intent intent = getIntent();
        // A missing extra counts as adding, since the default is false.
        addNew = !intent.getBooleanExtra("intent_isupdate", false);
        addrId = intent.getStringExtra("intent_select_id");
        if (!addNew) {
            // In add mode consigneeInfo stays null, and initViews and isEdited treat that as a
            // blank form.
            consigneeInfo = (ConsigneeInfo) intent.getSerializableExtra("intent_consigneeinfo");
        }
        setModuleTitle(addNew ? "新增收货地址" : "编辑收货地址");
        showTopRightButtonText("保存");

        // Created before initViews, which queries it for all three wheels.
        regionDao = new RegionDao(this);
        initViews();
    }

    private void initViews() {
        consigneeEdit = (EditText) findViewById(R.id.editConsignee);
        telEdit = (EditText) findViewById(R.id.editTel);
        addressEdit = (EditText) findViewById(R.id.editAddress);

        provinceWheel = (WheelView) findViewById(R.id.wvProvince);
        cityWheel = (WheelView) findViewById(R.id.wvCity);
        areaWheel = (WheelView) findViewById(R.id.wvArea);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, areaWheel}) {
            wheel.setVisibleItems(5);
            // One listener serves all three wheels, so every change lands in onChanged.
            wheel.addChangingListener(this);
        }

        if (consigneeInfo != null) {
            consigneeEdit.setText(consigneeInfo.getConsignee());
            telEdit.setText(consigneeInfo.getTel());
            addressEdit.setText(consigneeInfo.getAddress());
        }

        // The wheels start at the edited address's regions, or at the first entry of each list.
        provinces = regionDao.getRegionsByLevel("1");
        provinceWheel.setViewAdapter(new RegionWheelAdapter(this, provinces));
        provinceWheel.setCurrentItem(indexOf(provinces, consigneeInfo == null ? null : consigneeInfo.getProvinceId()));
        // loadCities reads the province wheel's position, so the province is set first. It also
        // resets the city wheel to 0, so the saved city is applied only after it; areas follow the
        // same order.
        loadCities();
        cityWheel.setCurrentItem(indexOf(cities, consigneeInfo == null ? null : consigneeInfo.getCityId()));
        loadAreas();
        areaWheel.setCurrentItem(indexOf(areas, consigneeInfo == null ? null : consigneeInfo.getAreaId()));
    }

    /**
     * The position of the region with this id, 0 when it is not in the list.
     */
    private static int indexOf(List<RegionInfo> regions, String id) {
        for (int i = 0; i < regions.size(); i++) {
            // A null id never matches, so a new address starts every wheel at 0.
            if (regions.get(i).getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    private void loadCities() {
        // An empty province list gives an empty city list instead of calling get on it.
        cities = provinces.isEmpty() ? new ArrayList<RegionInfo>()
                : regionDao.getChildRegions(provinces.get(provinceWheel.getCurrentItem()).getId());
        cityWheel.setViewAdapter(new RegionWheelAdapter(this, cities));
        // Reset because the old position may not exist in the new list: city 15 in a province with
        // 10 cities would point past the end.
        cityWheel.setCurrentItem(0);
    }

    private void loadAreas() {
        areas = cities.isEmpty() ? new ArrayList<RegionInfo>()
                : regionDao.getChildRegions(cities.get(cityWheel.getCurrentItem()).getId());
        areaWheel.setViewAdapter(new RegionWheelAdapter(this, areas));
        areaWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Cities load before areas because loadAreas reads the city wheel's position, which
        // loadCities has just reset to 0. A moved area wheel needs nothing here, since its
        // position is read at save time.
        if (wheel == provinceWheel) {
            loadCities();
            loadAreas();
        } else if (wheel == cityWheel) {
            loadAreas();
        }
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        saveAddress();
    }

    /**
     * Checks the form and sends it. Each missing or wrong field toasts and nothing is sent.
     */
    private void saveAddress() {
        String consignee = consigneeEdit.getText().toString().trim();
        String tel = telEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        if (StringUtils.isEmpty(consignee)) {
            makeToast("请填写收货人姓名");
            return;
        }
        if (!StringUtils.isMobile(tel)) {
            makeToast("请填写正确的手机号码");
            return;
        }
        // This check also keeps the get calls below from indexing an empty list.
        if (provinces.isEmpty() || cities.isEmpty() || areas.isEmpty()) {
            makeToast("请选择所在地区");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            makeToast("请填写详细地址");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("consignee", consignee);
        params.put("mobile", tel);
        // Ids are read at the wheels' current positions, so a province wheel at position 2 sends
        // the id of provinces.get(2).
        params.put("province_id", provinces.get(provinceWheel.getCurrentItem()).getId());
        params.put("city_id", cities.get(cityWheel.getCurrentItem()).getId());
        params.put("area_id", areas.get(areaWheel.getCurrentItem()).getId());
        params.put("address", address);
        String url = ApiUrls.ShopUrls.addAddressUrl;
        // Editing adds the address's own id and switches to the update URL; onCreate loaded
        // consigneeInfo for this mode.
        if (!addNew) {
            params.put("address_id", consigneeInfo.getId());
            url = ApiUrls.ShopUrls.updateAddressUrl;
        }
        RequestSender2.sendWithTicket(new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.SHOP)
                .setMethod(HttpMethodEnum.POST).setParams(params).build(), new AddrSaveCallback(this));
    }

    /**
     * Leaving with typed text asks first; AddrExitConfirmListener leaves, AddrBackDialogListener
     * stays.
     */
    @Override
    public void onBackPressed() {
        if (isEdited()) {
            showCustomDialog(this, "确定放弃编辑收货地址吗？", "取消", new AddrBackDialogListener(this),
                    "确定", new AddrExitConfirmListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onClickedTopLeftButtton(View v) {
        onBackPressed();
    }

    /**
     * Compares the raw, untrimmed text with what the form started with. In edit mode a trailing
     * space added to the name counts as an edit; in add mode any non-empty field does.
     */
    private boolean isEdited() {
        String consignee = consigneeEdit.getText().toString();
        String tel = telEdit.getText().toString();
        String address = addressEdit.getText().toString();
        if (consigneeInfo == null) {
            return !(consignee.isEmpty() && tel.isEmpty() && address.isEmpty());
        }
        return !(consignee.equals(consigneeInfo.getConsignee()) && tel.equals(consigneeInfo.getTel())
                && address.equals(consigneeInfo.getAddress()));
    }

    /**
     * Shows region names on a wheel.
     */
    public static class RegionWheelAdapter extends WheelTextAdapter {
        private final List<RegionInfo> regions;

        public RegionWheelAdapter(Context context, List<RegionInfo> regions) {
            super(context, R.layout.item_region_wheel, R.id.tvRegion);
            this.regions = regions;
        }

        @Override
        public int getItemsCount() {
            return regions.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return regions.get(index).getRegionName();
        }
    }
}
