package com.taldabex.community.business.social.home.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.business.social.home.adapter.SocialUserTimeLineAdapter;
import com.taldabex.community.business.social.home.bean.SocialTimeLineBean;
import com.taldabex.community.business.social.home.bean.SocialUserBean;
import com.taldabex.community.business.social.home.webrequest.SocialService;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.CommonViewUtils;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.framework.utils.UIHelper;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.LogUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;
import com.selvevio.uicomp.widget.imageview.CircleImageView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialUserHomeActivity extends QDBaseActivity implements View.OnClickListener {

    public static final String     USERID = "userId";

    private String                 selfUserID;

    private String                 userID;

    private SocialService          socialService;

    private SocialUserBean         userBean;

    private RefreshableScrollView  rootLayout;

    private TextView               userName;

    private MyListView             contentListView;

    private CircleImageView        userImg;

    private TextView               userAddress;

    private TextView               userSign;

    private TextView               userActionBtn;

    private Dialog                 progressDialog;

    private SocialUserTimeLineAdapter socialUserTimeLineAdapter;

    private List<SocialTimeLineBean>  socialTimeLineBeans;

    private boolean                 hasNext                             = true;

    private Integer                 pageNo;

    private View                    emptyView = null;

    private ImageView               sexIv, imgLineIv;

    private RelativeLayout          layoutTitle;

    private TextView                titletxt;

    private ImageView               leftBtn;

    private ImageView               rightBtn;

    private ImageView               editBtn;

    private Drawable                edit;

    private Drawable                chat;

    private Button                  gotoSocialBt;

    private RelativeLayout          headerRl;

    private LinearLayout            contentLl;

    private BadgeView               rightBtnBadgeView;

    private Integer                 msgCount = 0;

    private String                  lastCommunity;

    private RongCloudEvent.TotalMessageChangeObserver totalMessageObserver;

    private QdApplication.MsgNumChangeListener msgNumChangeListener;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        socialService = new SocialService(mContext);
        setContentView(R.layout.activity_social_user_home);
    }

    @Override
    protected void getData() {
        selfUserID = UserInfoUtil.getAccountID();
        userID = getIntent().getStringExtra(USERID);
        socialTimeLineBeans = new ArrayList<SocialTimeLineBean>();
        socialUserTimeLineAdapter = new SocialUserTimeLineAdapter(mContext, socialTimeLineBeans);
        contentListView.setAdapter(socialUserTimeLineAdapter);
        getFirstPageData();

    }

    @Override
    protected void initView() {
        rootLayout = (RefreshableScrollView) findViewById(R.id.root_layout);

        userImg = (CircleImageView) findViewById(R.id.user_img);
        userName = (TextView) findViewById(R.id.user_name);
        userActionBtn = (TextView) findViewById(R.id.user_action_btn);
        userAddress = (TextView) findViewById(R.id.user_desc);
        userSign = (TextView) findViewById(R.id.user_sign);
        contentListView = (MyListView) findViewById(R.id.content_list);
        sexIv = (ImageView) findViewById(R.id.sex_iv);
        imgLineIv = (ImageView) findViewById(R.id.img_line_iv);

        layoutTitle = (RelativeLayout) findViewById(R.id.layout_title);
        titletxt = (TextView) findViewById(R.id.titletxt);
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        editBtn = (ImageView) findViewById(R.id.edit_btn);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        headerRl = (RelativeLayout) findViewById(R.id.header_rl);
        contentLl = (LinearLayout) findViewById(R.id.content_ll);
        layoutTitle.getBackground().setAlpha(0);
        ((View) editBtn.getParent()).setVisibility(View.GONE);
        initDrawable();
        initSocialMessageBadgeView();
    }

    @Override
    protected void setListener() {
        initImListener();
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        userActionBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);

        rootLayout.setMode(PullToRefreshBase.Mode.BOTH);
        rootLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getMorePageData();
            }
        });
        rootLayout.setScrollViewListener(new RefreshableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(RefreshableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Fade in the title bar as the header scrolls out of view
                int layoutHeight = headerRl.getMeasuredHeight() - layoutTitle.getMeasuredHeight();
                int alpha = y * 255 / layoutHeight;
                if (alpha >= 200) {
                    leftBtn.setImageResource(R.drawable.common_icon_title_back);
                    rightBtn.setImageResource(R.drawable.common_icon_message);
                    editBtn.setImageResource(R.drawable.common_icon_edit_black);
                    titletxt.setTextColor(getResources().getColor(R.color.c3));
                    layoutTitle.getBackground().setAlpha(255);
                    rightBtnBadgeView.setBackgroundResource(R.drawable.shape_c1_8);
                    showMessageBadgeView(msgCount);
                } else {
                    titletxt.setTextColor(getResources().getColor(R.color.c2));
                    layoutTitle.getBackground().setAlpha(alpha);
                    leftBtn.setImageResource(R.drawable.common_icon_back_white);
                    rightBtn.setImageResource(R.drawable.common_icon_message_white);
                    editBtn.setImageResource(R.drawable.common_icon_edit_white);
                    rightBtnBadgeView.setBackgroundResource(R.drawable.shape_c1c2_8);
                    showMessageBadgeView(msgCount);
                }
                LogUtils.e("y and layoutHeight", y + " -- " + layoutHeight);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_action_btn:
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageCtrl.start2ChatPage(mContext, userID, userBean.getUserName());
                    }
                });
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.edit_btn:
                PageCtrl.start2MySelfInfoActivity(mContext);
                break;
            case R.id.right_btn:
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {

                    @Override
                    public void onForward() {
                        PageCtrl.start2MessageCenter(mContext);

                    }
                });
                break;
            case R.id.gotoSocialBt:
                PageCtrl.start2MainActivity(mContext, 3);
                break;
        }
    }

    @Override
    protected void getFirstPageData() {
        pageNo = 1;
        hasNext = true;
        if (socialTimeLineBeans.size() > 0) {
            socialTimeLineBeans.clear();
        }
        getDataByPage();
    }

    @Override
    protected void getMorePageData() {
        if (hasNext) {
            pageNo++;
            getDataByPage();
        } else {
            rootLayout.onRefreshComplete();
        }
    }

    @Override
    protected void updateView() {
        setNoticeNum();
        userName.setText(userBean.getUserName());
        ImageLoaderUtils.displayImage(userBean.getUserHeadImageUrl(), userImg,
                ImageLoaderUtils.getElephantImageOptions());
        switch (userBean.getUserSex()) {
            case 1:
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.drawable.icon_social_male);
                userAddress.setText(lastCommunity);
                break;
            case 0:
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.drawable.icon_social_female);
                userAddress.setText(lastCommunity);
                break;
            default:
                sexIv.setVisibility(View.GONE);
                userAddress.setText(lastCommunity);
                break;
        }

        if (!TextUtils.isEmpty(userBean.getUserSign())) {
            userSign.setText(userBean.getUserSign());
        } else {
            userSign.setText("这家伙很懒，什么都没有写");
        }
        if ((selfUserID != null) && (selfUserID.equals(userID))) {
            ((View) editBtn.getParent()).setVisibility(View.VISIBLE);
            userActionBtn.setVisibility(View.GONE);
            headerRl.getLayoutParams().height = UIHelper.dip2px(240);
            titletxt.setText("我的主页");
        } else {
            userActionBtn.setVisibility(View.VISIBLE);
            userActionBtn.setText("私聊");
        }

    }

    @Override
    protected void onResume() {
        getUserData();
        super.onResume();
    }

    private void getDataByPage() {

        socialService.getFeedTimeLineByUser(userID, pageNo, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                rootLayout.onRefreshComplete();
                QDBaseParser<SocialTimeLineBean> QDBaseParser = new QDBaseParser<SocialTimeLineBean>(
                        SocialTimeLineBean.class) {
                };
                try {
                    List<SocialTimeLineBean> newSocialTimeLineBeans = QDBaseParser
                            .parseJsonArray(result);
                    if (QDBaseParser.isSuccess()) {
                        if ((newSocialTimeLineBeans == null || newSocialTimeLineBeans.size() == 0) && socialUserTimeLineAdapter.getCount() == 0) {
                            emptyView = CommonViewUtils.creatorView(LayoutInflater.from(mContext),
                                    5);
                            gotoSocialBt = (Button) emptyView.findViewById(R.id.gotoSocialBt);
                            gotoSocialBt.setOnClickListener(SocialUserHomeActivity.this);
                            addCommonEmptyView(contentLl, emptyView);
                            showEmptyView();
                        } else {
                            if (emptyView != null) {
                                hideEmptyView();
                            }
                            if (newSocialTimeLineBeans != null && newSocialTimeLineBeans.size() != 0) {
                                socialTimeLineBeans.addAll(newSocialTimeLineBeans);
                                socialUserTimeLineAdapter.notifyDataSetChanged();
                            } else {
                                hasNext = false;
                            }
                        }
                    }
                } 
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String strMsg) {
                rootLayout.onRefreshComplete();
                if (pageNo > 1) {
                    pageNo--;
                }
                imgLineIv.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getUserData() {
        socialService.getUserInfo(userID, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                progressDialog =
                        AlertUtil.showLoadingDialog(mContext, progressDialog);
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                    if (!TextUtils.isEmpty(result)) {
                        QDBaseParser<SocialUserBean> qdBaseBeanParser = new QDBaseParser<SocialUserBean>(
                                SocialUserBean.class) {
                        };

                        userBean = qdBaseBeanParser.parseJsonEntity(result);
                        if (qdBaseBeanParser.isSuccess()) {
                            JSONObject object = new JSONObject(result);
                            JSONObject dataObject = object.optJSONObject("data");
                            lastCommunity = dataObject != null ? dataObject.optString("lastCommunity") : "";
                        } else {
                            lastCommunity = "";
                            Toast.makeText(mContext, qdBaseBeanParser.getErrMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        updateView();
                    }
                } catch (Exception e) {
                    LogUtils.e("getUserData", String.valueOf(e));
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String strMsg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initDrawable() {
        edit = getResources().getDrawable(R.drawable.social_icon_userhome_edit);
        edit.setBounds(0, 0, edit.getMinimumWidth(),
                edit.getMinimumHeight());

        chat = getResources().getDrawable(R.drawable.social_icon_userhome_chat);
        chat.setBounds(0, 0, chat.getMinimumWidth(),
                chat.getMinimumHeight());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        RongCloudEvent.getInstance().unRegistTotalMessageListener(totalMessageObserver);
        QdApplication.getMsgNumChangeListeners().remove(msgNumChangeListener);
        super.onDestroy();
    }

    public void initSocialMessageBadgeView() {
        rightBtnBadgeView = ImageUtils.getQdBadgeView(mContext, rightBtn);
        rightBtnBadgeView.setBackgroundResource(R.drawable.shape_c1c2_8);
    }

    public void showMessageBadgeView(Integer num) {
        if (num == null) {
            num = 0;
        }
        if (num > 0) {
            rightBtnBadgeView.setText(IntegerUtil.formatBadgeNum(num));
            rightBtnBadgeView.show();
        } else {
            hideMessageBadeView();
        }
    }

    public void setNoticeNum(Integer num) {
        msgCount = num;
        if (num > 0) {
            showMessageBadgeView(num);
        } else {
            hideMessageBadeView();
        }
    }

    private void setNoticeNum() {
        Integer totalNum = 0;

        if (QdApplication.messageRemindList != null) {
            for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList
                        .get(i);

                totalNum = totalNum + messageRemindBean.getNoticeNum();

            }
        }

        totalNum = totalNum + RongCloudEvent.getInstance().getTotalMessageCount();
        setNoticeNum(totalNum);
    }

    public void hideMessageBadeView() {
        rightBtnBadgeView.hide();
    }
    
    private void initImListener() {
        totalMessageObserver = new RongCloudEvent.TotalMessageChangeObserver() {
            @Override
            public void onMessageChanged(int num) {
                Integer totalNum = 0;

                if (QdApplication.messageRemindList != null) {
                    for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                        HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList
                                .get(i);
                        if (messageRemindBean.getQueryType() == 1) {
                            messageRemindBean.getNoticeNum();
                        }

                        totalNum = totalNum + messageRemindBean.getNoticeNum();
                    }
                }

                totalNum = totalNum + RongCloudEvent.getInstance().getTotalMessageCount();
                setNoticeNum(totalNum);
            }
        };
        RongCloudEvent.getInstance().registTotalMessageListener(totalMessageObserver);
        
        
        msgNumChangeListener = new QdApplication.MsgNumChangeListener() {
            
            @Override
            public void onTotalNumChange(int totalNum) {
                setNoticeNum(RongCloudEvent.getInstance().getTotalMessageCount() + totalNum);
            }
            
            @Override
            public void onSysNumChange(int sysNum) {
            }
            
            @Override
            public void onSocailNumChange(int socialNum) {
            }
        };
        QdApplication.addMsgNumChangeListener(msgNumChangeListener);
     
    }
}
