/*
 * Settings screen that shows the shared QTalkSettings held by SettingDelegate and writes switch
 * changes straight into that object. The no-disturb switch, and a RESULT_OK return from the
 * time-slot editor, upload the settings to the server. Before either of these, a clone of the
 * settings is kept in pendingSettings. If the upload reports an error or failure, restoreSettings
 * hands that clone back to SettingDelegate and refreshes the views. Views are bound in
 * onCreateView and filled in onStart, and onStop asks SettingDelegate to save the settings.
 */
package com.welvetec.xqx.sdk.cloudtalk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.activity.AnswerOrderAtyV2;
import com.welvetec.xqx.sdk.cloudtalk.activity.EditNoDisturbTimeSlotActivity;
import com.welvetec.xqx.sdk.cloudtalk.api.CloudTalkRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.SetSettingsRequest;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SettingDelegate;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.bean.QTalkSettings;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.util.HashMap;
import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private static final String TAG = "QTALK/SettingFragment";
    /**
     * Request code for the time-slot editor; onActivityResult matches it to decide whether to
     * upload.
     */
    private static final int REQUEST_EDIT_TIME_SLOT = 1001;
    private TextView answerOrderView;
    private CheckBox noDisturbSwitch;
    private View noDisturbTimeSlot;
    private TextView noDisturbTimeSlotDetail;
    private CheckBox video3g4gSwitch;
    private CheckBox distanceSensingSwitch;
    private CheckBox missedReminderSwitch;

    /**
     * Copy of the settings taken before a change that leads to an upload, used to roll back if
     * that upload fails. It stays null until the first such change.
     */
    private QTalkSettings pendingSettings = null;

    public static SettingFragment newInstance(HashMap<String, Object> params) {
        SettingFragment settingFragment = new SettingFragment();
        return settingFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit uploads; any other result leaves the settings and pendingSettings
        // untouched.
        if (REQUEST_EDIT_TIME_SLOT == requestCode && Activity.RESULT_OK == resultCode){
            uploadSettings();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils2.logWithTag(TAG, "onAttach");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils2.logWithTag(TAG, "onCheckedChanged....isChecked:%b", isChecked);
        int id = buttonView.getId();

        // The other three switches only change the shared settings in memory. They are not
        // uploaded from here and reach storage through saveSettings in onStop.
        if (id == R.id.qctalk_setting_no_disturb_switch) {
            // 免打扰设置开关
            noDisturbTimeSlot.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            // 保存设置
            pendingSettings = SettingDelegate.getInstance().getSettings().clone();
            // The clone is taken before the shared object changes, so it holds the old value. The
            // comparison skips the upload when the switch only echoes the stored flag, as when
            // updateViews calls setChecked in onStart.
            if (pendingSettings.isNoDisturbTime() != isChecked){
                SettingDelegate.getInstance().getSettings().setNoDisturbTime(isChecked);

                uploadSettings();
            }
        } else if (id == R.id.qctalk_setting_video_intercom_using_3Gor4G_switch) {
            // 3G/4G可视对讲设置开关
            SettingDelegate.getInstance().getSettings().setVideoWith3G4G(isChecked);

        } else if (id == R.id.qctalk_setting_call_distance_sensing_switch) {
            // 通话靠近感应设置开关
            SettingDelegate.getInstance().getSettings().setTalkDistanceInduction(isChecked);

        } else if (id == R.id.qctalk_setting_missed_reminder_switch) {
            // 未打通提醒设置开关
            SettingDelegate.getInstance().getSettings().setMissTalkReminder(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.qctalk_setting_answer_order) {
            // 跳转到应答顺序管理界面
            List<House> houses = User2.getIns().getHouses();
            // The answer-order screen opens only when the user has at least one house; a null or
            // empty list shows a toast instead.
            if (houses != null && houses.size() > 0){

                startActivity(new Intent(getActivity(), AnswerOrderAtyV2.class));
            } else {
                showToast(R.string.no_bound_rooms);
            }

        } else if (id == R.id.qctalk_setting_no_disturb_time_slot) {
            // 进入免打扰时段编辑页面
            Intent intent = new Intent(getActivity(), EditNoDisturbTimeSlotActivity.class);

            // The copy is taken before the editor opens, so a failed upload after RESULT_OK
            // restores the settings as they were at this moment.
            pendingSettings = SettingDelegate.getInstance().getSettings().clone();
            startActivityForResult(intent, REQUEST_EDIT_TIME_SLOT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qctalk_setting, container, false);

        bindViews(view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        LogUtils2.logWithTag(TAG, "onDetach");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshing here lets the views show the current settings each time the fragment starts,
        // including on return from another activity.
        updateViews();
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtils2.logWithTag(TAG, "onStop");

        // Runs on every stop, so switch changes that were never uploaded are still handed to
        // SettingDelegate for saving.
        SettingDelegate.getInstance().saveSettings(getActivity(), true);
    }

    /**
     * Listeners are attached here, so later setChecked calls in updateViews reach onCheckedChanged
     * whenever they change a switch's state.
     */
    private void bindViews(View view) {
        answerOrderView = (TextView) findView(view, R.id.qctalk_setting_answer_order);
        noDisturbSwitch = (CheckBox) findView(view, R.id.qctalk_setting_no_disturb_switch);
        noDisturbTimeSlot = findView(view, R.id.qctalk_setting_no_disturb_time_slot);
        noDisturbTimeSlotDetail = (TextView) findView(view, R.id.qctalk_setting_no_disturb_time_slot_detail);
        video3g4gSwitch = (CheckBox) findView(view, R.id.qctalk_setting_video_intercom_using_3Gor4G_switch);
        distanceSensingSwitch = (CheckBox) findView(view, R.id.qctalk_setting_call_distance_sensing_switch);
        missedReminderSwitch = (CheckBox) findView(view, R.id.qctalk_setting_missed_reminder_switch);

        answerOrderView.setOnClickListener(this);
        noDisturbTimeSlot.setOnClickListener(this);

        noDisturbSwitch.setOnCheckedChangeListener(this);
        video3g4gSwitch.setOnCheckedChangeListener(this);
        distanceSensingSwitch.setOnCheckedChangeListener(this);
        missedReminderSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 绑定设置值到各个view
     */
    private void updateViews() {
        String[] timeSlots = SettingDelegate.getInstance().getNoDisturbTimeSlots();
        // The array must hold at least two entries; the first two fill the two placeholders of the
        // format string.
        noDisturbTimeSlotDetail.setText(getString(R.string.no_disturb_time_slot_format_msg, timeSlots[0], timeSlots[1]));
        // The switch is set before it is read back on the next line, so the time-slot row's
        // visibility follows the stored no-disturb flag.
        noDisturbSwitch.setChecked(SettingDelegate.getInstance().getSettings().isNoDisturbTime());
        noDisturbTimeSlot.setVisibility(noDisturbSwitch.isChecked() ? View.VISIBLE : View.GONE);
        video3g4gSwitch.setChecked(SettingDelegate.getInstance().getSettings().isVideoWith3G4G());
        distanceSensingSwitch.setChecked(SettingDelegate.getInstance().getSettings().isTalkDistanceInduction());
        missedReminderSwitch.setChecked(SettingDelegate.getInstance().getSettings().isMissTalkReminder());
    }

    /**
     * Uploads the whole current settings object, not only the changed field; a null settings
     * object sends nothing.
     */
    private void uploadSettings(){
        LogUtils2.logWithTag(TAG, "uploadSettings");
        QTalkSettings settings = SettingDelegate.getInstance().getSettings();
        if (settings != null) {
            SetSettingsRequest request = new SetSettingsRequest(settings);

            // OnError and OnFailure both toast and roll back. Success only logs, and leaves
            // pendingSettings for the next copy to overwrite.
            new CloudTalkRequest(request).send(new SimpleCallback<Object>() {
                @Override
                public void OnError() {
                    super.OnError();
                    LogUtils2.logWithTag(TAG, "saveSettingsConfigure...OnError ");
                    SettingFragment.this.showToast(R.string.settings_upload_fail);
                    SettingFragment.this.restoreSettings();
                }

                @Override
                public void OnFailure(int code, String msg) {
                    super.OnFailure(code, msg);
                    LogUtils2.logWithTag(TAG, "saveSettingsConfigure...failure " + msg);
                    SettingFragment.this.showToast(R.string.settings_upload_fail);
                    SettingFragment.this.restoreSettings();
                }

                @Override
                public void success(Object o) {
                    LogUtils2.logWithTag(TAG, "saveSettingsConfigure...success");
                }
            });
        }
    }

    private void restoreSettings() {
        // Without a snapshot, only the views are refreshed from the current settings. A detached
        // fragment's views are left; onStart refreshes them.
        if (pendingSettings != null) {
            SettingDelegate.getInstance().updateSettings(pendingSettings);
        }

        if (getActivity() != null) {
            updateViews();
        }
    }
}
