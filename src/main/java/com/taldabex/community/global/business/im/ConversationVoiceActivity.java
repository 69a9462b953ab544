/*
 * Hosts a RongIM ConversationFragment for the conversation URI carried in the launching intent.
 * The title starts from the URI's "title" parameter and is replaced by the user name if the server
 * lookup for "targetId" succeeds. While the screen is open, ConversationManager records the voice
 * conversation type and the target id; onDestroy resets the type to -1. The back key and the
 * title's left button both go through exitToMain.
 */
package com.taldabex.community.global.business.im;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.business.im.bean.AppUserInfo;
import com.taldabex.community.global.business.im.manager.ConversationManager;
import com.taldabex.community.im.model.AppUserQueryModel;
import com.taldabex.community.router.PageNavigator;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import io.rong.imkit.fragment.ConversationFragment;

public class ConversationVoiceActivity extends QDBaseTitleActivity {

    private String title;
    private String targetId;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        ConversationFragment fragment = new ConversationFragment();

        Uri uri = getIntent().getData();
        // The fragment opens whichever conversation the intent's data URI describes, so that URI
        // must be set on the intent.
        fragment.setUri(uri);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commit();
    }

    @Override
    protected void setListener() {
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitToMain();
            }
        });
    }


    @Override
    public void onBackPressed() {
        exitToMain();
    }

    @Override
    protected void getData() {
        //记录当前打开的会话用于通知设置是否显示
        ConversationManager.getInstance().setCurrentConversation(ConversationManager.CONVERSATION_VOICE);
        // Dereferences the intent data without a null check, so launching this screen without a
        // data URI fails here.
        title = getIntent().getData().getQueryParameter("title");
        targetId = getIntent().getData().getQueryParameter("targetId");
        updateTitleTxt(title);

        // An empty targetId leaves the manager's previous target id unchanged.
        if (!TextUtils.isEmpty(targetId)) {
            ConversationManager.getInstance().setTargetId(targetId);
        }
        loadUserInfo();
    }

    /**
     * Queries the user by targetId and, on a successful response, replaces the title with that
     * user's name. Errors are swallowed, so the title from the URI stays as it was.
     */
    private void loadUserInfo() {
        try {
            AppUserQueryModel request = new AppUserQueryModel(targetId);
            request.request(new QDHttpParserCallback<AppUserInfo>() {
                @Override
                public void onSuccess(QDResponse<AppUserInfo> qdResponse) {
                    if (qdResponse.isSuccess()) {
                        updateTitleTxt(qdResponse.getData().getUserName());
                    }
                }

                @Override
                public void onError(QDResponseError qdResponseError, String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitToMain(){
        // The activity finishes first. If the static main activity reference is null or already
        // finishing, the main screen is then opened on its social tab, so closing a conversation
        // opened on its own does not leave the app without a home screen.
        finish();
        if(MainActivity.mMainActivity == null ||  MainActivity.mMainActivity.isFinishing()) {
            //通知打开APP跳转到首页。
            PageNavigator.openMainTabPlain((Context) mContext, MainActivity.SocialTab);
        }
    }

    @Override
    protected void onDestroy() {
        // The value -1 marks that no conversation is currently open.
        ConversationManager.getInstance().setCurrentConversation(-1);
        super.onDestroy();
    }

}
