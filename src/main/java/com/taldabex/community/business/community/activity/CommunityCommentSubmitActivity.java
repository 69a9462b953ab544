/*
 * Screen for writing a comment or a reply on a topic, with a switch between the soft keyboard and
 * an emoji panel. The topic id, reply name, reply comment id and an optional int tag come from the
 * intent. Sending trims the text, resets PostCommentModel with it and issues a request; a
 * successful response posts a CommunityCommentSubmitSuccessEvent on the event bus and closes the
 * screen. The screen also closes on back, on a tap on the background view, or when the keyboard
 * hides while the emoji panel is hidden.
 */
package com.taldabex.community.business.community.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.TopicComment;
import com.taldabex.community.business.community.model.PostCommentModel;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.constant.eventbus.CommunityCommentSubmitSuccessEvent;
import com.taldabex.community.global.func.widget.emojicon.EmojiconEditText;
import com.taldabex.community.global.func.widget.emojicon.EmojiconsFragment;
import com.taldabex.community.global.func.widget.emojicon.emoji.Emojicon;
import com.taldabex.community.keyboard.KeyboardHeightListener;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class CommunityCommentSubmitActivity extends QDBaseActivity implements View.OnClickListener,
        EmojiconsFragment.EmojiconListener,
        CompoundButton.OnCheckedChangeListener, KeyboardHeightListener.OnKeyboardChangeListener {

    public static final String KEY_TOPIC_ID = "topicId";
    public static final String KEY_REPLY_NAME = "replyName";
    public static final String KEY_REPLY_COMMENT_ID = "replyCommentId";
    public static final String KEY_TAG = "tag";

    private LinearLayout bottomLayout;
    private View bgView;
    private FrameLayout emojiconsFrame;
    private CheckBox emojiCheckBox;
    private TextView sendButton;

    private String topicId;
    private String replyName;
    private String replyCommentId;
    /**
     * Stays -1 when no tag extra was passed, which picks the tag-less event constructor in
     * postCommentSuccessEvent.
     */
    private Integer tag;

    private PostCommentModel commentModel;

    private EmojiconEditText commentEditText;
    private InputMethodManager inputMethodManager;
    /**
     * Keyboard watcher created in setListener and unregistered in onDestroy; it reports show and
     * hide changes to onKeyboardChange.
     */
    private KeyboardHeightListener commentPresenter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_comment_submit);
        topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        replyName = getIntent().getStringExtra(KEY_REPLY_NAME);
        replyCommentId = getIntent().getStringExtra(KEY_REPLY_COMMENT_ID);
        tag = getIntent().getIntExtra(KEY_TAG, -1);
        commentModel = new PostCommentModel();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void getData() {
        // The hint names the reply target only when a reply comment id is present; otherwise the
        // layout's default hint stays.
        if (!TextUtils.isEmpty(replyCommentId)) {
            commentEditText.setHint("回复 " + replyName);
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void initView() {
        assignViews();
        bindEditViews();
        // Focus moves to the input and the emoji fragment is added to its frame, created with true
        // passed to newInstance.
        commentEditText.requestFocus();
        showEmojiconPanel(true);
    }

    private void assignViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
        bgView = findViewById(R.id.bg);
        emojiconsFrame = (FrameLayout) findViewById(R.id.fl_emojicons);
    }

    private void bindEditViews() {
        emojiCheckBox = (CheckBox) findViewById(R.id.emoji_cb);
        commentEditText = (EmojiconEditText) findViewById(R.id.comment_content_et);
        sendButton = (TextView) findViewById(R.id.send_btn_tv);

    }

    @Override
    protected void setListener() {
        sendButton.setOnClickListener(this);
        emojiCheckBox.setOnCheckedChangeListener(this);
        commentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input closes a visible emoji panel and unchecks the toggle; the
                // uncheck fires onCheckedChanged with false, which brings up the keyboard.
                if (emojiconsFrame.getVisibility() == View.VISIBLE) {
                    emojiconsFrame.setVisibility(View.GONE);
                    emojiCheckBox.setChecked(false);
                }
            }
        });
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the background view closes the screen without sending anything.
                finish();
            }
        });

        commentPresenter = new KeyboardHeightListener(this);
        commentPresenter.setKeyboardChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        commentPresenter.unregisterLayoutListener();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn_tv:
                String content = commentEditText.getText().toString().trim();
                // Text made only of whitespace trims to empty and is ignored, so no request is
                // sent.
                if (!TextUtils.isEmpty(content)) {
                    submitComment(content);

                }
                break;
        }
    }

    /**
     * 发表评论
     */
    private void submitComment(String content) {
        // The same model is reset with the current topic, text and reply id before each request.
        commentModel.resetCommentModel(topicId, content, replyCommentId);
        commentModel.request(new QDHttpParserCallback<TopicComment>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                // Hides the loading indicator that onBefore showed; onAfter receives both the
                // response and any exception.
                hideLoading();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<TopicComment> response) {
                // Only a response that reports success posts the event and closes the screen;
                // otherwise the screen stays open with the text still in place.
                if (response.isSuccess()) {
                    postCommentSuccessEvent(response.getData());
                    finish();
                }

            }
        });
    }

    private void postCommentSuccessEvent(TopicComment comment) {
        CommunityCommentSubmitSuccessEvent event;
        // Example: a caller that passed tag 3 gets an event carrying 3; with no tag extra the
        // value is -1 and the constructor without a tag is used.
        if (tag != -1) {
            event = new CommunityCommentSubmitSuccessEvent(comment, tag);
        } else {
            event = new CommunityCommentSubmitSuccessEvent(comment);
        }
        EventBusHelper.getInstance().post2(event);
    }



    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(commentEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(commentEditText, emojicon);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked forces the keyboard up and hides the panel; checked hides the keyboard and
        // shows the panel, but only while the input method is active, otherwise nothing changes.
        if (!isChecked) {
            inputMethodManager.showSoftInput(commentEditText, InputMethodManager.SHOW_FORCED);
            emojiconsFrame.setVisibility(View.GONE);
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                emojiconsFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press with repeat count 0 finishes the screen directly; repeated key events
        // from a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // A keyboard that closes while the emoji panel is hidden ends the screen; when switching
        // to emojis, onCheckedChanged makes the panel visible right after hiding the keyboard, so
        // the screen stays open.
        if (emojiconsFrame.getVisibility() == View.GONE && !isShow) {
            finish();
        }
    }

    private void showEmojiconPanel(boolean hide) {
        EmojiconsFragment emojiconsFragment = EmojiconsFragment.newInstance(hide);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_emojicons, emojiconsFragment)
                .commit();
    }

}
