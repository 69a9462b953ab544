/*
 * Shows life-news topics in a RecyclerView from the list given to setNews, which keeps the
 * reference and redraws all rows. Each bind sets the title, interest tag and hot flag. Time and
 * address rows appear only for activity topics, those whose topic type is 4. A topic image goes
 * into one of two image views, picked by the same activity check. Tapping a row passes the topic's
 * skip model to SkipDispatcher.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeNewsBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class LifeNewsAdapter extends RecyclerView.Adapter<LifeNewsAdapter.LifeNewsViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private List<HomeProjectLifeNewsBean> newsItems;


    public LifeNewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null topic counts as not an activity topic; type 4 is the only value treated as one.
     */
    private boolean isActivityTopic(HomeProjectLifeNewsBean news) {
        return news != null && news.getTopicType() == 4;
    }

    @Override
    public LifeNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.home_adapter_life_news_item, parent, false);
        return new LifeNewsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(LifeNewsViewHolder holder, int position) {
        // Every view's visibility is set in both branches below, because holders are recycled
        // between activity and non-activity topics.
        final HomeProjectLifeNewsBean news = newsItems.get(position);
        holder.contentText.setText(news.getTopicTitle());
        boolean activityTopic = isActivityTopic(news);
        if (isActivityTopic(news)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(news.getActivityTimeStr());
            // The address row appears only for a non-empty address, while the time row appears for
            // every activity topic even if its text is empty.
            if(!TextUtils.isEmpty(news.getActivityAddress())) {
                holder.addressText.setVisibility(View.VISIBLE);
                holder.addressText.setText(news.getActivityAddress());
            } else {
                holder.addressText.setVisibility(View.GONE);
            }
        } else {
            holder.timeText.setVisibility(View.GONE);
            holder.addressText.setVisibility(View.GONE);
        }

        int topicType = news.getTopicType();
        holder.tagText.setText(news.getInterestTag());

        // An empty image URL hides both image views. Otherwise activity topics load into
        // otherImageView and other topics into imageView, and the unused view is hidden so a
        // recycled holder never shows both.
        if(!TextUtils.isEmpty(news.getTopicImg())) {
            if (isActivityTopic(news)) {
                holder.otherImageView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                ImageLoader.loadDefaultImage(context, news.getTopicImg(), holder.otherImageView);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.otherImageView.setVisibility(View.GONE);
                ImageLoader.loadDefaultImage(context, news.getTopicImg(), holder.imageView);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.otherImageView.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context, news.getSkipModel());
            }
        });

        // Set on every bind so a recycled row does not keep a hot marker from a previous topic.
        if (news.isHot()) {
            holder.hotFlagText.setVisibility(View.VISIBLE);
        } else {
            holder.hotFlagText.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setNews is
        // called.
        return newsItems == null ? 0 : newsItems.size();
    }

    public static class LifeNewsViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView tagText;
        TextView hotFlagText;
        TextView timeText;
        TextView addressText;
        RoundedImageView imageView;
        RoundedImageView otherImageView;
        /**
         * The whole-row click target that triggers skip-model navigation.
         */
        RelativeLayout itemLayout;

        LifeNewsViewHolder(View inflate) {
            super(inflate);
            contentText = inflate.findViewById(R.id.news_content_tv);
            tagText = inflate.findViewById(R.id.news_tag_tv);
            hotFlagText = inflate.findViewById(R.id.hot_flag_tv);
            timeText = inflate.findViewById(R.id.news_time_tv);
            addressText = inflate.findViewById(R.id.news_address_tv);
            imageView = inflate.findViewById(R.id.news_img);
            otherImageView = inflate.findViewById(R.id.news_other_img);
            itemLayout = inflate.findViewById(R.id.item_rl);
        }
    }

    public void setNews(List<HomeProjectLifeNewsBean> news) {
        this.newsItems = news;
        notifyDataSetChanged();
    }

}
