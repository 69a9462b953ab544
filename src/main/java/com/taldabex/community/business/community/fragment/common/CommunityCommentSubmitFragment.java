/*
 * Shows a comment input bar for one topic that is never typed into here. Tapping the text field or
 * the emoji check box opens the full comment-submit screen through ActivityRouter, using the topic
 * id read from the arguments in onQdCreated. Check changes of the emoji box also go to an
 * EmojiCheckedListener that is given this fragment.
 */
package com.taldabex.community.business.community.fragment.common;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.func.router.ActivityRouter;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.emojicon.EmojiconEditText;

public class CommunityCommentSubmitFragment extends QDBaseFragment implements View.OnClickListener {

    private EmojiconEditText contentEditText;
    private TextView sendButtonText;
    CheckBox emojiCheckBox;

    private String topicId;
    private static final String KEY_TOPIC_ID = "topicId";

    private void assignViews() {
        emojiCheckBox = (CheckBox) findViewById(R.id.emoji_cb);
        contentEditText = (EmojiconEditText) findViewById(R.id.comment_content_et);
        sendButtonText = (TextView) findViewById(R.id.send_btn_tv);
    }

    public static CommunityCommentSubmitFragment newInstance(String topicId) {
        CommunityCommentSubmitFragment fragment = new CommunityCommentSubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_comment_submit;
    }

    @Override
    protected void initView() {
        assignViews();
        // 禁用软键盘输入
        contentEditText.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void setListener() {
        emojiCheckBox.setOnClickListener(this);
        contentEditText.setOnClickListener(this);

        // The check box carries two listeners: the click listener opens the submit screen, and the
        // check-change listener handles the checked state.
        emojiCheckBox.setOnCheckedChangeListener(new EmojiCheckedListener(this));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        topicId = getArguments().getString(KEY_TOPIC_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same route, which passes the topic id read in
            // onQdCreated.
            case R.id.emoji_cb:
            case R.id.comment_content_et:
                ActivityRouter.startCommentSubmit(mContext, topicId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
