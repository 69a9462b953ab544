/*
 * Shows one pad's call history and starts audio or video calls to it. onCreate reads the pad and
 * family name from the intent and builds the list adapter. Every onResume reloads the pad's
 * records on a background thread and swaps them into the adapter's list on the UI thread, newest
 * first. onPause trims stored records in the background, and the call buttons launch CallActivity
 * as an outgoing call carrying the pad's details.
 */
package com.welvetec.xqx.sdk.zxj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudtlakv2.R;
import com.google.gson.Gson;
import com.taldabex.call.CallParams;
import com.taldabex.call.CallTermStatus;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.adapter.BaseListAdapter;
import com.welvetec.xqx.sdk.common.adapter.ViewHolder2;
import com.welvetec.xqx.sdk.common.thread.BackgroundExecutor;
import com.welvetec.xqx.sdk.common.utils.StringUtils2;
import com.welvetec.xqx.sdk.common.utils.TimeUtils;
import com.welvetec.xqx.sdk.callrecord.CallRecordManager;
import com.welvetec.xqx.sdk.zxj.base.CallType;
import com.welvetec.xqx.sdk.zxj.bean.Record;
import com.welvetec.xqx.sdk.zxj.bean.ZxjFamilyRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PadInfoActivity extends BaseActivity {

    private static final String TAG = "PadInfoActivity";
    private ZxjFamilyRes.Pad pad;
    private String familyName;
    /**
     * Used only from BackgroundExecutor tasks in this class, never directly on the UI thread.
     */
    private CallRecordManager recordDb;
    /**
     * Shared with the adapter; it is only changed on the UI thread, inside the runnable posted by
     * getRecordsByDb.
     */
    private List<Record> records = new ArrayList<>();
    private BaseListAdapter<Record> recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_info);
        // The pad extra is required here, since the call and every record query key off its id.
        pad = (ZxjFamilyRes.Pad) getIntent().getExtras().getSerializable("pad");
        familyName = getIntent().getStringExtra("familyName");
        recordDb = new CallRecordManager();

        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // records older than 30 days
                recordDb.loadRecords(pad.getId(), System.currentTimeMillis() / 1000 - 30 * 24 * 60 * 60);
            }
        });
    }

    private void startCall(boolean isVideo) {
        Intent intent = new Intent(PadInfoActivity.this, CallActivity.class);
        // The callee id is the pad id prefixed with "Pad-"; caller name and avatar come from
        // User2.getIns().
        CallParams callParams = new CallParams("Pad-" + pad.getId(), isVideo, User2.getIns().getName(), User2.getIns().getAvatar(), null);
        intent.putExtra("KEY_CALL_PARAMS", new Gson().toJson(callParams));
        intent.putExtra("KEY_TYPE", CallType.OUT);
        // The display name falls back to the family name when the pad's nickname is blank.
        intent.putExtra("KEY_CALL_PAD_NAME", StringUtils2.isBlank(pad.getNick_name()) ? familyName : pad.getNick_name());
        intent.putExtra("KEY_CALL_PAD_AVATAR", pad.getAvatar_url());
        intent.putExtra("KEY_CALL_APTMID", pad.getAptm_id());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Has a single View parameter, the shape Android requires for click handlers named in a
     * layout's onClick attribute; this one starts an audio call.
     */
    public void callAudio(View view) {
        startCall(false);
    }

    public void callVideo(View view) {
        startCall(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from a call; initView has
        // already created the adapter in onCreate.
        initData();
    }

    /**
     * Loads this pad's records off the UI thread, newest first, then refills the adapter's list
     * and refreshes it on the UI thread.
     */
    public void getRecordsByDb() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The result is copied into a new list, so sorting happens off the UI thread
                // without touching the adapter's list.
                final List<Record> loaded = new ArrayList<>(recordDb.getRecordsByDevice(pad.getId()));
                // Record.compareTo orders by createTime descending, so the newest call comes
                // first.
                Collections.sort(loaded);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the activity was destroyed while the load ran.
                        if (!isDestroyed()) {
                            records.clear();
                            records.addAll(loaded);
                            recordAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    void initData() {
        getRecordsByDb();
    }

    void initView() {
        ((TextView) getView(R.id.tv_family_name)).setText(familyName);
        ListView listView = (ListView) getView(R.id.lv_records);
        recordAdapter = new BaseListAdapter<Record>(mContext, records, R.layout.item_record) {
            @Override
            public void bindView(ViewHolder2 holder, Record object) {
                holder.setText2(R.id.tv_record_time, TimeUtils.formatDate("yyyy年MM月dd日 HH:mm", object.getCreateTime()));
                holder.setImageResource2(R.id.iv_call_type, (object.getType() == Record.TYPE_VIDEO) ? R.drawable.icon_record_video : R.drawable.icon_record_audio);
                holder.setImageResource2(R.id.iv_call_mode, (object.getCallMode() == Record.MODE_IN) ? R.drawable.icon_record_call_input : R.drawable.icon_record_call_output);
                CallTermStatus status = CallTermStatus.valueOF(object.getStatus());
                if (status == CallTermStatus.TALKING) {
                    int tv_id = R.id.tv_record_info;
                    // Only a TALKING end state shows a duration: during 125 becomes 02:05 (125 /
                    // 60 = 2, 125 % 60 = 5). Minutes are not capped, so 3,725 seconds shows 62:05.
                    holder.setText2(tv_id, String.format(Locale.US, "%s   %02d:%02d", getString(R.string.call_record_talked), object.getDuring() / 60, object.getDuring() % 60));
                    holder.setTextColor2(tv_id, getResources().getColor(R.color.common_textPrimary));
                } else {
                    // Any other state is shown in red, with the missed-call text when valueOF
                    // yields null and the status's own description otherwise.
                    String info = (status == null) ? getString(R.string.call_record_missed) : status.getDescribe();
                    int tv_id = R.id.tv_record_info;
                    holder.setText2(tv_id, info);
                    holder.setTextColor2(tv_id, Color.parseColor("#E02020"));
                }
            }
        };
        listView.setAdapter(recordAdapter);

    }

    @Override
    public void setTitle() {
        mTitleTv.setText(getString(R.string.zxj_pad));
    }
}
