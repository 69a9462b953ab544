/*
 * Shows the detail of one repair report, whose id arrives as the REPORT_ID intent extra and is
 * loaded through ReportedDetailPresenter. setReportedDetailData fills the step view, the text
 * fields, the image grid and an optional voice row. updateActionView sets the label and visibility
 * of the action button from the report status. A click on that button runs handleAction, which
 * branches on the same status codes 0 to 4. Tapping the voice row checks the RECORD_AUDIO
 * permission and plays the recording with a MediaPlayer and a frame animation, and a
 * RefreshPropertyEvent on the event bus reloads the report.
 */
package com.taldabex.cloud.business.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.board.adapter.ReportImageAdapter;
import app.contract.ManagerAccidentContract;
import com.taldabex.cloud.widget.stepview.HorizontalStepView;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerAccidentBean;
import com.taldabex.community.business.manager.widget.AccidentHelper;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.utils.PhoneUtil;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.util.DateFormatter;
import home.presenter.ReportedDetailPresenter;

import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    报事报修详情
*/
public class PropertyReportedDetailActivity extends QDBaseTitleActivity implements ManagerAccidentContract.ManagerAccidentView {
    private HorizontalStepView stepView;
    private TextView                descText;
    private TextView                addressText;
    private TextView                dateText;
    private TextView                processText;

    private RecyclerView imagesView;
    private TextView                failedText;		//报修失败提示

    private LinearLayout soundLayout;
    private ImageView soundIcon;
    private TextView recordText;

    private ReportedDetailPresenter presenter;

    /**
     * Last report delivered by the presenter, and null until the first load. playVoice,
     * updateActionView and handleAction return early while it is null.
     */
    private ManagerAccidentBean report;
    private ReportImageAdapter imageAdapter;
    /**
     * Kept so refreshPropertyData can reload the same report later.
     */
    private String reportId;

    /**
     * Non-null only while a recording is prepared or playing. The completion listener and
     * releasePlayer both release it and set it back to null, so a tap during playback starts
     * nothing new.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Intent extra key under which the caller passes the report id that getData reads.
     */
    public static final String REPORT_ID = "reportId";

    @Override
    protected void getData() {
        reportId = getIntent().getStringExtra(REPORT_ID);
        presenter = new ReportedDetailPresenter(this);
        presenter.loadAccidentDetail(reportId);
    }

    @Override
    public void setReportedDetailData(ManagerAccidentBean data) {
        // A null result leaves the page as it was, including any report shown earlier.
        if ( data == null ) return;

        // Stored before updateActionView runs, because that method reads the status from this
        // field.
        this.report = data;
        updateActionView();
        // Each call creates a new adapter and a three-column grid, so a reload replaces the
        // previous images.
        imageAdapter = new ReportImageAdapter(mContext, data.getPics());
        imagesView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imagesView.setAdapter(imageAdapter);
        AccidentHelper.styleStepView(mContext, stepView);
        stepView.setStepStatus(data.getStatus());
        descText.setText(data.getContent());
        // The address reads as project name, a hyphen, then the building; with no project name
        // only the building shows. For example, "Garden" and "3-201" give "Garden-3-201".
        String married = data.getBuilding();
        // getCreateTime is passed to java.util.Date as epoch milliseconds.
        String complaintTime = DateFormatter.format(new Date(data.getCreateTime()));
        String projectName = data.getProjectName();
        if (!TextUtils.isEmpty(projectName)) {
            projectName = data.getProjectName() + "-";
        } else {
            projectName = "";
        }
        addressText.setText(projectName + married);
        dateText.setText(complaintTime);

        //显示语音报修相关内容
        if (!(data.getVoice() == null || data.getVoice().length() <= 0) && data.getVoiceNum() != null && data.getVoiceNum() > 0) {
            soundLayout.setVisibility(View.VISIBLE);
            // The width scales with the duration, and the label shows the seconds followed by a
            // double quote mark; for example, 8 seconds shows 8".
            recordText.setWidth(calcVoiceWidth(data.getVoiceNum()));
            recordText.setText(data.getVoiceNum() + "\"");

        } else {
            soundLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 计算语音大小
     * 最小是100
     * 最大是400
     * 按时长，每秒增加15个像素
     * @param duration（秒）
     */
    private int calcVoiceWidth (Integer duration) {
        // Example: 8 seconds gives 100 + 15 × 8 = 220, and 20 seconds gives 400, so the width
        // reaches the cap exactly at the 20-second boundary. Any duration over 20 returns 400
        // directly.
        if ( duration != null && duration > 20 ) {
            return 400;
        } else {
            return 100 + 15*duration;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.report_detail);
    }

    @Override
    protected void initView() {
        bindViews();
    }

    private void bindViews() {
        stepView = (HorizontalStepView) findViewById(R.id.reported_detail_step);
        descText = (TextView) findViewById(R.id.reported_detail_des);
        imagesView = (RecyclerView) findViewById(R.id.reported_detail_images);
        addressText = (TextView) findViewById(R.id.reported_detail_address);
        dateText = (TextView) findViewById(R.id.reported_detail_date);
        processText = (TextView) findViewById(R.id.reported_detail_process);
        soundLayout = (LinearLayout) findViewById(R.id.layout_sound);
        soundIcon = (ImageView) findViewById(R.id.iv_sound);
        recordText = (TextView) findViewById(R.id.tv_record);
        failedText = (TextView) findViewById(R.id.reported_detail_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, pairing with register3 in onQdCreated, then releases any
        // player that is still active.
        EventBusHelper.getInstance().unregister3(this);
        releasePlayer();
    }

    @Override
    protected void setListener() {
        processText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction();
            }
        });
        soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 161 is the request code that onRequestPermissionsResult matches. When
                // checkAndRequest returns true, playback starts at once; otherwise it is left to
                // that callback.
                if (MaterialPermissions.checkAndRequest(PropertyReportedDetailActivity.this, 161, Manifest.permission.RECORD_AUDIO)) {
                    playVoice();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 161) {
            // Only the first grant result is checked, matching the single permission requested in
            // setListener.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                playVoice();
            } else {

                Toast.makeText(this, R.string.report_recording_permission_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void playVoice() {

        if (report == null) {
            return;
        }
        try {

            // A tap while a player exists does nothing, so the same recording is not started
            // twice.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // prepare blocks until the source is ready. Any caught IllegalArgumentException,
                // IllegalStateException or IOException releases the player, so the next tap can
                // try again.
                mediaPlayer.setDataSource(report.getVoice());
                mediaPlayer.prepare();
                mediaPlayer.start();
                // 帧动画
                final AnimationDrawable animation = (AnimationDrawable)soundIcon.getBackground();
                if (!animation.isRunning()) {
                    animation.start();
                }
                // 监听播放事件
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the player is released and cleared so the next tap builds
                        // a new one, and the animation goes back to its first frame.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        if (animation.isRunning()) {
                            animation.stop();
                            animation.selectDrawable(0);
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            releasePlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releasePlayer();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    private void releasePlayer() {
        // Does nothing when no player exists, so onDestroy and the error paths can call it without
        // checking first.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_property_reported_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so refreshPropertyData receives
        // RefreshPropertyEvent while the page exists.
        EventBusHelper.getInstance().register3(this);
    }

    /**
     * 根据报修状态更新操作按钮
     */
    private void updateActionView() {

        if (report == null) return;
        // Status 0 and 3 hide the button, and 1 shows the progress label. Status 2 shows the
        // evaluation label unless the comment status is 1. Status 4 shows the contact-property
        // label and the failure notice, and any other value hides the button.
        int status = report.getStatus();
        switch (status) {
            case 0:
                processText.setVisibility(View.GONE);
                break;
            case 1:
                processText.setText(R.string.check_progress);
                processText.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (1 == report.getCommentStatus()) { // 已评论
                    processText.setVisibility(View.GONE);
                } else {
                    processText.setText(R.string.report_evaluation);
                    processText.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                processText.setVisibility(View.GONE);
                break;
            case 4:
                processText.setText(R.string.report_contact_property);
                processText.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.VISIBLE);
                break;
            default:
                processText.setVisibility(View.GONE);
                break;
        }
    }

    private void handleAction() {
        if ( report == null ) return;

        // Mirrors updateActionView. Status 1 opens the accident detail for this id with an empty
        // second argument, and 2 opens the evaluation page with the whole report. Status 4 prompts
        // a call to the property phone, or falls back to showDefaultCallPrompt when the phone is
        // empty. Status 0, 3 and any other value do nothing.
        int status = report.getStatus();

        switch (status) {
            case 0:
                break;
            case 1:
                PageNavigator.openAccidentDetail(mContext, report.getId(), "");
                break;
            case 2:
                PageNavigator.openAccidentEvaluate(mContext, report);
                break;
            case 3:

                break;
            case 4:
                if (!TextUtils.isEmpty(report.getPropertyPhone())) {
                    PhoneUtil.showCallPrompt(mContext, report.getPropertyPhone());
                } else {
                    PhoneUtil.showDefaultCallPrompt(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and reloads the current report, so the status and the button update
     * after a change made elsewhere. It is skipped until getData has created the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPropertyData(RefreshPropertyEvent refreshPropertyEvent) {
        if (presenter != null){
            presenter.loadAccidentDetail(reportId);
        }
    }
}
