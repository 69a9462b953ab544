/*
 * Runs a three-step province, city and district picker and hands the chosen names and ids back to
 * the activity that started it. onQdCreated loads the cached area bean and builds the presenter,
 * getData then requests the province list through it, and a non-empty result shows the province
 * fragment. Each fragment's selection listener calls the next show method, carrying the province
 * and then the city forward in fragment arguments and listener closures. All three fragments share
 * one container and fragmentList; each step hides the others and shows its own. Choosing a
 * district sets RESULT_OK with six extras and finishes.
 */
package com.taldabex.community.business.mine.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickAreaJsonBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickDistrictsBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRegionsBean;
import com.taldabex.community.business.baseinfo.brick.presenter.BrickAreaPresenter;
import com.taldabex.community.business.mine.home.bean.MineAreaCacheJsonBean;
import com.taldabex.community.business.mine.home.fragment.MineAddressSelectAreaFragment;
import com.taldabex.community.business.mine.home.fragment.MineAddressSelectCityFragment;
import com.taldabex.community.business.mine.home.fragment.MineAddressSelectProvinceFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.utils.UIHelper;
import com.selvevio.sdk.cache.CacheManager;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineAddressSelectAreaActivity extends QDBaseTitleActivity {

    /**
     * MineAddresseeDetailActivity reads the result with the literal strings "province",
     * "provinceId", "city" and "cityId", so renaming these four values breaks its lookup.
     */
    public static final String PROVINCES_KEY = "provinces";
    public static final String PROVINCE_KEY = "province";
    public static final String PROVINCE_ID_KEY = "provinceId";
    public static final String CITY_KEY = "city";
    public static final String CITY_ID_KEY = "cityId";
    public static final String AREA_KEY = "area";
    public static final String AREA_ID_KEY = "areaId";
    /**
     * Key under which the area bean is stored in, and read from, the area cache.
     */
    public static final String CACHE_AREA_KEY = "cache_area_key";

    private FragmentManager fragmentManager;
    /**
     * Reassigned at the start of each show method and committed before that method returns.
     */
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment;
    /**
     * Fragments already added to the container, in the order they were first shown; the show
     * methods walk it to hide every fragment except the current one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Each is created and added at most once; later visits reuse the same instance, so its
     * arguments and listener stay those set when it was created.
     */
    MineAddressSelectProvinceFragment provinceFragment;
    MineAddressSelectCityFragment cityFragment;
    MineAddressSelectAreaFragment areaFragment;

    /**
     * Province list from the last successful request, passed to the province fragment as its
     * argument.
     */
    private List<BrickAreaJsonBean> provinceList;

    private TextView descTextView;

    private CacheManager.Cache<MineAreaCacheJsonBean> cacheRequestHelper;
    private MineAreaCacheJsonBean cacheBean;
    private BrickAreaPresenter areaPresenter;

    @Override
    protected String getTitleText() {
        return "选择省份";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_address_select_area;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        // The cached bean is read before the presenter is built so the presenter gets both the
        // cache and any existing entry; cacheBean may be null, as loadProvinces checks.
        cacheRequestHelper = CacheManager.getCache(MineAreaCacheJsonBean.class);
        cacheBean = cacheRequestHelper.get(CACHE_AREA_KEY);

        areaPresenter = new BrickAreaPresenter(cacheRequestHelper, cacheBean);
    }

    @Override
    protected void initView() {
        descTextView = (TextView) findViewById(R.id.address_select_desc);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        loadProvinces();
    }

    /**
     * 请求省份数据，数据为空时提示网络错误
     */
    private void loadProvinces() {
        if(cacheBean != null && !TextUtils.isEmpty(cacheBean.getCacheKey())) {
            cacheBean.getCacheKey();
        }

        // onBefore shows and onAfter hides the loading view; onSuccess only moves on when the list
        // has at least one province, otherwise it shows the network-error toast and no fragment is
        // added.
        QDHttpParserCallback<List<BrickAreaJsonBean>> callback = new QDHttpParserCallback<List<BrickAreaJsonBean>>() {

            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<BrickAreaJsonBean>> response) {
                provinceList = response.getData();
                if(provinceList != null && provinceList.size() > 0) {
                    showProvinceFragment();
                } else {
                    Toast.makeText(mContext, UIHelper.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                hideLoading();
            }
        };
        // The presenter already holds the cache helper and cached bean from construction, so the
        // request only needs the callback.
        areaPresenter.request(callback);
    }

    private void showProvinceFragment() {
        descTextView.setVisibility(View.GONE);
        updateTitleTxt("选择省份");
        // currentFragment is cleared and then set to this step's fragment; all three show methods
        // follow the same pattern.
        fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = null;

        if(provinceFragment == null) {
            provinceFragment = new MineAddressSelectProvinceFragment();
            // The selected province bean goes straight to showCityFragment.
            provinceFragment.setOnProvinceSelectedListener(new MineAddressSelectProvinceFragment.ProvinceSelectListener() {
                @Override
                public void onProvinceSelected(BrickAreaJsonBean bean) {
                    showCityFragment(bean);
                }
            });
            Bundle bundle = new Bundle();
            // The cast needs the response list to implement Serializable at runtime, otherwise it
            // throws ClassCastException.
            bundle.putSerializable(PROVINCES_KEY, (Serializable) provinceList);
            provinceFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.address_select_content, provinceFragment);
            fragmentList.add(provinceFragment);
        }

        currentFragment = provinceFragment;
        // Example: after the city step fragmentList holds province and city, so this loop shows
        // province and hides city; the city fragment stays added and keeps its state.
        for (Fragment fragment : fragmentList) {
            if(fragment.equals(currentFragment)) {
                fragmentTransaction.show(currentFragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets this commit go through even if the activity has already
        // saved its state, which a network callback can run after; plain commit would throw
        // IllegalStateException there.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showCityFragment(final BrickAreaJsonBean province) {
        descTextView.setVisibility(View.VISIBLE);
        // The description line shows the path chosen so far, here only the province name.
        descTextView.setText(province.getName());
        updateTitleTxt("选择城市");
        fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = null;

        if(cityFragment == null) {
            cityFragment = new MineAddressSelectCityFragment();
            Bundle bundle = new Bundle();
            // The province goes into the arguments and is also captured by the listener below,
            // which passes it to showAreaFragment together with the chosen city.
            bundle.putSerializable(PROVINCE_KEY, province);
            cityFragment.setArguments(bundle);
            cityFragment.setOnRegionSelectedListener(new MineAddressSelectCityFragment.RegionSelectListener() {

                @Override
                public void onRegionSelected(BrickRegionsBean city) {
                    showAreaFragment(province, city);
                }
            });
            fragmentTransaction.add(R.id.address_select_content, cityFragment);
            fragmentList.add(cityFragment);
        }

        currentFragment = cityFragment;
        for (Fragment fragment : fragmentList) {
            if(fragment.equals(currentFragment)) {
                fragmentTransaction.show(currentFragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
    }

    private void showAreaFragment(final BrickAreaJsonBean province, final BrickRegionsBean city) {
        descTextView.setVisibility(View.VISIBLE);
        // Example: province "A" and city "B" show as "A-B".
        descTextView.setText(province.getName() + "-" + city.getName());
        updateTitleTxt("选择区域");
        fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = null;

        if(areaFragment == null) {
            areaFragment = new MineAddressSelectAreaFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(PROVINCE_KEY, province);
            bundle.putSerializable(CITY_KEY, city);
            areaFragment.setArguments(bundle);
            areaFragment.setOnDistrictSelectedListener(new MineAddressSelectAreaFragment.DistrictSelectListener() {

                @Override
                public void onDistrictSelected(BrickDistrictsBean area) {
                    // Names and ids of province, city and district, read in the caller's
                    // onActivityResult when the result code is RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra(PROVINCE_KEY, province.getName());
                    intent.putExtra(CITY_KEY, city.getName());
                    intent.putExtra(AREA_KEY, area.getName());
                    intent.putExtra(PROVINCE_ID_KEY, province.getId());
                    intent.putExtra(CITY_ID_KEY, city.getId());
                    intent.putExtra(AREA_ID_KEY, area.getId());
                    setResult(Activity.RESULT_OK, intent);
                    // Finishing here ends the picker right after the district tap; no further step
                    // follows.
                    finish();
                }
            });
            fragmentTransaction.add(R.id.address_select_content, areaFragment);
            fragmentList.add(areaFragment);
        }

        currentFragment = areaFragment;
        for (Fragment fragment : fragmentList) {
            if(fragment.equals(currentFragment)) {
                fragmentTransaction.show(currentFragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
    }
}
