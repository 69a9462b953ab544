/*
 * Hosts a Rong IM group chat screen. It reads the title, group target id, user role and origin
 * from the launch URI's query parameters, embeds a Rong ConversationFragment for that group, and
 * shows the group's latest notice above the chat. getData (after onQdCreate) and onNewIntent both
 * run the same sequence: load the notice list, replace the fragment, clear stored group messages
 * and fetch the group name, so a reused instance switches to the new group. The static mContext is
 * the context for the services, navigation and the share dialog, and finishSelf is the shared exit
 * path.
 */
package com.taldabex.community.global.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.HomeNoticeBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupNoticeBean;
import com.taldabex.community.business.social.home.bean.SocialPublicIMGroupBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.im.httpservice.IMService;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;

public class ConversationGroupActivity extends QDBaseActivity implements View.OnClickListener{

    /**
     * Public static flag; the only write in this class resets it to false each time an instance is
     * created.
     */
    public static boolean isBlack;
    /**
     * Static reference to the most recently created or resumed instance, cleared when that one is
     * destroyed. The service constructors, PageCtrl calls and finishSelf all use it as their context.
     */
    public static Activity mContext;
    private TextView leftTv;
    private TextView titleTv;
    private TextView rightMoreTv;
    private TextView rightShareTv;
    private RelativeLayout noticeRl;

    private TextView nameTv,noticTv;
    private RoundedImageView iconIv;
    /**标题*/
    private String titleName;
    /**会话目标的ID*/
    private String targetId;
    /**用户身份*/
    private String userState;

    private IMService imService;

    /**
     * Fetches the group notice list. It is built once in onQdCreate, so getServiceData depends on
     * onQdCreate having run first.
     */
    private SocialService urlService;
    /** 首页*/
    private final int pageNum = 1;

    /** 长度*/
    private final int pageSize = 10;

    /**
     * Request code used when opening group settings; onActivityResult closes this screen when that
     * screen returns RESULT_OK with this code.
     */
    public static int QUIT_GROUP_REQUEST_CODE=88;

    /**
     * Launch origin taken from the comefrom query parameter. It becomes null when a launch URI
     * lacks that parameter, and keeps "default" only when there is no URI at all.
     */
    private String comeFrom="default";
    /**
     * Origin value that makes the screen show the share-success dialog on entry.
     */
    public static String  COME_FRME_SHARE="share";

    /**
     * Set only on the share path, just before showShareSuccessDialog, which inflates its view with
     * it.
     */
    private LayoutInflater mInflater;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.social_conversation_group);
        mContext = this;
        // Without a data URI, userState stays null, so the settings, friend-circle and notice
        // handlers in onClick do nothing.
        if (getIntent().getData() != null) {
            titleName = getIntent().getData().getQueryParameter("title");
            targetId = getIntent().getData().getQueryParameter("targetId");
            userState = getIntent().getData().getQueryParameter("userState");
            comeFrom = getIntent().getData().getQueryParameter("comefrom");
            // A missing or empty role defaults to "1"; for example, a URI with userState= ends up
            // passing 1 to the settings and notice pages.
            if (TextUtils.isEmpty(userState)){
                userState="1";
            }
        }
        // Both services take the static mContext, which was just set to this instance.
        urlService = new SocialService(mContext);
        imService = new IMService(mContext);
        isBlack=false;

        if (comeFrom!=null&& COME_FRME_SHARE.equals(comeFrom)){
            mInflater= LayoutInflater.from(mContext);
            showShareSuccessDialog();
        }

    }


    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        noticeRl = (RelativeLayout) findViewById(R.id.noticeRl);
        leftTv = (TextView) findViewById(R.id.leftTv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        rightMoreTv = (TextView) findViewById(R.id.rightMoreTv);
        rightShareTv= (TextView) findViewById(R.id.rightShareTv);
        noticTv = (TextView) findViewById(R.id.noticTv);
        iconIv = (RoundedImageView) findViewById(R.id.icon_iv);

    }

    @Override
    protected void setListener() {
        leftTv.setOnClickListener(this);
        rightMoreTv.setOnClickListener(this);
        rightShareTv.setOnClickListener(this);
        noticeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftTv:
                finishSelf();
                break;
            case R.id.rightMoreTv:  // 群聊相关设置
                if(userState!=null) {
                        UmengAnalysis.getInstance().onEvent("event_social_chat_groupManagerClick");
                        // Integer.valueOf needs userState to be a decimal string; any other text
                        // throws NumberFormatException at this call.
                        PageCtrl.start2SocialGroupControlActivityForResult(mContext, targetId, Integer.valueOf(userState),QUIT_GROUP_REQUEST_CODE);
                }
                break;
            case R.id.rightShareTv:  // 进入好友圈
                if(userState!=null){
                    UmengAnalysis.getInstance().onEvent("event_social_chat_friendCircleClick");
                    PageCtrl.start2SocialGroupFeedListActivity(mContext,targetId,titleName);
                }
                break;

            case R.id.noticeRl:
                if(userState!=null) {
                    PageCtrl.start2SocialGroupNoticeListActivity(mContext, targetId,Integer.valueOf(userState));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    protected void getData() {
        // The URI title is shown at once; getGroupInfo later overwrites it with the server's group
        // name if that request succeeds.
        titleTv.setText(titleName);
        getServiceData();
        enterFragment(Conversation.ConversationType.GROUP, targetId);
        if (targetId != null) {
            // Clears this group's messages held by RongCloudEvent, then asks the server for the
            // group's details.
            RongCloudEvent.getInstance().removeGroupMessage(targetId);
            getGroupInfo();
        }
    }

    /**
     * Requests details for targetId and sets the title to the group name only when the entity
     * parses and the parser reports success. Request failures and parse errors are ignored, so the
     * current title stays.
     */
    private void getGroupInfo() {
        try {
            IMService imService=new IMService(mContext);
            imService.getGroupInfo(targetId, new BaseHttpRequestCallBack() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<SocialPublicIMGroupBean> parser=new QDBaseParser<SocialPublicIMGroupBean>(SocialPublicIMGroupBean.class){
                    };
                    try {
                        SocialPublicIMGroupBean socialPublicIMGroupBean= parser.parseJsonEntity(result);
                        if (socialPublicIMGroupBean!=null && parser.isSuccess()){
                            titleTv.setText(socialPublicIMGroupBean.getName());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Points the static context back at this instance when it returns to the front, since
        // another instance may have replaced it meanwhile.
        mContext = this;
        // Marks an IM page as being in front; onPause clears the flag again.
        QDApplicationUtil.getInstance().setEnterImPage(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDApplicationUtil.getInstance().setEnterImPage(false);
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not null out the reference held by the instance in front.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Expects the new intent to carry a data URI.
        titleName = intent.getData().getQueryParameter("title");
        targetId = intent.getData().getQueryParameter("targetId");
        userState = intent.getData().getQueryParameter("userState");
        if (TextUtils.isEmpty(userState)){
            userState="1";
        }

        comeFrom = intent.getData().getQueryParameter("comefrom");
        // Repeats the getData steps and the onQdCreate share check for the new group, so the
        // reused screen switches to it.
        titleTv.setText(titleName);
        getServiceData();
        enterFragment(Conversation.ConversationType.GROUP, targetId);
        if (targetId != null) {
            RongCloudEvent.getInstance().removeGroupMessage(targetId);
            getGroupInfo();
        }

        if (comeFrom!=null&& COME_FRME_SHARE.equals(comeFrom)){
            mInflater= LayoutInflater.from(mContext);
            showShareSuccessDialog();
        }
    }

    /**
     * Loads page 1 with 10 items of notices for targetId and the current account, then shows only
     * the first notice. An empty list hides the whole notice bar. An unsuccessful result or a
     * request failure sets the placeholder text and hides the content and icon, but leaves the
     * bar's visibility as it was.
     */
    public void getServiceData() {
        urlService.getGroupNoticeList(targetId, UserInfoUtil.getAccountID(), pageNum, pageSize,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        QDBaseParser<NewSocialGroupNoticeBean> baseParser = new QDBaseParser<NewSocialGroupNoticeBean>(
                                NewSocialGroupNoticeBean.class) {
                        };
                        try {
                            NewSocialGroupNoticeBean socialGroupNoticeBean = baseParser
                                    .parseJsonObject(result);
                            if (baseParser.isSuccess()) {
                                // For example, if the first notice has imgs [a, b], only a is
                                // loaded into iconIv, and the rest of the list is never shown.
                                if (socialGroupNoticeBean.getList() != null && socialGroupNoticeBean.getList().size() > 0) {
                                    noticeRl.setVisibility(View.VISIBLE);
                                    noticTv.setVisibility(View.VISIBLE);
                                    if (socialGroupNoticeBean.getList().get(0).getImgs() != null && !socialGroupNoticeBean.getList().get(0).getImgs().isEmpty()) {
                                        iconIv.setVisibility(View.VISIBLE);
                                        ImageLoaderUtils.displayImage(socialGroupNoticeBean.getList().get(0).getImgs().get(0), iconIv);
                                    } else {
                                        iconIv.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(socialGroupNoticeBean.getList().get(0).getName())) {
                                        nameTv.setVisibility(View.VISIBLE);
                                        nameTv.setText(socialGroupNoticeBean.getList().get(0).getName());
                                    } else {
                                        nameTv.setVisibility(View.GONE);
                                    }
                                    // The content is followed by a tap prompt; for example,
                                    // content "开会" gives "开会 点击查看".
                                    noticTv.setText(socialGroupNoticeBean.getList().get(0).getContent() + " 点击查看");
                                } else {  // 没有内容

                                    nameTv.setText("暂时没有公告");
                                    noticTv.setVisibility(View.GONE);
                                    iconIv.setVisibility(View.GONE);
                                    noticeRl.setVisibility(View.GONE);
                                }
                            } else {
                                nameTv.setText("暂时没有公告");
                                noticTv.setVisibility(View.GONE);
                                iconIv.setVisibility(View.GONE);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);
                        nameTv.setText("暂时没有公告");
                        noticTv.setVisibility(View.GONE);
                        iconIv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 加载 Conversation  页面，
     *
     * @param mConversationType
     * @param mTargetId
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        //设置私聊会话非透明输入框
        RongIM.getInstance().setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));

        // Image and camera extensions are registered for PRIVATE conversations;
        // ConversationVoiceActivity restores this same set when it is destroyed.
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance()),//相机
        };
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

        ConversationFragment fragment = new ConversationFragment();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses replace, so each call from create and from each onNewIntent swaps the fragment in
        // rong_content.
        transaction.replace(R.id.rong_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode==Activity.RESULT_OK && requestCode==QUIT_GROUP_REQUEST_CODE){// 退出群聊
            finishSelf();
        }

    }


    /**
     * Shows a confirm dialog using the share-success view. The positive button "留在群组" has an empty
     * listener, and the negative button "返回活动页面" leaves through finishSelf.
     */
    private void showShareSuccessDialog(){
        // 弹出对话框
        View successView=mInflater.inflate(R.layout.social_share_group_success_view,null);
        DialogUtil.showConfirmWithView(
                mContext,
                successView,
                "#FFFFFF",
                " ",
                "留在群组",
                new ColorDialog.OnPositiveListener() {

                    @Override
                    public void onClick(ColorDialog dialog) {

                    }
                },
                "返回活动页面",
                new ColorDialog.OnNegativeListener() {

                    @Override
                    public void onClick(ColorDialog dialog) {
                        finishSelf();
                    }
                });
    }


    /**
     * Finishes this screen and, when the main activity is missing or already finishing, starts it
     * through PageCtrl using the static context.
     */
    private void finishSelf(){
        finish();
        if(MainActivity.mMainActivity==null || MainActivity.mMainActivity.isFinishing()){
            PageCtrl.start2MainActivityFromPush(mContext,3);
        }
    }
}
