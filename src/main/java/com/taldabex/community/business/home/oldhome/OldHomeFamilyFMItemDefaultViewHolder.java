/*
 * Shows one audio entry of the family FM row: a card with the mentor avatar, name, sign and the
 * audio title, plus a play area. The constructor looks up the child views once. bindItem, called
 * by OldHomeFamilyFMItemAdapter for every position before the trailing more cell, sets the card's
 * left margin by position and fills the views from the bean. It also attaches new click listeners
 * to the play area and the whole cell, each carrying this holder, the position and the bean.
 */
package com.taldabex.community.business.home.oldhome;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.holder.HomeFamilyFMItemBaseViewHolder;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

/**
 * 展示item的ViewHolder
 */
public class OldHomeFamilyFMItemDefaultViewHolder extends HomeFamilyFMItemBaseViewHolder {

    /**
     * 整个item内容的布局
     */
    private final CardView cardView;
    /**
     * 头像
     */
    private final CircleImageView avatarImage;

    /**
     * 老师的名字
     */
    private final TextView authorName;

    /**
     * 老师的描述
     */
    private final TextView authorDesc;

    /**
     * 音频的描述
     */
    private final TextView audioDesc;

    /**
     * 播放按钮的父布局
     */
    private final FrameLayout audioPlayParent;

    /**
     * 播放按钮的图标
     */
    private final ImageView audioPlayIcon;

    /**
     * Used to resolve the margin dimensions and to load the avatar image.
     */
    Context context;

    /**
     * Supplied by the adapter; its onItemClick marks the entry's play index and forwards it to the
     * BoardListener.
     */
    OldHomeFamilyFMItemAdapter.OnItemClickListener clickListener;

    public OldHomeFamilyFMItemDefaultViewHolder(View itemView, Context context, OldHomeFamilyFMItemAdapter.OnItemClickListener clickListener) {
        super(itemView);
        this.context = context;
        this.clickListener = clickListener;
        // Each id must exist in the inflated layout with the type it is cast to, or a
        // ClassCastException is thrown when the holder is built.
        cardView = (CardView) itemView.findViewById(R.id.familyfm_item_default_rl);
        avatarImage = (CircleImageView) itemView.findViewById(R.id.author_avatar_iv);
        authorName = (TextView) itemView.findViewById(R.id.author_name_tv);
        authorDesc = (TextView) itemView.findViewById(R.id.author_desc_tv);
        audioDesc = (TextView) itemView.findViewById(R.id.audio_desc_tv);
        audioPlayParent = (FrameLayout) itemView.findViewById(R.id.audio_play_parent_fl);
        audioPlayIcon = (ImageView) itemView.findViewById(R.id.audio_play_iv);
    }

    @Override
    public void bindItem(HomeFamilyFMItemBean homeFamilyFMItemBean, int position) {
        // The card's existing params are changed in place, so they must be
        // FrameLayout.LayoutParams or this cast fails.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // Both branches set the margin because holders are recycled: position 0 uses dd_dimen_28px
        // as its left margin, every later cell uses dd_dimen_12px, and top, right and bottom are
        // always 0.
        if (position == 0) {
            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_28px), 0, 0, 0);
        } else {
            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_12px), 0, 0, 0);
        }
        if (null != homeFamilyFMItemBean) {
            // The avatar is loaded only when a URL is present, and the previous image is cleared
            // otherwise.
            if (!TextUtils.isEmpty(homeFamilyFMItemBean.getMentorImgUrl())) {
                ImageLoader.load(context, homeFamilyFMItemBean.getMentorImgUrl(), avatarImage);
            } else {
                avatarImage.setImageDrawable(null);
            }
            authorName.setText(homeFamilyFMItemBean.getMentorName());
            authorDesc.setText(homeFamilyFMItemBean.getMentorSign());
            audioDesc.setText(homeFamilyFMItemBean.getTitle());
            // New listeners are made on every bind, so a recycled holder reports the position and
            // bean it currently shows, not those of an earlier bind.
            audioPlayParent.setOnClickListener(new FamilyFMPlayClickListener(this, position, homeFamilyFMItemBean));
            itemView.setOnClickListener(new FamilyFMItemClickListener(this, position, homeFamilyFMItemBean));
        }
    }


}
