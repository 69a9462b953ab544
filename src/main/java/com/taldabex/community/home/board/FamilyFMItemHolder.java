/*
 * Binds one card in the horizontal FM list. It sets a left margin by position and fills the
 * avatar, mentor name, sign and title from the item bean. The card has two tap targets. The play
 * button logs a contentPlay event and passes the position to the ArticleClickListener, which the
 * adapter turns into a play of the board's article list. A tap on the whole card logs a content
 * event and opens the item's detail skip model through SkipDispatcher.
 */
package com.taldabex.community.home.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.adapter.holder.FamilyFmBaseHolder;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class FamilyFMItemHolder extends FamilyFmBaseHolder {

    private final TextView authorName;
    private final TextView authorDesc;
    private final TextView audioDesc;
    private final CircleImageView avatar;
    private final CardView card;
    private final FrameLayout audioPlayParent;
    private final ImageView audioPlayIcon;
    /**
     * The adapter's internal listener. The play button checks it for null before calling it.
     */
    private HomeFamilyFMAdapter.ArticleClickListener clickListener;
    private Context context;

    public FamilyFMItemHolder(View v, Context context, HomeFamilyFMAdapter.ArticleClickListener listener) {
        super(v);
        this.context = context;
        this.clickListener = listener;
        card = v.findViewById(R.id.familyfm_item_default_rl);
        avatar = v.findViewById(R.id.author_avatar_iv);
        authorName = v.findViewById(R.id.author_name_tv);
        authorDesc = v.findViewById(R.id.author_desc_tv);
        audioDesc = v.findViewById(R.id.audio_desc_tv);
        audioPlayParent = v.findViewById(R.id.audio_play_parent_fl);
        audioPlayIcon = v.findViewById(R.id.audio_play_iv);
    }

    @Override
    public void bindItem(final HomeFamilyFMItemBean itemBean, final int position) {

        // The params object is the card's own, so setMargins changes it in place. The cast needs
        // the card's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
        // The first card gets the wider 28px-dimen inset from the list edge, and every later card
        // gets the 12px-dimen gap. Both branches set the margin because holders are recycled
        // between positions.
        if (position == 0) {
            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_28px), 0, 0, 0);
        } else {
            params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dd_dimen_12px), 0, 0, 0);
        }
        // A null item leaves the texts, image and tap handlers as an earlier bind set them.
        if (itemBean != null) {
            // An empty URL clears the avatar, so a recycled card drops its earlier image.
            if(!TextUtils.isEmpty(itemBean.getMentorImgUrl())){
                ImageLoader.loadDefault(context,itemBean.getMentorImgUrl(),avatar);
            }else{
                avatar.setImageDrawable(null);
            }
            authorName.setText(itemBean.getMentorName());
            authorDesc.setText(itemBean.getMentorSign());
            audioDesc.setText(itemBean.getTitle());

            audioPlayParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> map = new HashMap<String,String>();
                    // The location is 1-based. The expression adds before it joins, so position 2
                    // gives "3".
                    map.put("location_id",position + 1 + "");
                    map.put("title",itemBean.getTitle());
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_familyFM_contentPlay",StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_contentPlay"),null,map);

                    if (clickListener != null) {
                        // The adapter's listener calls onPlay with the board's full article list
                        // and this index.
                        clickListener.onArticleClick(position);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,String> map = new HashMap<String,String>();
                    // Uses the same 1-based location as the play button, so both events report the
                    // same slot for a card.
                    map.put("location_id",position+1+"");
                    map.put("title",itemBean.getTitle());
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_familyFM_content",StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_content"),null,map);

                    // The detail skip model string goes to SkipDispatcher, which opens whatever it
                    // points to.
                    SkipDispatcher.getInstance().handleQrCode(context, itemBean.getDetailSkipModel());
                }
            });
        }
    }
}
