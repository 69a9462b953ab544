/*
 * Shows a comment bar that cannot be typed into. Tapping the emoji box or the text field opens the
 * publish-comment page for the topic id taken from the arguments.
 */
package com.taldabex.community.topic.comment.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.emojicon.EmojiconEditText;
import com.taldabex.community.router.PageNavigator;

/**
 * 评论编辑
 */
public class CommentSubmitFragment extends QDBaseFragment implements View.OnClickListener {
    private static final String TOPIC_ID_ARG = "topicId";
    private String topicId;
    private CheckBox emojiCheckBox;
    private EmojiconEditText contentEt;
    private TextView sendButton;

    public static CommentSubmitFragment newInstance(String topicId) {
        CommentSubmitFragment fgt = new CommentSubmitFragment();
        Bundle args = new Bundle();
        args.putString(TOPIC_ID_ARG, topicId);
        fgt.setArguments(args);
        return fgt;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        this.topicId = getArguments().getString(TOPIC_ID_ARG);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_comment_submit;
    }

    @Override
    protected void initView() {
        assignViews();
        // TYPE_NULL stops the field from taking keyboard input, so a tap only reaches onClick.
        contentEt.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        emojiCheckBox.setOnClickListener(this);
        contentEt.setOnClickListener(this);
        // Resetting the box inside its own listener keeps it unchecked, so it behaves like a
        // button. The first reset fires the listener again, but there the box is already false, so
        // the nested setChecked(false) changes nothing and the calls do not loop.
        emojiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                emojiCheckBox.setChecked(false);
            }
        });
    }

    private void assignViews() {
        emojiCheckBox = (CheckBox) findViewById(R.id.emoji_cb);
        contentEt = (EmojiconEditText) findViewById(R.id.comment_content_et);
        sendButton = (TextView) findViewById(R.id.send_btn_tv);
    }

    @Override
    public void onClick(View v) {
        // Both views open the same page with the same topic id; clicks on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.emoji_cb:
            case R.id.comment_content_et:
                PageNavigator.openPublishComment(mContext, topicId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
