/*
 * Shows one group notice passed in through the intent and lets members whose type allows it delete
 * that notice. getData reads the notice bean and member type from the intent extras, then calls
 * updateView, which fills the views bound in initView and so needs initView to have run first. The
 * delete button asks for confirmation, then delGroupNotice sends the request with the notice id
 * and the current user. The activity finishes only when the server reports success.
 */
package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

/**
 * 社区圈公告详情
 */
public class SocialGroupNoticeDetailActivity extends TitleAbsBaseActivity{

	/**
	 * Intent extra keys: GROUP_NOTICE_BEAN carries a serializable HomeNoticeBean and
	 * GC_MEMBER_TYPE an int member type.
	 */
	public static final String GROUP_NOTICE_BEAN = "group_notice_bean";
	public static final String GC_MEMBER_TYPE = "gcMemberType";
    private TextView noticeTitleTv;
    private TextView nameTimeTv;
    private TextView pushTimeTv;
    private TextView contentTv;
    private Dialog progressDialog;
    private SocialService socialService;
    private HomeNoticeBean socialGroupNotice;
    private ImageView ivPic;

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
        socialService = new SocialService(this);

    }

    @Override
    protected void getData() {
        socialGroupNotice = (HomeNoticeBean) getIntent().getSerializableExtra(GROUP_NOTICE_BEAN);
        // A missing extra yields -1, which falls into the else branch of updateView, so the delete
        // button is shown.
        gcMemberType = getIntent().getIntExtra(GC_MEMBER_TYPE,-1);
        updateView();
    }

    @Override
    protected void initView() {
        noticeTitleTv = (TextView) findViewById(R.id.notice_title_tv);
        nameTimeTv = (TextView) findViewById(R.id.name_time_tv);
        pushTimeTv = (TextView) findViewById(R.id.push_time_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        setRightBtnDrawable(R.drawable.social_icon_group_notice_trash);
        setRightBtnTxt(getString(R.string.delete));
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens while AppUtil.isFastClick returns true, so repeated taps do not
                // stack confirm dialogs.
                if(!AppUtil.isFastClick()){
                    AlertUtil.confirm(mContext, "确定删除该公告吗？", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delGroupNotice();
                        }

                    });
                }
            }
        });
    }
    private int gcMemberType;
    @Override
    protected void updateView() {
        // Types 0 and 1 hide the delete button. Any other value, including the -1 default, shows
        // it.
        if(gcMemberType == 1 || gcMemberType == 0){
            getRightBtn().setVisibility(View.GONE);
        }else{
            getRightBtn().setVisibility(View.VISIBLE);
        }
        // With no notice extra, the text views keep their layout contents, but the button
        // visibility above is still applied.
        if(socialGroupNotice != null){
            noticeTitleTv.setText(socialGroupNotice.getName());
            nameTimeTv.setText(socialGroupNotice.getCreateAt());
            // Only createTime is formatted through DateUtils. createAt is shown as the raw string
            // it arrives in.
            pushTimeTv.setText(DateUtils.formatDatetime(socialGroupNotice.getCreateTime()));
            contentTv.setText(socialGroupNotice.getContent());
            List<String> imgs = socialGroupNotice.getImgs();
            // Only the first image is shown: for a list of three URLs, only imgs.get(0) is loaded.
            // A null or empty list hides the image view.
            if(imgs != null && imgs.size()>0){
                ivPic.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayImage(imgs.get(0),ivPic,ImageLoaderUtils.getDefaultImageOptions());
            }else{
                ivPic.setVisibility(View.GONE);
            }
        }
    }
    private void delGroupNotice(){

        // Uses the bean stored by getData. The request sends its billboard id together with the
        // logged-in user's name and account id.
        String billboardId = socialGroupNotice.getBillboardId();
        socialService.delGroupNotice(billboardId, UserInfoUtil.getUserName(), UserInfoUtil.getAccountID(),new HttpRequestAbstractCallBack(){

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // The current dialog field is passed in and replaced by the returned dialog, so
                // every callback below dismisses the same instance.
                progressDialog = AlertUtil.showLoadingDialog(mContext,progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<String> baseParser = new QDBaseParser<String>(){};
                try {
                    String s = baseParser.parseJsonEntity(result);
                    // On success the activity closes and returns to the previous screen. The list
                    // screen reloads its first page in onResume, so the deleted notice disappears
                    // there.
                    if(baseParser.isSuccess()){
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(SocialGroupNoticeDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        // The server's error message is shown and the activity stays open, so the
                        // user can try again.
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SocialGroupNoticeDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                // This runs after both branches and after a failed parse, so the
                // loading dialog never stays up.
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A failed request never reaches onSuccessCallBack, so the loading dialog has to
                // be dismissed here too.
                super.onFailureCallBack(error, msg);
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                Toast.makeText(SocialGroupNoticeDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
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
