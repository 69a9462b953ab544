/*
 * Lets the user write a comment, optionally with emoji, and returns it to the caller as the
 * activity result. onQdCreate sets the layout and grabs the input-method service; initView finds
 * the views, focuses the text field and installs the emoji grid. getData reads the request bean
 * from the intent, and setListener wires the send button, the emoji toggle and the presenter. The
 * visibility of the emoji container and the checked state of emojiToggle are kept in step by
 * onCheckedChanged and the text field's click listener. A send fills the bean's comment text and
 * finishes with RESULT_OK, while tapping the backdrop, pressing back or closing the keyboard with
 * the emoji panel hidden finishes with no result.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.presenter.NewSocialCommentPresenter;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.func.widget.emojicon.EmojiconEditText;
import com.taldabex.community.global.func.widget.emojicon.EmojiconGridFragment;
import com.taldabex.community.global.func.widget.emojicon.EmojiconsFragment;
import com.taldabex.community.global.func.widget.emojicon.emoji.Emojicon;

public class NewSocialCommentActivity extends QDBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewSocialCommentPresenter.CommentView
        , EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Intent extra key under which callers must pass a NewSocialCommentBean; the same bean object
     * goes back in the result under the key "content".
     */
    public final static String REQUEST_BEAN_KEY = "key_request_bean";

    private View rootView;
    private CheckBox emojiToggle;
    private EmojiconEditText contentEdit;
    private TextView sendButton;
    private FrameLayout emojiconContainer;
    private InputMethodManager inputMethodManager;
    private NewSocialCommentBean requestBean;

    private NewSocialCommentPresenter presenter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.newsocial_activity_comment);
        // Kept for onCheckedChanged, which shows or hides the keyboard when the emoji toggle
        // flips.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    @TargetApi(11)
    protected void initView() {
        rootView = findViewById(R.id.newsocial_comment_view);
        emojiToggle = (CheckBox) findViewById(R.id.cb_emoji);
        contentEdit = (EmojiconEditText) findViewById(R.id.et_content);
        sendButton = (TextView) findViewById(R.id.iv_send_comment);
        emojiconContainer = (FrameLayout) findViewById(R.id.fl_emojicons);

        // Focus goes to the text field so the soft keyboard and emoji input both target it.
        contentEdit.requestFocus();
        // Puts the emoji grid fragment into fl_emojicons; whether the panel shows is governed
        // separately by the container's visibility.
        showEmojiconsFragment(true);
    }

    @Override
    protected void getData() {
        // The extra is required: with no bean under REQUEST_BEAN_KEY, requestBean is null and the
        // next line throws.
        requestBean = (NewSocialCommentBean) getIntent().getSerializableExtra(REQUEST_BEAN_KEY);
        if (!TextUtils.isEmpty(requestBean.getReplyName())) {
            contentEdit.setHint("" + requestBean.getReplyName());
        }
    }

    @Override
    protected void updateView() {
    }

    @Override
    protected void setListener() {
        sendButton.setOnClickListener(this);
        emojiToggle.setOnCheckedChangeListener(this);
        contentEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the text field while the emoji panel is open hides the panel; unchecking
                // the toggle fires onCheckedChanged, which brings the keyboard back.
                if (emojiconContainer.getVisibility() == View.VISIBLE) {
                    emojiconContainer.setVisibility(View.GONE);
                    emojiToggle.setChecked(false);
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the area outside the input bar closes the screen without setting a
                // result.
                finish();
            }
        });

        // The presenter attached here is detached in onDestroy.
        presenter = new NewSocialCommentPresenter(this);
        presenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        // Content is trimmed, so a whitespace-only entry sends nothing and the screen stays open.
        String content = contentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            sendComment(content);
        }
    }

    private void showEmojiconsFragment(boolean show) {
        // replace rather than add, so calling this again swaps the fragment instead of stacking a
        // second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_emojicons, EmojiconsFragment.newInstance(show)).commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!isChecked) {//隐藏表情,显示键盘
            // Unchecked: force the keyboard open and hide the emoji panel.
            inputMethodManager.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
            emojiconContainer.setVisibility(View.GONE);
        } else {//显示表情,隐藏键盘
            // The panel is shown only when the input method reports active; otherwise the toggle
            // ends up checked while the panel stays hidden.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                emojiconContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(contentEdit);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(contentEdit, emojicon);
    }

    private void sendComment(String content) {
        // The bean from the intent is modified in place, so its other fields, such as the reply
        // name, go back to the caller unchanged.
        requestBean.setCommentContent(content);
        Intent intent = new Intent();
        intent.putExtra("content", requestBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes; repeated events from a held key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSoftKeyboardStateChanged(boolean shown, int softKeyboardHeight) {
        // When the keyboard closes while the emoji panel is hidden, the user has left the input,
        // so the screen closes; while the panel is visible, a hidden keyboard is expected and the
        // screen stays.
        if (emojiconContainer.getVisibility() == View.GONE && !shown) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
