/*
 * Walks the user through a three-level region pick of province, city and district, then returns
 * the finished selection to the caller. getData starts the only request, which loads the province
 * list. Each lower level comes from the adapter callback, which passes along the child list of the
 * picked item. Each show method rebuilds the tab strip with one tab per chosen level plus a
 * trailing prompt tab, swaps the adapter items and rebinds the tab clicks. The stored lists and
 * selectedAddress are shared by the adapter callbacks and the tab clicks, and picking a district
 * fills the last fields and finishes with RESULT_OK.
 */
package com.taldabex.community.business.mine.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickDistrictsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.taldabex.community.business.mine.address.bean.SelectedAddressBean;
import com.taldabex.community.business.mine.address.enums.AddressEnums;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.brick.request.AreaDictionaryModel;
import com.taldabex.community.mine.address.select.BrickAreaAdapter;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.lang.reflect.Field;
import java.util.List;

public class AddressSelectAreaActivity extends QDBaseTitleActivity {

    private TabLayout tabLayout;
    private RecyclerView recyclerView;

    private AreaDictionaryModel areaModel;
    /**
     * Each level's list is kept so a tab click can show that level again without a new request,
     * and regions and districts are replaced whenever a parent is picked.
     */
    private List<BrickAreaJsonBean> areas;
    private List<BrickRegionsBean> regions;
    private List<BrickDistrictsBean> districts;

    private BrickAreaAdapter adapter;

    /**
     * One selection object is reused across levels, so going back through a tab keeps the later
     * ids until a new pick overwrites them.
     */
    private SelectedAddressBean selectedAddress = new SelectedAddressBean(AddressEnums.SelectedProjectType.AREA);


    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_address_area;
    }

    @Override
    protected String getTitleText() {
        return "选择地区";
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        areaModel = new AreaDictionaryModel();
    }

    @Override
    protected void initView() {
        tabLayout =  findViewById(R.id.mine_address_tabLayout);

        recyclerView =  findViewById(R.id.mine_address_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter reports picks through selectionListener, which moves the screen to the next
        // level.
        adapter = new BrickAreaAdapter(selectionListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {
        loadProvinces();
    }

    /**
     * 加载省数据,所有业务都是从这里开始
     */
    private void loadProvinces() {
        areaModel.resetAreaDicModel();
        areaModel.request(new QDHttpParserCallback<List<BrickAreaJsonBean>>() {
            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            // onAfter takes both the response and an exception, and hides the loader raised in
            // onBefore.
            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<BrickAreaJsonBean>> response) {
                areas = response.getData();

                // A null or empty province list shows the network-error toast and leaves the tab
                // strip as it was.
                if (areas != null && areas.size() > 0) {
                    tabLayout.setVisibility(View.VISIBLE);
                    showProvinces();
                } else {
                    Toast.makeText(mContext, UiUtils.getString2(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示到省选择页
     */
    private void showProvinces() {
        //初始化tab,删除所有的Tab
        tabLayout.removeAllTabs();
        //添加Tab
        tabLayout.addTab(tabLayout.newTab().setText("请选择"));
        // With a single prompt tab at index 0, its bound click shows this same province level
        // again.
        adapter.replaceItems(areas);
        bindTabClicks();
    }

    /**
     * 显示到市级选择页
     */
    private void showRegions() {
        //初始化tab,删除所有的Tab
        tabLayout.removeAllTabs();
        //添加Tab
        tabLayout.addTab(tabLayout.newTab().setText(selectedAddress.getProvinceName()));
        tabLayout.addTab(tabLayout.newTab().setText("请选择"));
        // With two tabs here, the last one is the prompt tab, and selecting it marks the level now
        // being chosen.
        if (tabLayout.getTabAt(tabLayout.getTabCount() - 1) != null) {
            tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
        }
        // Uses the city list delivered with the last province pick.
        adapter.replaceItems(regions);
        bindTabClicks();

    }

    /**
     * 显示到区级选择页
     */
    private void showDistricts() {
        //初始化tab,删除所有的Tab
        tabLayout.removeAllTabs();
        //添加Tab
        tabLayout.addTab(tabLayout.newTab().setText(selectedAddress.getProvinceName()));
        tabLayout.addTab(tabLayout.newTab().setText(selectedAddress.getCityName()));
        tabLayout.addTab(tabLayout.newTab().setText("请选择"));
        if (tabLayout.getTabAt(tabLayout.getTabCount() - 1) != null) {
            tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();
        }
        // Uses the district list delivered with the last city pick.
        adapter.replaceItems(districts);

        bindTabClicks();
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab index set in bindTabClicks: 0 shows provinces again, 1 shows the
            // cities of the stored province, 2 shows the districts of the stored city, and any
            // other value does nothing.
            int index = (Integer) v.getTag();
            switch (index) {
                case 0:
                    showProvinces();
                    break;
                case 1:
                    showRegions();
                    break;
                case 2:
                    showDistricts();
                    break;

            }
        }
    };

    //选择了地址:
    private void returnResult(SelectedAddressBean selectedAddress) {
        Intent result = new Intent();
        // The caller reads the selection from the "selectedProject" extra.
        result.putExtra("selectedProject", selectedAddress);
        setResult(RESULT_OK, result);
        finish();
    }

    //绑定tab的点击事件
    private void bindTabClicks() {
        // Runs after every rebuild because the tabs are created anew each time and carry no
        // listener of their own.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Reads the Tab's field "view" (the material library's name) by reflection to attach the listener.
                Class<?> c = tab.getClass();
                try {
                    Field field = c.getDeclaredField("view");
                    if (field != null) {
                        field.setAccessible(true);
                        final View view = (View) field.get(tab);
                        if (view != null) {
                            // The index is stored as a boxed Integer, which tabClickListener casts
                            // back.
                            view.setTag(i);
                            view.setOnClickListener(tabClickListener);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //选择地址监听
    private BrickAreaAdapter.OnAreaSelectListener selectionListener = new BrickAreaAdapter.OnAreaSelectListener() {

        //区县选择了,直接返回结果
        @Override
        public void onDistrictSelected(String id, String name) {
            // A district pick completes the selection, since the province and city were set on
            // earlier picks.
            selectedAddress.setAreaId(id);
            selectedAddress.setAreaName(name);
            returnResult(selectedAddress);
        }

        //省份选择了, 显示市级
        @Override
        public void onAreaSelected(String id, String name, List<BrickRegionsBean> regions) {
            selectedAddress.setProvinceId(id);
            selectedAddress.setProvinceName(name);
            // Stores the picked province's city list for showRegions and for later tab clicks.
            AddressSelectAreaActivity.this.regions = regions;
            showRegions();
        }

        //市级选择了, 显示区县
        @Override
        public void onRegionSelected(String id, String name, List<BrickDistrictsBean> districts) {
            selectedAddress.setCityId(id);
            selectedAddress.setCityName(name);
            // Stores the picked city's district list for showDistricts and for later tab clicks.
            AddressSelectAreaActivity.this.districts = districts;
            showDistricts();
        }
    };


}
