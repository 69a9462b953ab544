package com.taldabex.community.business.newsocial.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicAdapter;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.persenter.INewSocialUserListener;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicOperationPresenter;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialUserHomeScrollTouch;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialUserPersenter;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.utils.BadgeViewUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.sdk.utils.ScreenUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 社群主页展示
 *
 */

public class NewSocialUserHomeActivity extends QDBaseActivity implements IPostsAttribute ,RadioGroup.OnCheckedChangeListener,INewSocialUserListener,
        View.OnClickListener,PullToRefreshBase.OnRefreshListener2,NewSocialUserHomeScrollTouch.OnListViewScrollListener,
        NewSocialTopicOperationContacts.View{

    public static final String KEY_IS_MINE = "key_is_mine";
    public static final String KEY_USER_ID = "key_userId";

    private RefreshableListView refreshableView;
    private ListView listview;
    private NewSocialTopicAdapter adapter;
    public NewSocialUserPersenter userPersenter;
    private RadioGroup userRadioGroup;      //切换状态栏

    private CircleImageView userImageView;  //用户头像
    private TextView userSignView;          //是否签名认证
    private TextView userNameView;          //用户名称
    private TextView userDescView;          //用户描述
    private TextView userEditView;          //编辑按钮

    private RelativeLayout titleLayout;
    private TextView titleView;             //标题栏
    private ImageView backView;             //返回
    private ImageView messageView;           //私信


    private LinearLayout emptyLayout;       //空页面布局
    private TextView emptyText;       //空页面文本
    private Button emptyButton;       //空页面按钮

    private List<NewSocialTopicBean> newSocialTopicList = new ArrayList<>();

    private List<NewSocialTopicBean> mineSocialTopicList = new ArrayList<>();
    private List<NewSocialTopicBean> attendedSocialTopicList = new ArrayList<>();

    private FragmentManager fragmentManager;
    /**
     * 1 is the user's own posts tab and 2 the attended tab; it is the type passed to every posts
     * request and picks the cache list.
     */
    public int DefaultPostsType = 1;  //当前默认的类型
    private String userId;  //获取用户Id
    private boolean isMine; //是否用户自己进来


    private NewSocialTopicOperationPresenter operationPersenter;

    private TopicRefreshReceiver topicRefreshReceiver;
    private final  int REQUEST_INPUT=10;
    private BadgeView messageBadgeView;
    private String username;
    private int isFreeze;
    private Integer msgCount= 0;
    private Dialog loadingDialog;
    private TextView userPhotoView;
    private RongCloudEvent.TotalMessageChangeObserver totalMessageObserver;
    private QdApplication.MsgNumChangeListener msgNumChangeListener;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.newsocial_activity_user_home);
        userPersenter = new NewSocialUserPersenter(this);
        operationPersenter = new NewSocialTopicOperationPresenter(this);
        fragmentManager = getSupportFragmentManager();

        //添加刷新广播接收
        topicRefreshReceiver = new TopicRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldabex.community.newsocial.REFRESH");
        // Registered on mContext, so it must be unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(topicRefreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(topicRefreshReceiver, intentFilter);
        }

    }

    /**
     * class:刷新广播接收，刷新数据
     *
     *
     * */
    public class TopicRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 3 updates and 4 deletes a topic in the visible list; any other value, including the
            // 2 this activity broadcasts, is ignored here.
            int mRefreshType =intent.getIntExtra("newsocial_refresh_key", 0);
            switch (mRefreshType){
                case 3:
                    NewSocialTopicBean mUpdateBean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    userPersenter.updateLocalTopic(newSocialTopicList, mUpdateBean);
                    break;
                case 4:
                    NewSocialTopicBean mDeleteBean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    userPersenter.deleteLocalTopic(newSocialTopicList, mDeleteBean);
                    break;
            }

        }
    }

    @Override
    protected void initView() {
        refreshableView = (RefreshableListView) findViewById(R.id.newsocial_user_scrollView);
        // Pulling down reloads user info and the first page; pulling up loads more of the current
        // type.
        refreshableView.setMode(PullToRefreshBase.Mode.BOTH);
        listview = refreshableView.getRefreshableView();
        adapter = new NewSocialTopicAdapter(this,fragmentManager, newSocialTopicList,operationPersenter,false);
        listview.setAdapter(adapter);

        titleLayout = (RelativeLayout) findViewById(R.id.newsocial_user_titleLayout);
        titleView = (TextView) findViewById(R.id.newsocial_user_title);
        backView = (ImageView)findViewById(R.id.newsocial_user_back);
        messageView = (ImageView)findViewById(R.id.newsocial_user_message);
        messageBadgeView = BadgeViewUtil.getQdBadgeView(mContext, messageView);
        messageBadgeView.setBackgroundResource(R.drawable.shape_c1c2_8);
        userPhotoView = (TextView)findViewById(R.id.newsocial_user_photos);

        // The title bar starts fully transparent over the header and is faded in by
        // onScrollYAlpha.
        titleLayout.getBackground().setAlpha(0);
        //设置layout
        View headView = getLayoutInflater().inflate(R.layout.newsocial_user_home_header, null);
        userImageView = (CircleImageView) headView.findViewById(R.id.newsocial_user_image);
        userSignView = (TextView) headView.findViewById(R.id.newsocial_user_sign);
        userNameView = (TextView)headView.findViewById(R.id.newsocial_user_name);
        userDescView = (TextView)headView.findViewById(R.id.newsocial_user_desc);
        userEditView = (TextView)headView.findViewById(R.id.newsocial_user_edit);
        userRadioGroup = (RadioGroup)headView.findViewById(R.id.newsocial_user_radioGroup);
        // The header scrolls with the list, which is what the scroll listener measures for the
        // title fade.
        listview.addHeaderView(headView);

        View footerView = getLayoutInflater().inflate(R.layout.newsocial_userinfo_empty, null);
        emptyLayout = (LinearLayout)footerView.findViewById(R.id.newsocia_userinfo_empty_layout);
        emptyText = (TextView)footerView.findViewById(R.id.newsocial_user_empty_text);
        emptyButton = (Button)footerView.findViewById(R.id.newsocial_user_empty_button);
        listview.addFooterView(footerView);
        // The empty footer stays attached to the list; the empty state is shown or hidden by its
        // visibility alone.
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        initImListener();
        messageView.setOnClickListener(this);
        refreshableView.setOnRefreshListener(this);
        userRadioGroup.setOnCheckedChangeListener(this);
        userPhotoView.setOnClickListener(this);
        backView.setOnClickListener(this);
        userEditView.setOnClickListener(this);
        emptyButton.setOnClickListener(this);
        // The fade distance is 230dp converted to pixels for this screen.
        listview.setOnScrollListener(new NewSocialUserHomeScrollTouch(ScreenUtil.dip2px(mContext, 230), this));
    }



    @Override
    protected void getData() {
        userId = getIntent().getStringExtra(KEY_USER_ID);
        // A missing extra means the page is treated as the user's own.
        isMine = getIntent().getBooleanExtra(KEY_IS_MINE, true);
        initSettings(isMine);
        // The first tab is loaded here directly rather than through the radio group listener.
        setTabChecked(R.id.newsocial_user_minePosts);

    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setTabChecked(checkedId);
    }



    /**
     * 发送请求
     * */
    private void requestPosts(){
        userPersenter.getUserInfo(userId);
        userPersenter.getUserPosts(userId, DefaultPostsType);
    }


    /**
     * 上拉发送请求
     * */
    private void requestPostsMore(){
        userPersenter.getUserPostsMore(userId,DefaultPostsType);
    }



    @Override
    public void setUserTopicData(List<NewSocialTopicBean> newSocialTopicBeanList) {
        emptyLayout.setVisibility(View.GONE);
        // Results are appended, so a refresh relies on clearTopicData having emptied the list
        // first. The cache that receives them is picked by the tab selected when the result
        // arrives, not when it was requested.
        newSocialTopicList.addAll(newSocialTopicBeanList);
        adapter.notifyDataSetChanged();
        switch (DefaultPostsType){
            case 1:
                mineSocialTopicList.addAll(newSocialTopicBeanList);
                break;
            case 2:
                attendedSocialTopicList.addAll(newSocialTopicBeanList);
                break;
        }
    }



    /**
     * 根据是否本人设置头部显示
     * */

    private void initSettings(boolean isMine) {

        // The tabs and photo entry appear only on the user's own page, so other users' pages stay
        // on type 1.
        userRadioGroup.setVisibility(isMine? View.VISIBLE : View.GONE);
        userPhotoView.setVisibility(isMine ? View.VISIBLE : View.GONE);
        titleView.setText(isMine ? getString(R.string.social_group_mine_home_title) : getString(R.string.social_group_user_home_title));
        // The same view edits one's own profile or opens a private chat; onClick branches on
        // isMine in the same way.
        userEditView.setText(isMine? "编辑" : "私聊");

    }

    /***
     * 设置头部数据
     * @param userImageStr 头部用户图片路径
     * @param userNameStr 用户名称
     * @param userSign 用户签名
     * @param userDesc 用户描述
     * */
    @Override
    public void setUserInfo(String userImageStr, String userNameStr, String userSign,int isFreeze ,String userDesc) {
        this.username = userNameStr;
        this.isFreeze = isFreeze;
        // The badge is recounted each time user info arrives.
        setNoticeNum();
        ImageManager.displayCircleImage(mContext, userImageStr, userImageView);
        userNameView.setText(userNameStr);
        // A null or empty signature is shown as empty text.
        userDescView.setText(TextUtils.isEmpty(userSign)?"":( userSign));
    }

    @Override
    public void setEmptyView() {
        // The list is cleared here as well, so the empty footer never sits under stale topics.
        newSocialTopicList.clear();
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
        setEmptyType(DefaultPostsType);
    }

    public void setEmptyType(int tabType){

        switch (tabType){
            case 1:

                // For another user only the button is hidden and the text keeps whatever it held
                // before.
                if (isMine){
                    emptyText.setText("还没有发布过帖子/投票/报名哦~");
                    emptyButton.setVisibility(View.VISIBLE);
                }else {
                    emptyButton.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                emptyText.setText("还没有参与过投票/报名哦~");
                emptyButton.setVisibility(View.INVISIBLE);
                break;


        }

    }




    /**
     * 刷新方法
     * */
    @Override
    public void setRefreshing() {
        refreshableView.setRefreshing();
    }
    @Override
    public void onRefreshComplete() {
        refreshableView.onRefreshComplete();
    }
    @Override
    public void clearTopicData() {
        // Only the current tab's cache is cleared; the adapter is notified later by
        // setUserTopicData or setEmptyView.
        newSocialTopicList.clear();
        switch (DefaultPostsType){
            case 1:
                mineSocialTopicList.clear();
                break;
            case 2:
                attendedSocialTopicList.clear();
                break;
        }
    }

    @Override
    public void setNoMore() {
        refreshableView.setNoMore();
    }

    //根据点击的tab设置type
    private void setTabChecked(int radioId) {
        //切换列表清空数据
        newSocialTopicList.clear();
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
        switch (radioId) {
            case R.id.newsocial_user_minePosts: //我的帖子
                DefaultPostsType = 1;
                // A non-empty cache is shown without a request; an empty result caches nothing, so
                // selecting that tab again requests again.
                if (mineSocialTopicList.size()>0){
                    newSocialTopicList.addAll(mineSocialTopicList);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // On a cache miss both the user info and the first page of posts for the new type
                // are requested.
                requestPosts();
                break;
            case R.id.newsocial_user_mineAttended: //我参加的帖子
                DefaultPostsType = 2;
                if (attendedSocialTopicList.size()>0){
                    newSocialTopicList.addAll(attendedSocialTopicList);
                    adapter.notifyDataSetChanged();
                    return;
                }
                requestPosts();
                break;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsocial_user_photos:
                PageHelper.start2NewSocialUserPhotoActivity(mContext,userId);
                break;
            case R.id.newsocial_user_back:
                finish();
                break;
            case R.id.newsocial_user_message:
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageHelper.start2MessageCenter(mContext);
                    }
                });
                break;

            case R.id.newsocial_user_edit:
                if (isMine){
                    PageHelper.start2MySelfInfoActivity(this);
                }else{
                    // A frozen account (isFreeze 1) cannot be messaged; a toast explains why.
                    if (isFreeze == 1) {
                        Toast.makeText(mContext, "此邻聚账户已被冻结" , Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // username only exists once setUserInfo has run, so before the user info loads
                    // this tap does nothing.
                    if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(username)){
                        return;
                    }else {
                        PageHelper.start2ChatPage(mContext,userId,username);
                    }
                }
                break;
            case R.id.newsocial_user_empty_button:
                // The main screen is opened with 3 and this page is closed.
                PageHelper.start2MainActivityForTopic(mContext, 3);
                finish();
                break;
        }
    }

    /***
     *
     *
     * 上拉下拉操作
     * */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
       requestPosts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        requestPostsMore();
    }

    /**
     * 点赞  评论回调
     *
     *
     * */
    @Override
    public void operationSuccess(NewSocialTopicBean newSocialTopicBean, int position) {

        // Only the visible list gets the new bean at this position; the per-tab cache lists keep
        // the bean they already held, so switching tabs away and back shows the cached copy.
        newSocialTopicList.set(position,newSocialTopicBean);
        adapter.notifyDataSetChanged();
    }



    @Override
    public void operationFail(String errorString) {

        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void turnToSignUpChat(String groupNameStr, String groupIdStr, String groupRoleStr) {
        PageHelper.start2IMGroupActivity(this, groupNameStr, groupIdStr, groupRoleStr);
        // Tells other pages listening on the same action to refresh with type 2.
        Intent broadCastIntent=new Intent("com.taldabex.community.newsocial.REFRESH");
        broadCastIntent.putExtra("newsocial_refresh_key", 2);
        mContext.sendBroadcast(broadCastIntent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_INPUT:

                // On RESULT_OK the returned intent is expected to carry the comment bean under
                // "content".
                if (Activity.RESULT_OK==resultCode){
                    NewSocialCommentBean commentBean=(NewSocialCommentBean)data.getSerializableExtra("content");
                    operationPersenter.doComment(commentBean,false);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollYAlpha(int alpha) {
        // From 200 up the bar snaps to opaque 255 with dark icons; below it the alpha is used as
        // is with white icons, e.g. 120 gives a partly see-through bar.
        if (alpha>=200){
            backView.setImageResource(R.drawable.common_icon_title_back);
            messageView.setImageResource(R.drawable.common_icon_message);
            titleView.setTextColor(getResources().getColor(R.color.c3));
            titleLayout.getBackground().setAlpha(255);
            messageBadgeView.setBackgroundResource(R.drawable.shape_c1_8);
            // The stored count is redrawn because the badge background was just replaced.
            showMessageBadgeView(this.msgCount);
        }else{
            titleView.setTextColor(getResources().getColor(R.color.c2));
            titleLayout.getBackground().setAlpha(alpha);
            backView.setImageResource(R.drawable.common_icon_back_white);
            messageView.setImageResource(R.drawable.common_icon_message_white);
            messageBadgeView.setBackgroundResource(R.drawable.shape_c1c2_8);
            showMessageBadgeView(this.msgCount);
        }
    }
    public void showMessageBadgeView(Integer badgeNoticeNum){
        // A null count is treated as zero, which hides the badge.
        if(badgeNoticeNum == null){
            badgeNoticeNum = 0;
        }
        if(badgeNoticeNum > 0){
            messageBadgeView.setText(NumUtil.formatBadgeNum(badgeNoticeNum));
            messageBadgeView.show();
        }else{
            hideMessageBadeView();
        }
    }

    /**
     * msgNum must not be null, since it is unboxed for the comparison. The count is stored so
     * scroll changes can redraw the badge.
     */
    public void setNoticeNum(Integer msgNum){
        this.msgCount = msgNum;
        if(msgNum > 0){
            showMessageBadgeView(msgNum);
        }else{
            hideMessageBadeView();
        }
    }

    /**
     * Total is every remind entry's notice count plus the IM unread total, e.g. reminds 2 and 3
     * with 4 unread IM messages gives 9.
     */
    private void setNoticeNum() {
        Integer noticeNum =0;
        Integer temp =0;
        if (QdApplication.messageRemindList!=null) {
            for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                HomeMessageRemindBean msg = QdApplication.messageRemindList.get(i);
                temp += msg.getNoticeNum();
            }
        }
        noticeNum=noticeNum+temp+ RongCloudEvent.getInstance().getTotalMessageCount();
        setNoticeNum(noticeNum);


    }

    public void hideMessageBadeView(){
        messageBadgeView.hide();
    }
    /**
     * 注册会话消息监听
     */
    private void initImListener() {

        // 设置会话监听

        totalMessageObserver = new RongCloudEvent.TotalMessageChangeObserver() {
            @Override
            public void onMessageChanged(int totalCount) {
                Integer temp =0;
                if (QdApplication.messageRemindList!=null) {
                    for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                        HomeMessageRemindBean msg = QdApplication.messageRemindList.get(i);
                        if(msg.getQueryType().equals(1)){
                            msg.getNoticeNum();
                        }
                        temp += msg.getNoticeNum();
                    }
                }
                // Recomputes the same sum as setNoticeNum() whenever the IM unread total changes.
                NewSocialUserHomeActivity.this.setNoticeNum(temp + RongCloudEvent.getInstance().getTotalMessageCount());
            }
        };
        RongCloudEvent.getInstance().registTotalMessageListener(totalMessageObserver);

        msgNumChangeListener = new QdApplication.MsgNumChangeListener() {
            @Override
            public void onTotalNumChange(int totalNum) {
                // The new remind total is added to the current IM unread total.
                NewSocialUserHomeActivity.this.setNoticeNum(RongCloudEvent.getInstance().getTotalMessageCount() + totalNum);
            }

            @Override
            public void onSysNumChange(int sysNum) {
            }

            @Override
            public void onSocailNumChange(int socailNum) {
            }

        };
        QdApplication.addMsgNumChangeListener(msgNumChangeListener);

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch keeps onDestroy going so super.onDestroy still runs.
        try{
            mContext.unregisterReceiver(topicRefreshReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
        RongCloudEvent.getInstance().unRegistTotalMessageListener(totalMessageObserver);
        QdApplication.getMsgNumChangeListeners().remove(msgNumChangeListener);

        super.onDestroy();
    }
}
