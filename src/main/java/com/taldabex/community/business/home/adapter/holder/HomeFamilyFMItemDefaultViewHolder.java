/*
 * Binds one regular card in the horizontal daily-listen list: a cover, the author's avatar, name
 * and signature, the audio title, and a listen count. bindItem first sets the card's left margin
 * from its position, then fills the views from the item. It attaches two listeners, one on the
 * play area and one on the whole item, and both carry the position and the item. The
 * OnFamilyFMItemClickListener from the adapter is kept in a package-visible field next to the
 * context.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.business.home.adapter.HomeFamilyFMItemAdapter;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.image.widget.rounded.RoundedImageView;

/**
 * 功能描述：每日一听列表item-普通背景
 */

public class HomeFamilyFMItemDefaultViewHolder extends HomeFamilyFMItemBaseViewHolder {
    Context context;

    private final FrameLayout playParentLayout;
    private final LinearLayout topLeftLayout;

    private final CardView cardView;
    private final CircleImageView avatarImage;
    private final TextView authorNameText, authorDescText, audioDescText, listenCountText;
    private final RoundedImageView contentImage;
    private final ImageView playImage;

    /**
     * Package-private, so other classes in this package can read it through the holder.
     */
    HomeFamilyFMItemAdapter.OnFamilyFMItemClickListener listener;

    public HomeFamilyFMItemDefaultViewHolder(View itemView, Context context, HomeFamilyFMItemAdapter.OnFamilyFMItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        cardView = (CardView) itemView.findViewById(R.id.familyfm_item_default_rl);

        avatarImage = (CircleImageView) itemView.findViewById(R.id.author_avatar_iv);
        authorNameText = (TextView) itemView.findViewById(R.id.author_name_tv);
        authorDescText = (TextView) itemView.findViewById(R.id.author_desc_tv);
        audioDescText = (TextView) itemView.findViewById(R.id.audio_desc_tv);
        playParentLayout = (FrameLayout) itemView.findViewById(R.id.audio_play_parent_fl);
        playImage = (ImageView) itemView.findViewById(R.id.audio_play_iv);

        contentImage = (RoundedImageView) itemView.findViewById(R.id.riv_content_img);

        listenCountText = (TextView) itemView.findViewById(R.id.tv_listen_count);

        topLeftLayout = (LinearLayout) itemView.findViewById(R.id.ll_top_left_contain);
    }

    @Override
    public void bindItem(HomeFamilyFMItemBean itemBean, int pos) {

        // The cast assumes the card's parent is a FrameLayout. The params are changed in place
        // with no setLayoutParams or requestLayout after, so the new margin applies when the card
        // is next laid out.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        // Position 0 gets dd_dimen_32px and every later position gets dd_dimen_26px as its left
        // margin; top, right and bottom are 0. The margin is set even when the item is null.
        if( pos == 0) {
            layoutParams.setMargins( context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_32px), 0, 0, 0);
        } else {
            layoutParams.setMargins( context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_26px), 0, 0, 0);
        }

        // A null item leaves the views and listeners from the holder's previous bind in place.
        if( itemBean != null) {
            ImageLoader.load( context, itemBean.getCoverImgUrl(), contentImage);

            // An empty avatar URL clears the image, so a recycled card does not show the previous
            // author's avatar.
            if( !TextUtils.isEmpty( itemBean.getMentorImgUrl()))
                ImageLoader.loadCircle( context, itemBean.getMentorImgUrl(), avatarImage);
            else
                avatarImage.setImageDrawable( null);

            authorNameText.setText( itemBean.getMentorName());
            authorDescText.setText( itemBean.getMentorSign());
            audioDescText.setText( itemBean.getTitle());

            // A count of 0 hides the whole listen-count block. Any other value is shown through
            // FormatUtils.
            if( itemBean.getReadNum() == 0) {
                topLeftLayout.setVisibility( View.GONE);
            } else {
                topLeftLayout.setVisibility( View.VISIBLE);
                listenCountText.setText( FormatUtils.format(itemBean.getReadNum()));
            }

            // Both listeners capture pos as it was passed to this bind.
            playParentLayout.setOnClickListener( new PlayClickListener(HomeFamilyFMItemDefaultViewHolder.this, pos, itemBean));

            itemView.setOnClickListener( new ItemClickListener(HomeFamilyFMItemDefaultViewHolder.this, pos, itemBean));
        }
    }
}
