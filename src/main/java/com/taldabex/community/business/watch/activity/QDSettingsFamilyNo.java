/*
 * Edits the family phone numbers of a watch whose imei, watch number and current family list all
 * arrive as intent extras in getData. The screen shows either a single placeholder row when the
 * list is empty or a list of numbers. Tapping either one opens a change screen for a result, and
 * the returned list replaces the local one in place. setFamilyNo then re-syncs visibility and the
 * save button. Saving sends the imei, the unchanged watch number and the list to
 * SettingsWatchPersenter with "2" as the last argument. onSuccess closes the screen and onError
 * shows the message.
 */
package com.taldabex.community.business.watch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.adapter.QDFamilyPhoneAdapter;
import com.taldabex.community.business.watch.bean.WatchFamilyInfoBean;
import com.taldabex.community.business.watch.bean.WatchPhoneInfoBean;
import com.taldabex.community.business.watch.listener.IWatchPhoneListener;
import com.taldabex.community.business.watch.persenter.ISettingsWatchPersenter;
import com.taldabex.community.business.watch.persenter.SettingsWatchPersenter;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.widget.qdsinglelist.QdSingleList;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.selvevio.uicomp.widget.dialog.DialogUtil;

import java.util.ArrayList;

/**
 * 描述： 修改家庭号码
 */
public class QDSettingsFamilyNo extends TitleAbsBaseActivity implements IWatchPhoneListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The presenter receives this activity as its IWatchPhoneListener, so results come back
     * through onSuccess, onError and the loading callbacks.
     */
    private ISettingsWatchPersenter iSettingsWatchPersenter = new SettingsWatchPersenter(this);
    private Button button;
    private QdSingleList familyNo1;
    private LinearLayout familyPhoneLayout;
    private ListView familyPhoneListView;
    private QDFamilyPhoneAdapter adapter;
    private String imei;
    /**
     * Request code matched in onActivityResult for the family-number editor.
     */
    private int watchRequestCode = 101;
    private KProgressHUD loadingProgress;
    /**
     * Shared with the adapter; both getData and onActivityResult mutate it in place rather than
     * reassigning it.
     */
    private ArrayList<WatchFamilyInfoBean> familyInfoBeanList = new ArrayList<>();
    /**
     * Read only from the intent and never edited here; it is sent back unchanged when saving.
     */
    private String watchNo;

    @Override
    protected String getTitleText() {
        return getString(R.string.watch_title_settings_familyNo);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.watch_activity_change_settings_familyno;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        familyNo1 = (QdSingleList) findViewById(R.id.watch_change_settings_phone1);
        button = (Button) findViewById(R.id.watch_change_settings_button);
        familyPhoneLayout = (LinearLayout) findViewById(R.id.watch_change_settings_familyPhoneLayout);
        familyPhoneListView = (ListView) findViewById(R.id.watch_change_settings_phoneListview);
        adapter = new QDFamilyPhoneAdapter(this, familyInfoBeanList);
        familyPhoneListView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        familyPhoneLayout.setOnClickListener(this);
        familyNo1.setOnClickListener(this);
        button.setOnClickListener(this);
        familyPhoneListView.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        imei = getIntent().getStringExtra("imei");
        familyInfoBeanList.clear();
        // The caller must supply an ArrayList of WatchFamilyInfoBean under "familyNoBean"; the
        // cast is unchecked.
        familyInfoBeanList.addAll((ArrayList<WatchFamilyInfoBean>) getIntent().getSerializableExtra("familyNoBean"));
        watchNo = getIntent().getStringExtra("watchNo");
        familyNo1.getQdSingleListTitle().setHint(getString(R.string.watch_settings_phone1Hint));
        // Runs after the list is filled, so visibility and the save button reflect the received
        // numbers.
        setFamilyNo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch_change_settings_phone1:
            case R.id.watch_change_settings_familyPhoneLayout:
                // The placeholder row and the list container open the same editor, passing the
                // whole current list.
                PageCtrl.start2QDWatchChangeFamilyNoActivity(QDSettingsFamilyNo.this, familyInfoBeanList, watchRequestCode);
                break;
            case R.id.watch_change_settings_button:
                // The save request is sent without a local check; the button is only clickable
                // while the list is non-empty (see setFamilyNo).
                iSettingsWatchPersenter.settingsWatchPhone(imei, watchNo, familyInfoBeanList, "2");
                break;
        }
    }

    @Override
    public void setPhoneInfoData(WatchPhoneInfoBean watchPhoneInfoBean) {

    }

    @Override
    public void showLoading() {
        loadingProgress = DialogUtil.showLoading(this);
    }

    @Override
    public void dismissLoading() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        Toast.makeText(QDSettingsFamilyNo.this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
        // After a successful save the screen finishes without setting a result.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == watchRequestCode) {
                // The edited list replaces the current contents in place, keeping the adapter's
                // reference valid.
                familyInfoBeanList.clear();
                familyInfoBeanList.addAll((ArrayList<WatchFamilyInfoBean>) data.getSerializableExtra("familyNoBean"));
                setFamilyNo();
            }
        }
    }

    private void setFamilyNo() {
        // Save is enabled only with at least one number. If the editor returns an empty list, the
        // button disables and the placeholder row reappears.
        button.setEnabled(familyInfoBeanList.size() > 0);
        if (familyInfoBeanList.size() > 0) {
            familyNo1.setVisibility(View.GONE);
            familyPhoneLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            familyPhoneLayout.setVisibility(View.GONE);
            familyNo1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row opens the whole-list editor; the tapped position is not used.
        PageCtrl.start2QDWatchChangeFamilyNoActivity(QDSettingsFamilyNo.this, familyInfoBeanList, watchRequestCode);
    }
}
