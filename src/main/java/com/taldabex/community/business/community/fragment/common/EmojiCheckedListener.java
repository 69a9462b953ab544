package com.taldabex.community.business.community.fragment.common;

import android.widget.CompoundButton;

/**
 * The emoji box under a post only opens the comment page; it never stays checked.
 */
class EmojiCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final CommunityCommentSubmitFragment fragment;

    EmojiCheckedListener(CommunityCommentSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.emojiCheckBox.setChecked(false);
        }
    }
}
