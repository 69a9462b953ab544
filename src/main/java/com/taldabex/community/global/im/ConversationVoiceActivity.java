/*
 * Shows a one-to-one Rong conversation for the launch URI with voice-only input. initView switches
 * RongIM's global primary input to a voice provider with no extensions and adds the conversation
 * fragment. getData tags the current conversation as voice, clears stored voice messages for the
 * target, and fetches the user's name for the title. onDestroy clears the tag and restores the
 * text input with image and camera extensions, because input providers are global RongIM state
 * shared with the other chat screens.
 */
package com.taldabex.community.global.im;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.framework.activity.TitleAbsBaseActivity;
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
import io.rong.imkit.widget.provider.VoiceInputProvider;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;

public class ConversationVoiceActivity extends TitleAbsBaseActivity {
    /**标题*/
    private String titleName;
    /**会话目标的accountID*/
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
        VoiceInputProvider voiceInputProvider = new VoiceInputProvider(RongContext.getInstance());

        voiceInputProvider.setMaxVoiceDuration(10);
        //设置语音输入框，不带扩展功能
        RongIM.getInstance().setPrimaryInputProvider(voiceInputProvider);
        InputProvider.ExtendProvider[] provider = {
        };
        // An empty array removes every extension button from private conversations while this
        // screen is alive.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);


        ConversationFragment fragment = new ConversationFragment();

        // The launch URI goes to the fragment unchanged, so it must be a Rong conversation URI
        // that also carries the title and targetId that getData reads.
        Uri uri=getIntent().getData();
        fragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, because initView runs once per creation.
        transaction.add(R.id.rong_content, fragment);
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
    protected void getData() {

        RongCloudEvent.getInstance().setCurrentConversationTag(RongCloudEvent.VOICE_TAG);

        // Requires a data URI on the launch intent; getData reads it without a null check.
        titleName = getIntent().getData().getQueryParameter("title");
        targetId = getIntent().getData().getQueryParameter("targetId");
        // Shows the URI title first; getUserInfo may then replace it with the server's user name.
        updateTitleTxt(titleName);
        if (!TextUtils.isEmpty(targetId)){
            RongCloudEvent.getInstance().removeVoicePrivateMessage(targetId);
        }
        getUserInfo();
    }


    /**
     * Requests the target user's info and, when the parser reports success, shows that user name
     * as the title. Request failures are ignored, and JSON errors are only logged.
     */
    private void getUserInfo() {
        try {
            IMService imService=new IMService(mContext);
            imService.getUserInfo(targetId, new BaseHttpRequestCallBack() {

                @Override
                public void onSuccessCallBack(String result) {
                    QDBaseParser<AppUserInfo> parser=new QDBaseParser<AppUserInfo>(AppUserInfo.class){
                    };
                    try {
                        AppUserInfo info=parser.parseJsonEntity(result);
                        if (parser.isSuccess()){
                            updateTitleTxt(info.getUserName());
                        }
                    }catch (JSONException e){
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same exit path as the group screen: finish, then start the main activity if it is missing or
     * finishing.
     */
    private void finishSelf(){
        finish();
        if(MainActivity.mMainActivity==null || MainActivity.mMainActivity.isFinishing()){
            PageCtrl.start2MainActivityFromPush(mContext,3);
        }
    }


    @Override
    protected void onDestroy() {
        // Replaces the voice tag set in getData with -1 before the input providers are restored.
        RongCloudEvent.getInstance().setCurrentConversationTag(-1);
        RongIM.getInstance().setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance()),//相机
        };
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        super.onDestroy();
    }
}
