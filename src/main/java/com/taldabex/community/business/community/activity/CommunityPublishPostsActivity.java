/*
 * Activity that collects and submits a community post whose form changes with an integer publish
 * type read from the launching Intent. onQdCreated stores that type and an optional parent topic
 * id and creates the presenter. initView binds the views and shapes the layout for the type, and
 * getData may load theme tags and then builds the image grid adapter. Text watchers and media
 * changes re-run validation, which turns the publish button on or off. A tap on the button checks
 * any video and submits it, compresses any images and submits them, or submits text only, and the
 * presenter reports back through showLoading, hideLoading, submitAfter, setThemeTagLayout and
 * submitTopicSuccess.
 */
package com.taldabex.community.business.community.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.AddImageAdapter;
import com.taldabex.community.business.community.adapter.PublishTagAdapter;
import com.taldabex.community.business.community.bean.PublishReqData;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.community.enums.PublishEnums;
import com.taldabex.community.business.community.widget.PublishSingleSelectView;
import com.taldabex.community.business.mine.home.enums.IntegralPointsEnum;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.community.utils.ImageFileHelper;
import com.taldabex.community.utils.PhoneUtil;
import com.taldabex.community.utils.PointsHelper;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.http.QDUploadManager;
import com.taldabex.community.global.func.widget.dialog.LoadingDialog;
import com.taldabex.community.contract.PublishTopicContract;
import com.taldabex.community.publish.presenter.PublishPresenter;
import com.taldabex.image.callback.ImageCompressCallback;
import com.taldabex.image.loader.PhotoCompressor;
import com.taldabex.image.picture_pick.config.PictureMimeType;
import com.taldabex.image.picture_pick.entity.LocalMedia;
import com.taldabex.image.picture_pick.tools.FastClickHelper;
import com.selvevio.sdk.util.DensityUtil;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  CommunityPublishPostsActivity extends QDBaseTitleActivity implements PublishTopicContract.PublishTopicView, View.OnClickListener {

    /**
     * Groups the ways a publish page can be opened; isPublishPost is true only for NormalHome and
     * PostList.
     */
    public enum PublishType{
        NormalHome,PostList,TagPublish,FollowPublish;

        public boolean isPublishPost() {
            return this == NormalHome || this == PostList;
        }
    }
    private EditText contentEt;
    private TextView countTv;
    private TextView onlineServiceTv;
    private TextView phoneServiceTv;
    private RecyclerView imgGridRv;
    private TextView tagDescTv;
    private LinearLayout tagContainerLayout;
    private TagFlowLayout tagContainer;
    private PublishSingleSelectView onlyInnerProjectView;
    private PublishSingleSelectView allNewView;
    private LinearLayout oldGoodTransactionLayout;
    private EditText buyPriceEt;
    private LinearLayout publishTitleLayout;
    private TextView leftTitleTv;
    private EditText titleValueEt;
    private LinearLayout priceContainLayout;
    private TextView priceLeftTv;
    private TextView priceDescTv;
    private LoadingDialog loadingDialog;
    private PublishTopicContract.PublishTopicPresenter presenter;
    private AddImageAdapter imageAdapter;
    private PublishTagAdapter tagAdapter;
    private LinearLayout targetLayout;
    private View allNewTopSplit;
    private RelativeLayout contentContainLayout;
    private LinearLayout communityServiceLayout;
    /**
     * Set by the checkbox listeners in setListener and sent as 1 or 0 by both submit methods.
     */
    private boolean onlyInnerProject = false;
    private boolean allNew = false;
    /**
     * Empty string means no tag is chosen; setThemeTagLayout sets or clears it and both submit
     * methods send it as is.
     */
    private String tagId = "";
    /**
     * Upper bound enforced by the title watcher in setListener; longer input is cut to this many
     * characters.
     */
    private int maxTitleLength = 15;
    private String parentTopicId;


    /**
     * Stays -1 until onQdCreated reads the Intent extra; updateLayoutByType, getData, getTitleText
     * and checkInputValid all branch on it, so they rely on it being set first.
     */
    private int publishType = -1;
    /**
     * Intent extra keys: the int publish type and the parent topic id string read in onQdCreated.
     */
    public static final String PUBLISHTYPE = "publishType";
    public static final String ACTIVITY_ID = "activity_id";

    /**
     * Builds the rounded background for the publish button; Color.parseColor throws
     * IllegalArgumentException on a malformed string, and the radius of 48 is in pixels, so it
     * does not scale with screen density.
     */
    private Drawable createCornerDrawable(String color) {
        int colorDraw = Color.parseColor(color);
        GradientDrawable cornerDrawable = new GradientDrawable();
        cornerDrawable.setColor(colorDraw);
        // 设置圆角角度
        cornerDrawable.setCornerRadius(48);
        return cornerDrawable;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_activity_publish;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void getData() {
        // Theme tags are requested only for the Techno type; the presenter answers through
        // setThemeTagLayout, while updateView runs for every type.
        if (publishType == PublishEnums.PublishPostEnums.Techno.getPublishType()) {
            presenter.loadThemeTags();
        }
        updateView();
    }

    @Override
    protected String getTitleText() {
        String result = "知识分享";
        switch (publishType){
            case 8:
                result = "二手物品";
                break;
            case 10:
                result = "帮助求助";
                break;
        }
       return result;
    }

    @Override
    public void hideLoading() {
        // The dialog is created lazily in showLoading, so it can still be null if nothing has
        // shown it yet.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        assignViews();
        // Selected media appear in a three-column grid.
        imgGridRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        initRightButton();
        updateLayoutByType();
        // Clears the back icon so the left button shows only its text.
        getLeftBtn().setCompoundDrawables(null,null, null,null);
        getLeftBtn().setText("取消");
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page-timing span opened in onResume under the same page name.
        StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.publishTopic);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Falls back to 9 when the extra is missing; parentTopicId may be null, and the submit
        // methods only send it when it is non-empty.
        publishType = intent.getIntExtra(PUBLISHTYPE, 9);
        parentTopicId = intent.getStringExtra(ACTIVITY_ID);
        presenter = new PublishPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().startPage(TrackingConstants.PageNames.publishTopic);
    }

    @Override
    protected void setListener() {
        titleValueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cuts pasted or typed text back to the limit; e.g. 20 characters pasted leave the
                // first 15, with the cursor at 15 and a toast. setText fires this watcher again,
                // but at exactly 15 characters the branch is skipped, so it does not loop.
                if (charSequence.length() > maxTitleLength) {
                    titleValueEt.setText(charSequence.subSequence(0, maxTitleLength));
                    titleValueEt.setSelection(maxTitleLength);
                    ToastUtils2.showToast(mContext, "最多" + maxTitleLength + "字哦!");
                }
                refreshPublishButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 500, e.g. 42 characters gives "42/500"; the
                // counter only displays the number and does not trim the text.
                int len = contentEt.getText().length();
                countTv.setText(len + "/500");
                refreshPublishButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        buyPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A price starting with "." is replaced in full by "0." with the cursor at its
                // end, so a lone "." becomes "0."; the re-entrant call sees "0." and does not
                // repeat the change.
                if (!TextUtils.isEmpty(charSequence.toString()) && charSequence.toString().startsWith(".")) {
                    buyPriceEt.setText("0.");
                    buyPriceEt.setSelection(buyPriceEt.getText().toString().trim().length());
                }
                refreshPublishButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless the fields the type needs are filled; the media checks
                // below run only after that.
                if (checkInputValid()) {
                    if (imageAdapter.getMediaList().size() > 0) {
                        // Only the first media item decides whether the post is a video post and
                        // is the only item checked or uploaded on this path.
                        if (PictureMimeType.isVideo(imageAdapter.getMediaList().get(0).getMimeType())) {
                            // The extension check is case-sensitive, so a path ending in ".MP4" is
                            // rejected.
                            if (!imageAdapter.getMediaList().get(0).getPath().endsWith(".mp4")){
                                ToastUtils2.showToast(mContext, "视频只支持上传mp4格式");
                                return;
                            }
                            // 如果超出5分钟则不允许上传
                            if (imageAdapter.getMediaList().get(0).getDuration() <= 1000 * 60 * 5) {
                                // Size in bytes is turned into megabytes; e.g. 314572800 bytes is
                                // exactly 300.0 and is still accepted, one byte more is not.
                                if (((double) imageAdapter.getMediaList().get(0).getSize() / 1024.0 / 1024.0) <= 300.0) {
                                    List<File> files = new ArrayList<>();
                                    files.add(new File(imageAdapter.getMediaList().get(0).getPath()));
                                    // The upload array is the video file followed by a PNG of its
                                    // frame thumbnail, in that order.
                                    Bitmap  bitmap =  ThumbnailUtils.createVideoThumbnail(imageAdapter.getMediaList().get(0).getPath(),
                                            MediaStore.Images.Thumbnails.MINI_KIND);
                                    String picPath = ImageFileHelper.savePngAsync(mContext, bitmap);
                                    files.add(new File(picPath));
                                    File[] targetFiles = files.toArray(new File[files.size()]);
                                    submitPostWithVideo(targetFiles);
                                } else {
                                    ToastUtils2.showToast(mContext, "你最多只能上传300M以内的视频");
                                    return;
                                }
                            } else {
                                ToastUtils2.showToast(mContext, "你最多只能上传5分钟以内的视频");
                                return;
                            }

                        } else {
                            // Image posts pass every selected path to the compressor, which
                            // reports start, success or failure through the callback.
                            List<String> uris = new ArrayList<>();
                            for (LocalMedia localMedia : imageAdapter.getMediaList()) {
                                uris.add(localMedia.getPath());
                            }

                            PhotoCompressor.getInstance().compress(mContext, uris, new ImageCompressCallback() {
                                @Override
                                public void onSuccess(File[] outList) {
                                    hideLoading();
                                    submitPost(outList);
                                }

                                @Override
                                public void onFail(String errorMessage) {
                                    hideLoading();
                                    // Compression failed, so the button is re-enabled for another
                                    // try and nothing is submitted.
                                    getRightBtn().setEnabled(true);
                                }

                                @Override
                                public void onStart() {
                                    showLoading();
                                }
                            });
                        }
                    } else {
                        // Without media the request goes out with a null file array.
                        submitPost(null);
                    }
                    // Disables the button to block repeat taps while a submission is in progress;
                    // submitAfter, the compressor's onFail and cancelling the loading dialog turn
                    // it back on. The early returns above skip this and the tracking call.
                    getRightBtn().setEnabled(false);

                    // The analytics event is logged once for each submission that gets past
                    // validation and the video checks.
                    trackPublishEvent();
                }
            }
        });
        onlyInnerProjectView.setCheckBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onlyInnerProject = b;
            }
        });
        allNewView.setCheckBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                allNew = b;
            }
        });
        phoneServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PhoneUtil.showDefaultCallPrompt(mContext);
            }
        });

        onlineServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Repeated taps in quick succession are ignored so the help page opens only once.
                if (!FastClickHelper.isFastClick()){
                    PageNavigator.trackHelp(mContext);
                }
            }
        });
    }

    @Override
    public void setThemeTagLayout(@NonNull List<TagBean> datas) {
        // Rebuilt each time the presenter delivers tags; selecting a tag stores its id, and
        // deselecting clears it to empty, so at most one tag id is kept.
        tagAdapter = new PublishTagAdapter(mContext, datas);
        tagAdapter.setOnTagSelectListener(new PublishTagAdapter.PublishTagSelectListener() {
            @Override
            public void onTagSelected(TagBean item, int position, boolean isSelected) {
                if (isSelected) {
                    tagId = item.getTagId();
                }else{
                    tagId = "";
                }
            }
        });
        tagContainer.setAdapter(tagAdapter);
    }

    @Override
    public void showLoading() {
        // One dialog is made and reused; cancelling it stops any video upload in progress and
        // re-enables the publish button through submitAfter.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // 取消上传视频进度
                    QDUploadManager.getInstance().cancelVideoUpload();
                    // 取消视频上传后更新按钮状态
                    submitAfter();
                }
            });
        }
        loadingDialog.show();
    }

    @Override
    public void submitAfter() {
        // Called on cancel and by the presenter to re-enable the publish button after an attempt
        // ends.
        getRightBtn().setEnabled(true);
    }

    @Override
    public void submitTopicSuccess() {
        // On success the user gets a toast and points for publishing, then the main tab at index 0
        // opens and this page closes.
        ToastUtils2.showToast(mContext, getString(R.string.publish_success_toast));
        // 发布帖子成功就加积分
        PointsHelper.addIntegralPoints(mContext, IntegralPointsEnum.U_PUBLISH_FEED);
        PageNavigator.openMainTabPlain(mContext, 0);
        finish();
    }

    @Override
    protected void updateView() {
        // Each call makes a new adapter with no media; a media change re-runs validation, although
        // checkInputValid looks only at the text fields.
        imageAdapter = new AddImageAdapter(mContext);
        imageAdapter.setOnMediaChangedListener(new AddImageAdapter.OnMediaChangedListener() {
            @Override
            public void onMediaChanged(List<LocalMedia> list) {
                refreshPublishButton();
            }
        });
        imgGridRv.setAdapter(imageAdapter);
    }

    private void initRightButton() {
        // 设置发布按钮的样式
        setRightBtnTxt("发布");
        ViewGroup.LayoutParams layoutParams = getRightBtn().getLayoutParams();
        // The button is sized 53 by 24 dp and starts disabled with the pale background until
        // validation passes.
        layoutParams.width = DensityUtil.dp2px(mContext, 53.0F);
        layoutParams.height = DensityUtil.dp2px(mContext, 24.0F);
        getRightBtn().setLayoutParams(layoutParams);
        getRightBtn().setGravity(Gravity.CENTER);
        setRightBtnTxtColr(R.color.c2);
        setRightBtnEnabled(false);
    }

    private void assignViews() {
        contentEt = (EditText) findViewById(R.id.content_et);
        countTv = (TextView) findViewById(R.id.count_tv);
        imgGridRv = (RecyclerView) findViewById(R.id.img_grid_rv);
        tagDescTv = (TextView) findViewById(R.id.tag_desc_tv);
        tagContainerLayout = (LinearLayout) findViewById(R.id.tag_container_layout);
        tagContainer = (TagFlowLayout) findViewById(R.id.tag_container);
        onlyInnerProjectView = (PublishSingleSelectView) findViewById(R.id.pss_only_inner_project);
        oldGoodTransactionLayout = (LinearLayout) findViewById(R.id.ll_old_good_transaction);
        buyPriceEt = (EditText) findViewById(R.id.et_buy_price);
        allNewView = (PublishSingleSelectView) findViewById(R.id.pss_all_new);
        publishTitleLayout = (LinearLayout) findViewById(R.id.ll_publish_title);
        leftTitleTv = (TextView) findViewById(R.id.tv_left_title);
        titleValueEt = (EditText) findViewById(R.id.et_title_value);
        priceContainLayout = (LinearLayout) findViewById(R.id.ll_price_contain);
        priceLeftTv = (TextView) findViewById(R.id.tv_price_left);
        priceDescTv = (TextView) findViewById(R.id.tv_price_desc);
        targetLayout = (LinearLayout) findViewById(R.id.ll_target_layout);
        allNewTopSplit = findViewById(R.id.view_all_new_top_split);
        contentContainLayout = (RelativeLayout) findViewById(R.id.rl_content_contain);
        communityServiceLayout = (LinearLayout) findViewById(R.id.community_service_ly);
        onlineServiceTv = (TextView) findViewById(R.id.online_service);
        phoneServiceTv = (TextView) findViewById(R.id.phone_service);
    }

    private void updateLayoutByType() {
        // Adjusts visibility, hints, margins and backgrounds for three types; any other type keeps
        // the layout file's settings apart from the service block, which is hidden here and shown
        // again only for Helper.
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentContainLayout.getLayoutParams();
        RelativeLayout.LayoutParams contentEtLayoutParams = (RelativeLayout.LayoutParams) contentEt.getLayoutParams();
        RelativeLayout.LayoutParams countTvLayoutParams = (RelativeLayout.LayoutParams) countTv.getLayoutParams();
        communityServiceLayout.setVisibility(View.GONE);
        // OldGoods shows title, price and the all-new option, hides the target block, gives the
        // content area a 24 dp top margin and 16 dp side margins, and uses a grey background.
        if (publishType == PublishEnums.PublishPostEnums.OldGoods.getPublishType()) {
            publishTitleLayout.setVisibility(View.VISIBLE);
            priceContainLayout.setVisibility(View.VISIBLE);
            allNewView.setVisibility(View.VISIBLE);
            allNewTopSplit.setVisibility(View.VISIBLE);
            leftTitleTv.setText("标题:");
            titleValueEt.setHint("品类品牌型号等");
            priceDescTv.setText("");
            priceLeftTv.setText("卖价");
            getTitleTv().setText("二手物品");
            contentEt.setHint("描述宝贝的转手原因和使用感受");
            targetLayout.setVisibility(View.GONE);
            contentLayoutParams.setMargins(0, DensityUtil.dp2px(mContext, 24.0F), 0, 0);
            contentContainLayout.setLayoutParams(contentLayoutParams);

            contentEtLayoutParams.setMargins(DensityUtil.dp2px(mContext, 16.0F), 0, DensityUtil.dp2px(mContext, 16.0F), 0);
            contentEt.setLayoutParams(contentEtLayoutParams);
            contentEt.setBackground(mContext.getResources().getDrawable(R.color.color_f9f9f9));

            countTvLayoutParams.setMargins(DensityUtil.dp2px(mContext, 16.0F), 0, DensityUtil.dp2px(mContext, 16.0F), 0);
            countTv.setLayoutParams(countTvLayoutParams);
            countTv.setBackground(mContext.getResources().getDrawable(R.color.color_f9f9f9));

        } else if (publishType == PublishEnums.PublishPostEnums.Techno.getPublishType()) {
            publishTitleLayout.setVisibility(View.GONE);
            priceContainLayout.setVisibility(View.GONE);
            allNewView.setVisibility(View.GONE);
            allNewTopSplit.setVisibility(View.GONE);
            getTitleTv().setText("知识分享");
            contentEt.setHint("写些什么和大家分享...");
            targetLayout.setVisibility(View.VISIBLE);

            contentLayoutParams.setMargins(0, 0, 0, 0);
            contentContainLayout.setLayoutParams(contentLayoutParams);
            contentEtLayoutParams.setMargins(0, 0, 0, 0);
            contentEt.setLayoutParams(contentEtLayoutParams);
            contentEt.setBackground(mContext.getResources().getDrawable(R.color.white));

            countTvLayoutParams.setMargins(0, 0, 0, 0);
            countTv.setLayoutParams(countTvLayoutParams);
            countTv.setBackground(mContext.getResources().getDrawable(R.color.white));
        } else if (publishType == PublishEnums.PublishPostEnums.Helper.getPublishType()) {
            publishTitleLayout.setVisibility(View.VISIBLE);
            priceContainLayout.setVisibility(View.VISIBLE);
            allNewTopSplit.setVisibility(View.VISIBLE);
            allNewView.setVisibility(View.GONE);
            leftTitleTv.setText("标题:");
            titleValueEt.setHint("输入主题");
            priceLeftTv.setText("打赏");
            priceDescTv.setText("一锤定音、打赏不悔~");
            getTitleTv().setText("帮助求助");
            contentEt.setHint("描述需要帮助内容");
            targetLayout.setVisibility(View.GONE);
            contentLayoutParams.setMargins(0, DensityUtil.dp2px(mContext, 24.0F), 0, 0);
            contentContainLayout.setLayoutParams(contentLayoutParams);

            contentEtLayoutParams.setMargins(DensityUtil.dp2px(mContext, 16.0F), 0, DensityUtil.dp2px(mContext, 16.0F), 0);
            contentEt.setLayoutParams(contentEtLayoutParams);
            contentEt.setBackground(mContext.getResources().getDrawable(R.color.color_f9f9f9));

            countTvLayoutParams.setMargins(DensityUtil.dp2px(mContext, 16.0F), 0, DensityUtil.dp2px(mContext, 16.0F), 0);
            countTv.setLayoutParams(countTvLayoutParams);
            countTv.setBackground(mContext.getResources().getDrawable(R.color.color_f9f9f9));

            communityServiceLayout.setVisibility(View.VISIBLE);
        }

    }

    private boolean checkInputValid() {
        // Whitespace-only text counts as empty because of trim; types other than the three below
        // stay invalid, so their button never enables. No type requires a price or media.
        boolean valid = false;
        switch (PublishEnums.PublishPostEnums.instance(publishType)) {
            case Techno:
                // Techno needs only non-blank content.
                valid = contentEt.getText().toString().trim().length() != 0;
                break;
            case OldGoods:
                // OldGoods needs non-blank content and a non-blank title.
                valid = contentEt.getText().toString().trim().length() != 0 && titleValueEt.getText().toString().trim().length() != 0 && titleValueEt.getText().toString().trim().length() != 0;
                break;
            case Helper:
                // Helper needs non-blank content and a non-blank title.
                valid = contentEt.getText().toString().trim().length() != 0 && titleValueEt.getText().toString().trim().length() != 0;
                break;
        }
        return valid;
    }

    private void refreshPublishButton() {
        boolean valid = checkInputValid();
        setRightBtnEnabled(valid);
    }

    private void setRightBtnEnabled(boolean valid) {
        // A new drawable is made on each call: orange when enabled, pale orange when disabled.
        if (valid) {
            Drawable bg = createCornerDrawable("#FDA413");
            getRightBtn().setBackground(bg);
            getRightBtn().setEnabled(true);
        } else {
            Drawable bg  = createCornerDrawable("#FFDB9F");
            getRightBtn().setBackground(bg);
            getRightBtn().setEnabled(false);
        }
    }

    private void submitPost(File[] files) {
        // Puts a "0" before a price that starts with ".", e.g. ".5" becomes "0.5"; an empty price
        // is sent as an empty string.
        String buyPrice = buyPriceEt.getText().toString().trim();
        if (buyPrice.startsWith(".")) {
            buyPrice = "0" + buyPrice;
        }
        PublishReqData reqData = new PublishReqData();
        // Files are the compressed images or null, and the request goes to
        // presenter.saveTopicDraft; submitPostWithVideo builds the same fields but calls
        // publishTopic.
        reqData.setFiles(files);
        reqData.setContent(contentEt.getText().toString().trim());
        reqData.setSubTopicType(new Integer(publishType));
        reqData.setTagId(tagId);
        reqData.setSecondHandPrice(buyPrice);
        reqData.setSecondHandNew(allNew?1:0);
        reqData.setLocalProjectOnly(onlyInnerProject?1:0);
        reqData.setTopicTitle(titleValueEt.getText().toString().trim());
        // The parent topic id is set only when the Intent supplied a non-empty one.
        if(!TextUtils.isEmpty(parentTopicId)){
            reqData.setParentTopicId(parentTopicId);
        }

        presenter.saveTopicDraft(reqData);
    }

    private void submitPostWithVideo(File[] files) {
        // Same request as submitPost, here with the video and its thumbnail as files, sent through
        // presenter.publishTopic.
        String buyPrice = buyPriceEt.getText().toString().trim();
        if (buyPrice.startsWith(".")) {
            buyPrice = "0" + buyPrice;
        }
        PublishReqData reqData = new PublishReqData();
        reqData.setFiles(files);
        reqData.setContent(contentEt.getText().toString().trim());
        reqData.setSubTopicType(new Integer(publishType));
        reqData.setTagId(tagId);
        reqData.setSecondHandPrice(buyPrice);
        reqData.setSecondHandNew(allNew?1:0);
        reqData.setLocalProjectOnly(onlyInnerProject?1:0);
        reqData.setTopicTitle(titleValueEt.getText().toString().trim());
        if(!TextUtils.isEmpty(parentTopicId)){
            reqData.setParentTopicId(parentTopicId);
        }
        presenter.publishTopic(reqData);
    }


    private void trackPublishEvent() {
        Map<String, String> map = new HashMap<>();
        // The TPTYPE value is the page title string for the current type, so changing titles in
        // getTitleText also changes the analytics data.
        map.put("TPTYPE",getTitleText());
        StatisticsManager.getInstance().logEventV32WithParams("event_publishTopic_publish", map);
    }
}
