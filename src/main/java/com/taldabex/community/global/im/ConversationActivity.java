/*
 * Hosts a Rong IM private chat. initView sets up the input bar with text, image and camera input
 * and adds a ConversationFragment built from the intent's Uri. getData reads the title and
 * targetId from that Uri, removes the target's pending message notifications, and starts IMService
 * requests for the blacklist and for the target's user info. Blacklist status is kept per instance
 * in mIsBlack and in the static pair isBlack and blackTargetId, which goes to the "more" page.
 * onResume and onPause move the flag between the two so stacked chats don't overwrite each other.
 */
package com.taldabex.community.global.im;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.social.home.bean.SocialBlackBean;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.business.watch.cache.WatchCacheUtils;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.im.bean.AppUserInfo;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.im.httpservice.IMService;
import com.taldabex.community.global.utils.PageCtrl;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 加载聊天界面
 */
public class ConversationActivity extends TitleAbsBaseActivity {
    private FrameLayout rongContent;
    private String titleName;
    private String targetId;
    private IMService imService;
    /**
     * Public, static and shared by every open chat; it only describes the chat whose targetId
     * equals blackTargetId.
     */
    public static boolean isBlack;
    private static String blackTargetId;
    /**
     * This instance's own flag, kept while another chat holds the static pair.
     */
    private boolean mIsBlack;

    @Override
    protected String getTitleText() {
        // Left empty because getData sets the title from the Uri and later from the user info
        // reply.
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        imService = new IMService(mContext);
        isBlack = false;
    }

    @Override
    protected void initView() {
        setRightBtnTxt(getString(R.string.social_default_more));
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageCtrl.start2ImMore(mContext, targetId, isBlack);
            }
        });
        rongContent = (FrameLayout) findViewById(R.id.rong_content);
        // These providers are set on the global RongIM instance, so they apply to every private
        // conversation, not only this screen.
        RongIM.getInstance().setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));


        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance()),//相机
        };

        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setUri(getIntent().getData());

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction
                .add(R.id.rong_content, fragment);

        transaction.commit();
    }

    @Override
    protected void setListener() {
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another chat opened in the meantime would have claimed blackTargetId. For example, with
        // chat A open, chat B sets it to B; on returning to A, this restores A's mIsBlack into
        // isBlack and reclaims the pair.
        if (!TextUtils.equals(blackTargetId, targetId)) {
            isBlack = mIsBlack;
            blackTargetId = targetId;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because isBlack is public and static, it may have changed while this chat held the pair,
        // so it is copied back into mIsBlack before another chat takes over.
        if (TextUtils.equals(blackTargetId, targetId)) {
            mIsBlack = isBlack;
        }
    }

    @Override
    protected void getData() {
        titleName = getIntent().getData()
                .getQueryParameter("title");
        targetId = getIntent().getData()
                .getQueryParameter("targetId");
        // Claims the static pair at once, before the blacklist reply arrives.
        blackTargetId = targetId;
        updateTitleTxt(titleName);
        List<String> watchIds = getWatchIds();
        if (!TextUtils.isEmpty(targetId)) {
            // Voice notifications are removed only when the target is a cached watch, while
            // private-message notifications are removed for any non-empty target.
            if (watchIds.contains(targetId)) {
                RongCloudEvent.getInstance().removeVoicePrivateMessage(targetId);
            }
            RongCloudEvent.getInstance().removePrivateMessage(targetId);
        }
        getBlackUser();
        getUserInfo();
    }

    private void getUserInfo() {
        try {
            IMService imService = new IMService(mContext);
            imService.getUserInfo(targetId,new BaseHttpRequestCallBack(){

                @Override
                public void onStartCallBack() {
                }

                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<AppUserInfo> parser = new QDBaseParser<AppUserInfo>(AppUserInfo.class){};
                    try {
                        AppUserInfo info = parser.parseJsonEntity(result);
                        if(parser.isSuccess()){
                            // The server's user name replaces the Uri title only when the parser
                            // reports success; a JSONException keeps the Uri title.
                            updateTitleTxt(info.getUserName());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBlackUser() {
        imService.getBlackUser(CacheConstant.getmCacheUser().getAccountId(), new BaseHttpRequestCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                QDBaseParser<SocialBlackBean> parser = new QDBaseParser<SocialBlackBean>(SocialBlackBean.class){};
                try {
                    List<SocialBlackBean> listData = parser.parseJsonArray(result, "users");
                    if(parser.isSuccess()){
                        for(SocialBlackBean item : listData){
                            if(item.getUserId().equals(targetId)){
                                mIsBlack = true;
                                // The reply may arrive after another chat has taken over the
                                // static pair, so isBlack is set only if this chat still owns it;
                                // otherwise onResume applies mIsBlack later.
                                if (TextUtils.equals(blackTargetId, targetId)) {
                                    isBlack = true;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            }

        });
    }

    private void finishSelf() {
        finish();
        // If the main screen was never created or is finishing, it is started through PageCtrl
        // with 3 after this chat finishes.
        if (MainActivity.mMainActivity == null
                || MainActivity.mMainActivity.isFinishing()) {
            PageCtrl.start2MainActivityFromPush(mContext, 3);
        }
    }

    private List<String> getWatchIds() {

        List<String> watchIdList = new ArrayList<String>();
        List<WatchAccountInfoBean> watchBeanList = WatchCacheUtils.instance.readWatchInfoes();
        // A null or empty cache yields an empty list, so the contains check in getData needs no
        // null test.
        if (watchBeanList != null && watchBeanList.size() > 0) {
            for (WatchAccountInfoBean watchBean : watchBeanList) {
                watchIdList.add(watchBean.getId());
            }
        }
        return watchIdList;
    }
}
