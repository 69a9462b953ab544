/*
 * RecyclerView adapter for life topic cards: each row shows a cover image and a title line, with
 * an optional interest tag in front. Tapping the cover passes the topic's skip model to
 * SkipDispatcher.handleQrCode. Topics arrive only through setTopics, which replaces the list and
 * redraws every row.
 */
package com.taldabex.community.home.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeTopicBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

/**
 * 生活专题适配器
 */

public class HomeProjectTopicAdapter extends RecyclerView.Adapter<HomeProjectTopicAdapter.LifeTopicViewHolder> {

    private final LayoutInflater inflater;
    private List<HomeProjectLifeTopicBean> topics;
    private Context context;

    public HomeProjectTopicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setTopics runs.
        return (topics == null ? 0 : topics.size());
    }

    /**
     * TargetApi only silences the lint API-level check for this method; it adds no runtime guard.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(LifeTopicViewHolder holder, int position) {
        final HomeProjectLifeTopicBean topic = topics.get(position);
        String interestTag = topic.getInterestTag();
        String contentTemp;
        // With a tag the line is built as HTML and parsed, e.g. tag "Hot" and title "Tea" give an
        // orange "Hot  |  " followed by plain "Tea"; without a tag the title is set as plain text.
        if (!TextUtils.isEmpty(interestTag)) {
            contentTemp = "<font color='#FDA413'>" + interestTag + "  |  </font>" + topic.getTopicTitle();
            holder.contentText.setText(Html.fromHtml(contentTemp));
        } else {
            contentTemp = topic.getTopicTitle();
            holder.contentText.setText(contentTemp);
        }

        // Reloaded on every bind, so a recycled cover view is repointed at the current topic's
        // image.
        ImageLoader.loadDefaultImage(context, topic.getTopicImg(), holder.coverImage);

        // Only the cover is clickable, not the text; the listener is replaced on each bind so it
        // always holds the current topic.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context, topic.getSkipModel());
            }
        });
    }

    @Override
    public LifeTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_adapter_life_topic_item, parent, false);
        LifeTopicViewHolder viewHolder = new LifeTopicViewHolder(view);
        return viewHolder;
    }

    /**
     * Keeps the given list reference and redraws all rows; passing null clears the list.
     */
    public void setTopics(List<HomeProjectLifeTopicBean> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * Caches the text and rounded cover views found once per inflated row.
     */
    public static class LifeTopicViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        RoundedImageView coverImage;

        LifeTopicViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.topic_content_tv);
            coverImage = (RoundedImageView) itemView.findViewById(R.id.topic_img);
        }
    }
}
