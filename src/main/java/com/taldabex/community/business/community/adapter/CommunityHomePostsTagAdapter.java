/*
 * Binds a horizontal strip of tags, each showing a formatted name and an icon. A tap logs an
 * analytics event with the tag's id and name and reports a statistics event with the tag's 1-based
 * position. It then follows the tag's skip target. Only the last item shows a trailing gap view.
 * `setTags` and `clearTags` replace the list and rebind everything.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.global.func.analytics.EventTracker;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.community.global.func.statistics.StatisticsManager;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityHomePostsTagAdapter extends RecyclerView.Adapter<CommunityHomePostsTagAdapter.ViewHolder> {
    /**
     * Used for icon loading and for navigation from clicks.
     */
    private Context context;
    /**
     * Owned by the adapter. Its contents change only through `setTags` or `clearTags`.
     */
    private List<TagBean> tags = new ArrayList<>();
    
    public CommunityHomePostsTagAdapter(Context context) {
        this.context = context;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_adapter_home_posts_horizontal, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions map one-to-one onto the list, since `getItemCount` returns the true size and
        // nothing loops here.
        final TagBean tag = tags.get(position);
        holder.tagNameView.setText(tag.getFormatTagName());
        ImageLoader.loadIcon(context, tag.getTagImg(), holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The attribute value joins id and name with a dash, in the form id-name.
                EventTracker.getInstance().trackEventWithAttribute("event_socialHome_bigTagClick", "标签信息", tag.getTagId() + "-" + tag.getTagName());
                HashMap<String, String> map = StatisticsManager.getInstance().getBaseParams();
                // The reported position is 1-based: the first tag sends "1" and the fourth sends
                // "4".
                map.put(StatisticsConstants.StatisticsParamKey.POSITION, (position + 1) + "");
                StatisticsManager.getInstance()
                        .reportSkipEventWithParams(StatisticsConstants.StatisticsEvent.SOCIAL_HOME_BIG_TAG_CLICK, tag.getSkipModel(), map);
                SkipModelManager.getInstance().handleSkip(context, tag.getSkipModel());
            }
        });
        // Only the final item shows the right gap. With 4 tags, position 3 gets it and positions 0
        // to 2 hide it. Both branches are set because holders are recycled.
        if (position == getItemCount() - 1) {
            holder.rightGapView.setVisibility(View.VISIBLE);
        } else {
            holder.rightGapView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public int getItemCount() {
        return tags.size();
    }
    
    /**
     * Copies the elements into the adapter's own list, then rebinds all rows so the gap lands on
     * the new last item.
     */
    public void setTags(List<TagBean> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.notifyDataSetChanged();
    }
    
    /**
     * Empties the strip. `getItemCount` then returns 0, and nothing is bound.
     */
    public void clearTags() {
        this.tags.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 内部ViewHolder类，用于缓存视图
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView tagNameView;
        /**
         * Spacer after the last tag, toggled in `onBindViewHolder`.
         */
        public View rightGapView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.community_social_tag_item_image);
            tagNameView = (TextView) itemView.findViewById(R.id.community_social_tag_item_tagName);
            rightGapView = itemView.findViewById(R.id.right_gap);
        }
    }

}
