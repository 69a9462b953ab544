/*
 * Binds brief news items into RecyclerView rows, as a capped home-page list or the full news list
 * depending on Type. setNews replaces and addNews appends to the adapter's own list, each followed
 * by a full refresh. Each non-null row shows the title, type tag, date, an optional new badge and
 * an optional cover image. A tap reports analytics first and then hands the item's skip model to
 * SkipDispatcher.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.business.community.bean.brief.BriefNewsInfo;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityNewsAdapter extends RecyclerView.Adapter<CommunityNewsAdapter.NewsViewHolder> {
    private Type type;
    /**
     * Owned by the adapter; setNews and addNews copy entries into it.
     */
    private List<BriefNewsInfo> newsList = new ArrayList<>();
    private Context context;

    public CommunityNewsAdapter(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Smaller of the list size and the NEWS_COUNT count, e.g. 10 items under a cap of 4 gives 4
     * rows.
     */
    private int getDisplayCount() {
        return newsList.size() > CommunityEnums.IndexEnum.NEWS_COUNT.getCount() ? CommunityEnums.IndexEnum.NEWS_COUNT.getCount() : newsList.size();
    }

    @Override
    public int getItemCount() {

        // Only NEWS shows every entry; HOME and any other type use the cap.
        switch (type) {
            case NEWS:
                return newsList.size();
            case HOME:
                return getDisplayCount();
            default:
                return getDisplayCount();
        }
    }

    /**
     * Appends a page of results without removing duplicates.
     */
    public void addNews(List<BriefNewsInfo> result) {
        newsList.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position) {
        final BriefNewsInfo news = newsList.get(position);
        if (news == null) {
            return;
        }
        holder.titleText.setText(news.getTitle());
        holder.tagText.setText(news.getNewsType());
        holder.dateText.setText(news.getDataTime());
        // Badge and cover visibility are set in both branches because rows are recycled and may
        // carry the previous item's state.
        if (news.isNew()) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and empty URLs alike, so the cover is hidden instead of
        // loaded.
        if (TextUtils.isEmpty(news.getImgUrl())) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            holder.coverImage.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(context, news.getImgUrl(), holder.coverImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker event joins type, id and title with dashes. The statistics event
                // carries the 1-based position and the page code chosen by Type, and is sent
                // before navigation.
                UmengEventTracker.getInstance().onEvent("event_socialHome_newsClick", "新闻信息", news.getNewsType() + "-" + news.getId() + "-" + news.getTitle());
                HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
                params.put(StatisticsConstants.ParamKeys.POSITION, (position + 1) + "");
                if (type == Type.NEWS) {
                    StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_033_01, news.getSkipModel(), params);
                } else {
                    StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_007_03_02, news.getSkipModel(), params);
                }
                SkipDispatcher.getInstance().handleQrCode(context, news.getSkipModel());
            }
        });

        // Hides the divider under the last entry.
        if (position == newsList.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and
        // RecyclerView assigns default layout params.
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_adapter_news_list_item, null));
    }

    public void setNews(List<BriefNewsInfo> list) {
        this.newsList.clear();
        this.newsList.addAll(list);
        notifyDataSetChanged();
    }

    public enum Type {HOME, NEWS}

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView tagText;
        TextView dateText;
        TextView newBadge;
        ImageView coverImage;
        View lineView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.community_news_list_item_title);
            tagText = (TextView) itemView.findViewById(R.id.community_news_list_item_tag);
            dateText = (TextView) itemView.findViewById(R.id.community_news_list_item_date);
            newBadge = (TextView) itemView.findViewById(R.id.community_news_list_item_isnew);
            coverImage = (ImageView) itemView.findViewById(R.id.community_news_list_item_image);
            lineView = itemView.findViewById(R.id.community_news_list_item_line);
        }
    }
}
