/*
 * Collects label and value rows about the build, the app, the device, the SIM and the screen into
 * factoryInfos and lists them in recyclerView, one row per FactoryInfoBean. initData calls
 * setupRecyclerView, which fills the list through loadFactoryInfo before it creates the
 * FactoryInfoAdapter, so the adapter receives the finished list. Rows appear in the order they are
 * added. The row count varies by device: each reported ABI adds one row, and the MAC and
 * phone-identifier rows appear only when the matching permissions are already granted.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.FactoryInfoBean;
import cn.lorbevio.taldabex.igosdk.adapter.FactoryInfoAdapter;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FactoryModeActivity extends BaseActivity {

    /**
     * Set by FactoryModeActivity_ViewBinding from R.id.recyclerView; it must be bound before
     * initData runs, or setupRecyclerView dereferences null.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Replaced by a new list on every setupRecyclerView call and then handed to the adapter;
     * insertion order is display order.
     */
    private List<FactoryInfoBean> factoryInfos;

    @Override
    public String getPageTitle() {
        return getString(R.string.igo_factory_mode);
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_factory_mode);
    }

    @Override
    public void initData() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        factoryInfos = new ArrayList<>();
        // The list is filled before the adapter is constructed, so the adapter never sees an empty
        // or partial list, and no change notification is needed afterwards.
        loadFactoryInfo();
        FactoryInfoAdapter adapter = new FactoryInfoAdapter(factoryInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider between rows; the one-argument LinearLayoutManager above is vertical by
        // default, which matches this orientation.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void loadFactoryInfo() {
        // The first rows carry fixed literal values, except packageName, which is read from the
        // running context; the literal applicationId row below is not checked against it.
        factoryInfos.add(new FactoryInfoBean("sdkBuildVersion", "1.0.2"));
        factoryInfos.add(new FactoryInfoBean("flavor", "partner"));
        factoryInfos.add(new FactoryInfoBean("packageName", this.getPackageName()));
        factoryInfos.add(new FactoryInfoBean("buildType", "release"));
        factoryInfos.add(new FactoryInfoBean("host", "https://api.example/"));
        factoryInfos.add(new FactoryInfoBean("qd_host_flm", "https://api.example/auth/"));
        factoryInfos.add(new FactoryInfoBean("applicationId", "cn.lorbevio.taldabex.igosdk"));
        // Every value passes through String.valueOf, so a boolean shows as true or false, a number
        // as decimal text, and a null object result as the text null rather than throwing.
        factoryInfos.add(new FactoryInfoBean("AndroidSDKVersion", String.valueOf(Build.VERSION.SDK_INT)));
        factoryInfos.add(new FactoryInfoBean("App 是否有 root 权限", String.valueOf(AppUtils.isAppRoot())));
        factoryInfos.add(new FactoryInfoBean("App 是否是 Debug 版本", String.valueOf(AppUtils.isAppDebug())));
        factoryInfos.add(new FactoryInfoBean("App 是否是系统应用", String.valueOf(AppUtils.isAppSystem())));
        factoryInfos.add(new FactoryInfoBean("App 包名", String.valueOf(AppUtils.getAppPackageName())));
        factoryInfos.add(new FactoryInfoBean("App 名称", String.valueOf(AppUtils.getAppName())));
        factoryInfos.add(new FactoryInfoBean("App 路径", String.valueOf(AppUtils.getAppPath())));
        factoryInfos.add(new FactoryInfoBean("App 版本号", String.valueOf(AppUtils.getAppVersionName())));
        factoryInfos.add(new FactoryInfoBean("App 版本码", String.valueOf(AppUtils.getAppVersionCode())));
        factoryInfos.add(new FactoryInfoBean("应用签名的的 SHA1 值", String.valueOf(AppUtils.getAppSignaturesSHA1())));
        factoryInfos.add(new FactoryInfoBean("应用签名的的 SHA256 值", String.valueOf(AppUtils.getAppSignaturesSHA256())));
        factoryInfos.add(new FactoryInfoBean("应用签名的的 MD5 值", String.valueOf(AppUtils.getAppSignaturesMD5())));
        factoryInfos.add(new FactoryInfoBean("设备是否 rooted", String.valueOf(DeviceUtils.isDeviceRooted())));
        factoryInfos.add(new FactoryInfoBean("设备 ADB 是否可用", String.valueOf(DeviceUtils.isAdbEnabled())));
        factoryInfos.add(new FactoryInfoBean("设备系统版本号", String.valueOf(DeviceUtils.getSDKVersionName())));
        factoryInfos.add(new FactoryInfoBean("设备系统版本码", String.valueOf(DeviceUtils.getSDKVersionCode())));
        factoryInfos.add(new FactoryInfoBean("设备 AndroidID", String.valueOf(DeviceUtils.getAndroidID())));
        factoryInfos.add(new FactoryInfoBean("设备厂商", String.valueOf(DeviceUtils.getManufacturer())));
        factoryInfos.add(new FactoryInfoBean("设备型号", String.valueOf(DeviceUtils.getModel())));
        // getABIs is null-checked before the loop. Each ABI gets its own row under the same ABI
        // label, so a device that reports three ABIs adds three rows with duplicate labels.
        if (DeviceUtils.getABIs() != null) {
            for (String abi : DeviceUtils.getABIs()) {
                factoryInfos.add(new FactoryInfoBean("ABI", abi));
            }
        }
        factoryInfos.add(new FactoryInfoBean("设备是否是手机", String.valueOf(PhoneUtils.isPhone())));
        factoryInfos.add(new FactoryInfoBean("移动终端类型", String.valueOf(PhoneUtils.getPhoneType())));
        factoryInfos.add(new FactoryInfoBean("sim 卡是否准备好", String.valueOf(PhoneUtils.isSimCardReady())));
        factoryInfos.add(new FactoryInfoBean("Sim 卡运营商名称", String.valueOf(PhoneUtils.getSimOperatorName())));
        factoryInfos.add(new FactoryInfoBean("Sim 卡运营商名称ByMnc", String.valueOf(PhoneUtils.getSimOperatorByMnc())));
        factoryInfos.add(new FactoryInfoBean("屏幕的宽度（单位：px）", String.valueOf(ScreenUtils.getScreenWidth())));
        factoryInfos.add(new FactoryInfoBean("屏幕的高度（单位：px）", String.valueOf(ScreenUtils.getScreenHeight())));
        factoryInfos.add(new FactoryInfoBean("屏幕密度", String.valueOf(ScreenUtils.getScreenDensity())));
        factoryInfos.add(new FactoryInfoBean("屏幕密度 DPI", String.valueOf(ScreenUtils.getScreenDensityDpi())));
        factoryInfos.add(new FactoryInfoBean("是否是平板", String.valueOf(DeviceUtils.isTablet())));
        // 如果获取到了 ACCESS_WIFI_STATE 权限和 INTERNET 权限
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE)
                == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED) {
            factoryInfos.add(new FactoryInfoBean("设备 MAC 地址", String.valueOf(DeviceUtils.getMacAddress())));
        }
        // The five identifier rows are all or nothing: they are added together only when
        // READ_PHONE_STATE is already granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            factoryInfos.add(new FactoryInfoBean("设备码", String.valueOf(PhoneUtils.getDeviceId())));
            factoryInfos.add(new FactoryInfoBean("序列号", String.valueOf(PhoneUtils.getSerial())));
            factoryInfos.add(new FactoryInfoBean("IMEI 码", String.valueOf(PhoneUtils.getIMEI())));
            factoryInfos.add(new FactoryInfoBean("MEID 码", String.valueOf(PhoneUtils.getMEID())));
            factoryInfos.add(new FactoryInfoBean("IMSI 码", String.valueOf(PhoneUtils.getIMSI())));
        }
    }
}
