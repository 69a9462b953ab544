/*
 * Shows one group notice passed in the launching Intent and lets the user delete it. getData reads
 * the notice and a member type from the Intent extras, then calls updateView. updateView fills the
 * text views and the first image, and hides or shows the right-hand delete button according to the
 * member type. Tapping that button opens a confirmation dialog; deleteNotice then sends the delete
 * request through the reused requestModel, shows a loading indicator from onBefore to onAfter, and
 * finishes the screen when the server reports success.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.newsocial.home.model.request.NewSocialBannerBean;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.qddialog.dialog.DialogContent;
import com.taldabex.qddialog.util.DialogUtils;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatUtils;

import java.util.List;

public class NewSocialGroupNoticeDetailActivity extends QDBaseTitleActivity {

    /**
     * These are the Intent extra keys a launcher must use: GROUP_NOTICE_BEAN carries a
     * serializable HomeNoticeBean and GC_MEMBER_TYPE carries an int.
     */
    public static final String GROUP_NOTICE_BEAN = "group_notice_bean";
    public static final String GC_MEMBER_TYPE = "gcMemberType";
    private static final String DELETE_CONFIRM_TEXT = "确定删除该公告吗？";

    /**
     * Created once in onQdCreated and reused; deleteNotice resets its parameters before each
     * request.
     */
    private NewSocialBannerBean requestModel;

    private Dialog loadingDialog;

    private TextView titleTv;
    private TextView nameTimeTv;
    private TextView pushTimeTv;
    private TextView contentTv;
    private ImageView picIv;

    /**
     * Null when the Intent carries no notice, in which case updateView leaves the text and image
     * views untouched.
     */
    private HomeNoticeBean noticeBean;
    /**
     * 群成员类型
     */
    private int memberType;

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_group_notice_detail;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_group_notice_detail_title);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        requestModel = new NewSocialBannerBean();
    }

    @Override
    protected void getData() {

        noticeBean = (HomeNoticeBean) getIntent().getSerializableExtra(GROUP_NOTICE_BEAN);
        // Defaults to -1 when the extra is absent. updateView treats -1 like any type other than 0
        // or 1, so the delete button is shown.
        memberType = getIntent().getIntExtra(GC_MEMBER_TYPE, -1);

        updateView();
    }

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.notice_title_tv);
        nameTimeTv = (TextView) findViewById(R.id.name_time_tv);
        pushTimeTv = (TextView) findViewById(R.id.push_time_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        picIv = (ImageView) findViewById(R.id.iv_pic);

        // The right button gets both an icon and a text label.
        setRightBtnDrawable(R.drawable.social_icon_group_notice_trash);
        setRightBtnTxt(getString(R.string.delete));
    }


    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AppUtil.isFastClick flags are ignored, so a rapid double tap does not
                // stack confirmation dialogs.
                if(!AppUtil.isFastClick()) {
                    DialogUtils.showConfirmDialog(NewSocialGroupNoticeDetailActivity.this.mContext, DELETE_CONFIRM_TEXT,new DialogContent.DialogClickListener() {
                        @Override
                        public void onClick(DialogContent dialog) {
                            // The request is sent from the dialog's click callback, not directly
                            // from the title button.
                            deleteNotice();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads views found in initView, so initView must have run before this.
     */
    @Override
    protected void updateView() {
        // Types 0 and 1 hide the delete button. For example, memberType 2, or the default -1,
        // shows it.
        if(memberType == 1||memberType == 0){
            getRightBtn().setVisibility(View.GONE);
        }else {
            getRightBtn().setVisibility(View.VISIBLE);
        }
        if (noticeBean != null) {
            titleTv.setText(noticeBean.getName());
            // nameTimeTv gets createAt as a raw string, while pushTimeTv gets createTime passed
            // through DateFormatUtils.formatTime.
            nameTimeTv.setText(noticeBean.getCreateAt());
            pushTimeTv.setText(DateFormatUtils.formatTime(noticeBean.getCreateTime()));
            contentTv.setText(noticeBean.getContent());
            List<String> imgs = noticeBean.getImgs();
            // Only the first image URL is displayed. A null or empty list hides the picture view
            // instead.
            if (imgs != null && imgs.size() > 0) {
                picIv.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, imgs.get(0), picIv);
            }else {
                picIv.setVisibility(View.GONE);
            }
        }
    }

    // ========删除公告========

    private void deleteNotice() {
        String billboardId = noticeBean.getBillboardId();
        // Identifies the notice by its billboardId and the caller by the account id and member id
        // from UserInfoUtil.
        requestModel.resetDelGroupNotice(billboardId, UserInfoUtil.getAccountID(), UserInfoUtil.getMemberId());
        requestModel.request(new QDHttpParserCallback<BaseBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Paired with hideLoading in onAfter.
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                // A delivered response can still report failure; in that case its server message
                // is toasted and the screen stays open.
                if (response.isSuccess()) {
                    Toast.makeText(NewSocialGroupNoticeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // If the previous screen is the notice list, its onResume reloads page one, so
                    // the deleted notice drops out of that list.
                    NewSocialGroupNoticeDetailActivity.this.finish();
                } else {
                    Toast.makeText(NewSocialGroupNoticeDetailActivity.this.mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                // A transport error shows a fixed text rather than the message passed in.
                Toast.makeText(NewSocialGroupNoticeDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                hideLoading();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
