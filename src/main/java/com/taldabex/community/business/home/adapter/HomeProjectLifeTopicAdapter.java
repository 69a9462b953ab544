/*
 * Binds life-circle topics to cards with an image and a title. A non-empty interest tag is put in
 * front of the title in orange with a "  |  " separator by rendering the text as HTML. Clicks are
 * attached to the image only, through a LifeTopicItemClickListener given this adapter and the
 * bean. A null list counts as empty.
 */
package com.taldabex.community.business.home.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeProjectLifeTopicBean;
import com.taldabex.image.loader.ImageLoaderUtil;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

/**
 * 生活圈专题
 */
public class HomeProjectLifeTopicAdapter extends RecyclerView.Adapter<HomeProjectLifeTopicAdapter.ItemViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    private List<HomeProjectLifeTopicBean> beans;

    public HomeProjectLifeTopicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @TargetApi(16)
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        HomeProjectLifeTopicBean bean =beans.get(position);
        String interestTag = bean.getInterestTag();
        // Example: the tag "Food" and the title "Walk" give an orange "Food  |  " followed by
        // "Walk". The title is appended after the closing font tag and parsed as HTML with it, so
        // characters such as < or & in it are read as markup. Without a tag, the title is set as
        // plain text.
        if(!TextUtils.isEmpty(interestTag)){
            String insertTag="<font color='#FDA413'>"+interestTag+"  |  </font>";  //依次为：空格 竖线 空格
            holder.contentTv.setText(Html.fromHtml(insertTag+bean.getTopicTitle()));
        }else {
            holder.contentTv.setText(bean.getTopicTitle());
        }
        ImageLoaderUtil.loadImage(context, bean.getTopicImg(), holder.topicImg);

        // Only the image is clickable. The title text has no listener.
        holder.topicImg.setOnClickListener(new LifeTopicItemClickListener(this,bean));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.home_adapter_life_topic_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds all
     * cards.
     */
    public void setBeans(List<HomeProjectLifeTopicBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv;
        RoundedImageView topicImg;

        ItemViewHolder(View view) {
            super(view);
            contentTv = (TextView) view.findViewById(R.id.topic_content_tv);
            topicImg = (RoundedImageView) view.findViewById(R.id.topic_img);
        }
    }
}
