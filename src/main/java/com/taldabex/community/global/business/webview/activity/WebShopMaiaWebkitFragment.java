/*
 * Fragment that, on creation, looks up the JsBridgeService through RouteProvider and prepares a
 * Bundle holding "url" and "appkey" entries.
 */
package com.taldabex.community.global.business.webview.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsalia.app.maia.base.biz.service.JsBridgeService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;

public class WebShopMaiaWebkitFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JsBridgeService bridgeService = RouteProvider.getInstance().getService(JsBridgeService.class);

        Bundle bundle = new Bundle();
        bundle.putString("url","https://shop-uat.example/pages/home/index?utm_medium=Q10501&utm_source=SY");
        bundle.putString("appkey","YOUR_APP_KEY");
    }
}
