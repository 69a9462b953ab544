/*
 * Binds one audio card in the family-FM horizontal list. bindItem sets the card's left margin by
 * position, loads the cover and author images, fills the text fields and shows the listen count
 * only when it is non-zero. The card has two click targets that behave differently. The play
 * button logs an event and reports the position to the FamilyFMItemClickListener. A tap anywhere
 * else on the card logs a different event and navigates to the item's detail skip model.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.taldabex.community.R;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.home.adapter.FamilyFMAdapter.FamilyFMItemClickListener;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class FamilyFmItemHolder extends FamilyFmBaseHolder {
    private Context context;
    /**
     * May be null; the play click checks it before calling.
     */
    private FamilyFMItemClickListener listener;

    private final CardView cardView;
    private final CircleImageView avatarImage;
    private final TextView authorName;
    private final TextView authorDesc;
    private final TextView audioDesc;
    private final FrameLayout playParent;
    private final ImageView playIcon;
    private final RoundedImageView contentImage;
    private final TextView listenCount;
    private final LinearLayout topLeftContainer;

    public FamilyFmItemHolder(View itemView, Context context, FamilyFMItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        cardView = itemView.findViewById(R.id.familyfm_item_default_rl);
        avatarImage = itemView.findViewById(R.id.author_avatar_iv);
        authorName = itemView.findViewById(R.id.author_name_tv);
        authorDesc = itemView.findViewById(R.id.author_desc_tv);
        audioDesc = itemView.findViewById(R.id.audio_desc_tv);
        playParent = itemView.findViewById(R.id.audio_play_parent_fl);
        playIcon = itemView.findViewById(R.id.audio_play_iv);
        contentImage = itemView.findViewById(R.id.riv_content_img);
        listenCount = itemView.findViewById(R.id.tv_listen_count);
        topLeftContainer = itemView.findViewById(R.id.ll_top_left_contain);
    }

    @Override
    public void bindItem(final HomeFamilyFMItemBean bean, final int position) {
        // The card's existing params are changed in place. The first card takes its margin from
        // one dimension resource and every other card from another, and both branches set it so a
        // recycled card never keeps the wrong margin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
        if (position == 0) {
            layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_32px), 0, 0, 0);
        } else {
            layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_26px), 0, 0, 0);
        }

        if (null != bean) {
            ImageLoader.loadDefaultImage(context, bean.getCoverImgUrl(), contentImage);
            // An empty mentor image URL clears the avatar, so a reused card does not show the
            // previous author's picture.
            if (!TextUtils.isEmpty(bean.getMentorImgUrl())) {
                ImageLoader.loadDefault(context, bean.getMentorImgUrl(), avatarImage);
            } else {
                avatarImage.setImageDrawable(null);
            }

            authorName.setText(bean.getMentorName());
            authorDesc.setText(bean.getMentorSign());
            audioDesc.setText(bean.getTitle());

            // A zero listen count hides the whole top-left badge; any other value is formatted by
            // FormatUtils and shown.
            if (bean.getReadNum() == 0) {
                topLeftContainer.setVisibility(View.GONE);
            } else {
                topLeftContainer.setVisibility(View.VISIBLE);
                listenCount.setText(FormatUtils.formatCount(bean.getReadNum()));
            }

            playParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<String, String>();
                    // The logged location is one-based: the card at position 0 reports "1", and
                    // position 3 reports "4".
                    params.put("location_id", String.valueOf(position + 1));
                    params.put("title", bean.getTitle());
                    StatisticsManager
                            .getInstance()
                            .logEventDetailed(
                                    "event_homePage_familyFM_contentPlay",
                                    StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_contentPlay"),
                                    null,
                                    params);
                    if (null != listener) {
                        // Only the position is reported, so the listener must map it back to its
                        // own data.
                        listener.onItemClick(position);
                    }
                }
            });

            // Set on the whole item view, so a tap outside the play button opens the detail page
            // instead of playing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("location_id", String.valueOf(position + 1));
                    params.put("title", bean.getTitle());
                    StatisticsManager
                            .getInstance()
                            .logEventDetailed(
                                    "event_homePage_familyFM_content",
                                    StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_content"),
                                    null,
                                    params);
                    SkipDispatcher.getInstance().handleQrCode(context, bean.getDetailSkipModel());
                }
            });
        }
    }
}
