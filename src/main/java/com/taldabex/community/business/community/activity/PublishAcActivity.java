/*
 * Form for publishing a community activity. It takes one cover image, a title, an address, an
 * optional participant limit, start and end times from two wheel pickers, and details, and keeps a
 * checkbox state in onlyInnerProject. The title-bar publish button is enabled only while both the
 * title and the details are non-blank. Tapping it disables the button, validates the rest,
 * compresses the chosen image, builds a PublishActivityReqData and hands it to the presenter.
 * Before sending, URLs in the details are wrapped in anchor tags. The presenter reports back
 * through submitActivitySuccess, which shows a toast, adds points, posts an event, opens the
 * activity list and finishes, and through submitAfter, which re-enables the button.
 */
package com.taldabex.community.business.community.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.PublishActivityReqData;
import com.taldabex.community.business.community.widget.PublishSingleSelectView;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants.PageNames;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.constant.eventbus.PublishSuccessEvent;
import com.taldabex.community.contract.PublishActivityContract;
import com.taldabex.community.feature.community.presenter.PublishActivityPresenter;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.image.callback.ImageCompressCallback;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.loader.PhotoCompressor;
import com.taldabex.image.loader.PhotoManager;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.util.DensityUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布活动
 */
public class PublishAcActivity extends QDBaseTitleActivity implements View.OnClickListener, PublishActivityContract.PublishActivityView {
    /**
     * 图片
     */
    private RoundedImageView coverImage;
    /**
     * 图片描述
     */
    private LinearLayout uploadDescLayout;
    /**
     * 标题
     */
    private EditText titleEdit;
    /**
     * 开始时间
     */
    private TextView startTimeText;
    /**
     * 结束时间
     */
    private TextView endTimeText;
    /**
     * 地址
     */
    private EditText addressEdit;
    /**
     * 截止人数
     */
    private EditText limitNumEdit;
    /**
     * 详情
     */
    private EditText contentEdit;
    /**
     * 输入内容的条数
     */
    private TextView countText;
    //仅业委会可报名
    private PublishSingleSelectView onlyInnerProjectView;
    /**
     * 是否仅业委会可报名
     */
    private boolean onlyInnerProject = false;

    /**
     * Created in onQdCreated and used only when a submission is sent.
     */
    private PublishActivityPresenter publishPresenter;

    /**
     * These flags tell "never picked" apart from a real time. startTime and endTime stay 0 until
     * their picker fires, and validateInput checks the flags before comparing the times.
     */
    private boolean startTimeSet;
    private boolean endTimeSet;
    private TimePickerView startPicker;
    private TimePickerView endPicker;
    private long startTime;
    private long endTime;
    /**
     * Paths from the last non-empty gallery pick. pickImages replaces the whole list on each pick,
     * and validateInput requires the list to be non-empty.
     */
    private List<String> selectedImages = new ArrayList<>();

    /**
     * 标题最大长度
     */
    private int maxTitleLength = 15;

    @Override
    protected int getQdContentView() {
        return R.layout.ac_publish_activity_layout;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.publish_activity_title);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        // Removes the left button's icons, so it shows only the "取消" text.
        getLeftBtn().setCompoundDrawables(null,null,null,null);
        getLeftBtn().setText("取消");

        findViews();
        //设置右上角发布按钮
        setupRightButton();

        // The time fields start with hint text. Each one switches to color c3 once a time is
        // picked.
        setTimeHints();

        // Both pickers must exist before setListener attaches their select listeners.
        initTimePickers();
    }

    /**
     * 设置发布按钮
     */
    private void setupRightButton() {
        setRightBtnTxt("发布");
        ViewGroup.LayoutParams layoutParams = getRightBtn().getLayoutParams();
        // The button is given a fixed 53×24 dp size, converted to pixels for the current screen
        // density.
        layoutParams.width = DensityUtil.dip2px(mContext,53);
        layoutParams.height = DensityUtil.dip2px(mContext,24);
        getRightBtn().setLayoutParams(layoutParams);
        getRightBtn().setGravity(Gravity.CENTER);
        setRightBtnTxtColr(R.color.c2);
        // The button starts disabled. The first text change in the title or details re-evaluates
        // it through refreshPublishButton.
        setPublishButtonEnabled(false);
    }

    /**
     * 创建时间选择器
     */
    private void initTimePickers() {

        startPicker = new TimePickerView(this, TimePickerView.Type.ALL);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Both pickers offer years from the current year to ten years ahead, using the same
        // Calendar snapshot.
        startPicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        startPicker.setCyclic(true);
        startPicker.setCancelable(true);
        // The wheel opens at the current time, but this does not count as a choice; startTimeSet
        // is set only by the select listener.
        startPicker.setTime(new Date());

        endPicker = new TimePickerView(this, TimePickerView.Type.ALL);
        //控制时间范围
        endPicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        endPicker.setCyclic(true);
        endPicker.setCancelable(true);
        endPicker.setTime(new Date());

    }

    /**
     * 设置默认提示时间
     */
    private void setTimeHints() {
        startTimeText.setText("点击选择活动开始时间");
        endTimeText.setText("点击选择活动结束时间");
    }

    /**
     * 检查输入
     *
     * @return
     */
    private boolean validateInput() {

        // The checks run in this order, so the first missing item is the one reported. Title and
        // details are not rechecked here, because they gate the button through isInputFilled.
        if (selectedImages.size() == 0) {
            ToastUtils2.showToast(mContext, "请上传主图");
            return false;
        }

        if (addressEdit.getText().toString().trim().length() <= 0) {
            ToastUtils2.showToast(mContext, "请填写地点");
            return false;
        }
        if (!startTimeSet) {
            ToastUtils2.showToast(mContext, "请选择开始时间");
            return false;
        }
        if (!endTimeSet) {
            ToastUtils2.showToast(mContext, "请选择结束时间");
            return false;
        }

        // Equal times pass; only an end strictly earlier than the start is rejected. For example,
        // a start and end both at 10:00 is accepted.
        if (endTime < startTime) {
            ToastUtils2.showToast(mContext, "活动结束时间不能小于开始时间");
            return false;
        }

        return true;
    }

    private void findViews() {
        coverImage = (RoundedImageView) findViewById(R.id.riv_cover_img);
        uploadDescLayout = (LinearLayout) findViewById(R.id.ll_upload_desc);
        titleEdit = (EditText) findViewById(R.id.et_title_value);
        addressEdit = (EditText) findViewById(R.id.et_address_value);
        contentEdit = (EditText) findViewById(R.id.content_et);
        countText = (TextView) findViewById(R.id.count_tv);
        startTimeText = (TextView) findViewById(R.id.tv_start_time_value);
        endTimeText = (TextView) findViewById(R.id.tv_end_time_value);
        limitNumEdit = (EditText) findViewById(R.id.tv_finish_time_value);
        onlyInnerProjectView = (PublishSingleSelectView) findViewById(R.id.pss_only_inner_project);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Created after the base activity's setup, before any submission can happen.
        publishPresenter = new PublishActivityPresenter(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the cover image and the upload hint open the same single-image picker.
            case R.id.riv_cover_img:
                pickImages();

                break;
            case R.id.ll_upload_desc:
                pickImages();
                break;
            case R.id.tv_start_time_value:
                UiUtils.hideKeyboard(PublishAcActivity.this);
                startPicker.show();
                break;
            case R.id.tv_end_time_value:
                UiUtils.hideKeyboard(PublishAcActivity.this);
                endPicker.show();
                break;
        }
    }


    @Override
    protected void setListener() {

        coverImage.setOnClickListener(this);
        uploadDescLayout.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        limitNumEdit.setOnClickListener(this);

        //标题最大长度输入监听
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Longer input is cut back to the limit. For example, pasting 20 characters keeps
                // the first 15, moves the cursor to the end and shows a toast. setText calls this
                // watcher again with length 15, which passes the check and only refreshes the
                // button.
                if (s.length() > maxTitleLength) {
                    titleEdit.setText(s.subSequence(0, maxTitleLength));
                    titleEdit.setSelection(maxTitleLength);
                    ToastUtils2.showCustomToast(mContext, "最多" + maxTitleLength + "字哦！");
                }
                refreshPublishButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current details length out of 500, such as "37/500". The number is
                // display text only; this line does not cap the input.
                int len = contentEdit.getText().length();
                countText.setText(len + "/" + 500);
                refreshPublishButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        onlyInnerProjectView.setCheckBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the checkbox state into the field.
                onlyInnerProject = isChecked;
            }
        });

        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before submitting to block repeated taps. It is re-enabled by
                // submitAfter, when compression fails or when validateInput refuses the input.
                getRightBtn().setEnabled(false);
                // The tracking event fires on every tap, including taps that fail validation.
                submitPublish();
                trackPublishEvent();
            }
        });

        startPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The text field shows a formatted local time. startTime keeps the epoch
                // milliseconds that validation and the request use.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
                String formatTxt = format.format(date);
                startTimeText.setText(formatTxt);
                startTimeSet = true;
                startTime = date.getTime();
                startTimeText.setTextColor(getResources().getColor(R.color.c3));
            }
        });

        endPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
                String formatTxt = format.format(date);
                endTimeText.setText(formatTxt);
                endTimeSet = true;
                endTime = date.getTime();
                endTimeText.setTextColor(getResources().getColor(R.color.c3));
            }
        });
    }

    private void trackPublishEvent() {
        StatisticsManager.getInstance().onEventV32("event_publishActivity_publish");
    }

    private void refreshPublishButton() {

        // The enabled state depends only on the title and the details; every other field is
        // checked at submit time.
        boolean enabled = isInputFilled();
        setPublishButtonEnabled(enabled);
    }

    private void setPublishButtonEnabled(boolean enabled) {
        // Enabled and disabled differ both in the fill color and in setEnabled, so the look always
        // matches clickability.
        if (enabled) {
            // 可以点击的样式
            Drawable roundDrawable = createRoundedBackground("#FDA413");
            getRightBtn().setBackground(roundDrawable);
            getRightBtn().setEnabled(true);
        } else {
            // 不可以点击的样式
            Drawable roundDrawable = createRoundedBackground("#FFDB9F");
            getRightBtn().setBackground(roundDrawable);
            getRightBtn().setEnabled(false);
        }
    }

    private boolean isInputFilled() {
        // Trimming means text made only of whitespace counts as empty.
        if (titleEdit.getText().toString().trim().length() > 0 && contentEdit.getText().toString().trim().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private Drawable createRoundedBackground(String colorCodeStr) {
        int colorCode = Color.parseColor(colorCodeStr);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(colorCode);
        // GradientDrawable takes the corner radius in pixels, so the curvature varies with screen
        // density.
        gradientDrawable.setCornerRadius(48);
        return gradientDrawable;
    }

    private void submitPublish() {
        //发送之前检查
        if (validateInput()) {
            if(selectedImages.size()>0){
                // Compression runs asynchronously. onStart shows the loading view; success hides
                // it and publishes the compressed files. Failure hides it and re-enables the
                // button without showing any message here.
                PhotoCompressor.getInstance().compress(mContext, selectedImages, new ImageCompressCallback() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File[] images) {
                        hideLoading();
                        publishActivity(images);
                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        getRightBtn().setEnabled(true);
                    }
                });
            }else{
                publishActivity(null);
            }

        } else {
            // Validation failed, so the button disabled by the click handler is turned back on for
            // the user to correct the form and retry.
            getRightBtn().setEnabled(true);
        }
    }

    /**
     * 准备提交
     *
     * @param images
     */
    private void publishActivity(File[] images) {
        PublishActivityReqData reqData = new PublishActivityReqData();
        // The files are the compressed images, and images is null when publishActivity(null) is
        // called. The remaining values are read from the form and UserCache at the moment of
        // sending.
        reqData.setFiles(images);
        reqData.setMobile(UserCache.getMemberMobile2());
        reqData.setSubTopicType(4);
        reqData.setProjectId(UserCache.getProjectId2());
        reqData.setActivityAddr(addressEdit.getText().toString().trim());
        reqData.setActivityTitle(titleEdit.getText().toString().trim());
        // The details are trimmed and then passed through linkifyContent, so any URLs are sent as
        // HTML anchors.
        reqData.setActivityContent(linkifyContent(contentEdit.getText().toString().trim()));
        reqData.setActivityBeginTime(startTime);
        reqData.setActivityEndTime(endTime);
        reqData.setRangeLevel("2");
        // The limit is set only when FormatUtils.isNumeric accepts the trimmed text. Blank or
        // non-numeric input leaves it unset in the request.
        if (FormatUtils.isNumeric(limitNumEdit.getText().toString().trim())) {
            reqData.setActivityLimitNum(Integer.parseInt(limitNumEdit.getText().toString().trim()));
        }

        publishPresenter.publishActivity(reqData);
    }

    /**
     * 添加超链接
     * @param contentTxt
     * @return
     */
    private String linkifyContent(String contentTxt) {

        // Uses Android's built-in web-URL pattern.
        Pattern pattern = Patterns.WEB_URL;

        List<String> urls = new ArrayList<>();
        Matcher matcher = pattern.matcher(contentTxt);

        String temp = contentTxt;
        // Each found URL is recorded, all of its copies are removed from temp, and matching
        // restarts on the shorter text. As a result, each distinct URL is listed once; for
        // example, "a.com and a.com" yields a single entry.
        while (matcher.find()) {
            String group = matcher.group();
            urls.add(group);

            // 重新识别链接，过滤掉已经识别过的内容
            temp = temp.replace(group,"");
            matcher = pattern.matcher(temp);

        }

        // Each recorded URL is replaced everywhere in the original text. For example, "a.com"
        // becomes "<a target='_blank' href='a.com'>a.com</a>".
        for (String url:urls) {
            contentTxt = contentTxt.replace(url, "<a target='_blank' href='"+url+"'>"+url+"</a>");
        }
        return contentTxt;
    }

    @Override
    public void submitActivitySuccess() {
        ToastUtils2.showToast(mContext,getString(R.string.publish_success_toast));
        //添加积分
        PointsHelper.addIntegralPoints(mContext, IntegralPointsEnum.U_PUBLISH_ACTIVITY);

        // Posts a PublishSuccessEvent through the event bus, so subscribed screens can react
        // before this one opens the activity list and finishes.
        EventBusHelper.getInstance().post2(new PublishSuccessEvent());
        PageNavigator.openActiveList(mContext,UserCache.getAccountId2());
        finish();
    }

    private void pickImages() {
        // The picker opens with no preselection, so a new pick always replaces the earlier one.
        List<String> selectedList = new ArrayList<>();
        PhotoManager.getInstance().openDialogWithSelection(mContext, 1, selectedList, new PhotoManager.SelectCallback() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isOrigin) {

                // A null or empty result is ignored, and the previous image stays selected.
                if (paths != null && paths.size() > 0) {
                    selectedImages.clear();
                    selectedImages.addAll(paths);
                    // Once an image is chosen, the upload hint is hidden and the first path is
                    // shown as the cover.
                    uploadDescLayout.setVisibility(View.GONE);
                    ImageLoader.loadDefaultImage(mContext, paths.get(0), coverImage);
                }
            }

            @Override
            public void onGalleryError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void submitAfter() {
        // Re-enables the publish button disabled by the click handler, so another attempt can be
        // made.
        getRightBtn().setEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing started in onResume.
        StatisticsManager.getInstance().endPage(PageNames.publishActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPageWithoutParams(PageNames.publishActivity);
    }
}
