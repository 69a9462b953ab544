/*
 * Binds project news topics to rows that show a title, an interest tag, a hot flag and a picture.
 * Type 4 topics also show time and address and put their picture in a second image view.
 * isActivityNews decides this split and is checked for both the text block and the image block.
 * Each optional view gets an explicit VISIBLE or GONE on every bind, so recycled rows don't keep
 * the previous item's layout. Clicks go to a LifeNewsItemClickListener given this adapter and the
 * bean.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeNewsBean;
import com.taldabex.image.loader.ImageLoaderUtil;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

/**
 * Description : 项目新闻
 */
public class HomeProjectLifeNewsAdapter extends RecyclerView.Adapter<HomeProjectLifeNewsAdapter.ItemViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    private List<HomeProjectLifeNewsBean> beans;

    public HomeProjectLifeNewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be attached before setBeans.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.home_adapter_life_news_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final HomeProjectLifeNewsBean bean = beans.get(position);

        holder.contentTv.setText(bean.getTopicTitle());

        isActivityNews(bean);
        // For type 4 the time is always shown and the address only when non-empty. Other types
        // hide both views.
        if (isActivityNews(bean)) {
            //活动类才展示时间和地址
            holder.timeTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(bean.getActivityTimeStr());

            // Example: an address of "" or null hides addressTv even for a type 4 topic.
            if (!TextUtils.isEmpty(bean.getActivityAddress())) {
                holder.addressTv.setVisibility(View.VISIBLE);
                holder.addressTv.setText(bean.getActivityAddress());
            } else {
                holder.addressTv.setVisibility(View.GONE);
            }
        }else {
            holder.timeTv.setVisibility(View.GONE);
            holder.addressTv.setVisibility(View.GONE);
        }

        Integer type=bean.getTopicType();
        holder.tagTv.setText(bean.getInterestTag());
        // An empty or null picture hides both image views. Otherwise a type 4 topic loads into
        // otherImg and any other type into newsImg, with the unused view hidden.
        if(!TextUtils.isEmpty(bean.getTopicImg())){
            if(isActivityNews(bean)){
                holder.otherImg.setVisibility(View.VISIBLE);
                holder.newsImg.setVisibility(View.GONE);
                ImageLoaderUtil.loadImage(context, bean.getTopicImg(), holder.otherImg);
            }else{
                holder.newsImg.setVisibility(View.VISIBLE);
                holder.otherImg.setVisibility(View.GONE);
                ImageLoaderUtil.loadImage(context, bean.getTopicImg(),holder.newsImg);
            }
        }else {
            holder.newsImg.setVisibility(View.GONE);
            holder.otherImg.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(new LifeNewsItemClickListener(this,bean));

        // The hot flag is set in both directions, so a recycled row that showed it for a hot topic
        // hides it for one that is not.
        if(bean.isHot()){
            holder.hotFlagTv.setVisibility(View.VISIBLE);
        }else {
            holder.hotFlagTv.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false for a null bean. Otherwise it is true only when the topic type equals 4.
     */
    private boolean isActivityNews(HomeProjectLifeNewsBean bean) {
        if (bean != null && bean.getTopicType() == 4) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds all rows.
     */
    public void setBeans(List<HomeProjectLifeNewsBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv;//项目新闻名称
        TextView tagTv;//兴趣
        TextView hotFlagTv;//热门标记
        TextView timeTv;//项目新闻时间
        TextView addressTv;//地址名称
        RoundedImageView newsImg;//图片
        /**
         * Picture slot for type 4 topics. newsImg holds the picture for every other type.
         */
        RoundedImageView otherImg;//图片
        RelativeLayout itemLayout;

        ItemViewHolder(View view) {
            super(view);
            contentTv = (TextView) view.findViewById(R.id.news_content_tv);
            tagTv = (TextView) view.findViewById(R.id.news_tag_tv);
            hotFlagTv = (TextView) view.findViewById(R.id.hot_flag_tv);
            timeTv = (TextView) view.findViewById(R.id.news_time_tv);
            addressTv = (TextView) view.findViewById(R.id.news_address_tv);
            newsImg = (RoundedImageView) view.findViewById(R.id.news_img);
            otherImg = (RoundedImageView) view.findViewById(R.id.news_other_img);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_rl);
        }
    }
}
