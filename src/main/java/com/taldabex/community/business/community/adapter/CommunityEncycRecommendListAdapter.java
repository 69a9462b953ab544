/*
 * Shows recommended topics from the inherited mList, each row with an image, title, type name and
 * publish date, using the shared recommend item layout. onBindViewHolder passes the same bean to
 * bind, which fills the views, and then to bindClick, which attaches the listener. The item count
 * is left to the base adapter, so every element in the list is displayed.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.TopicDetailRecommendBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.utils.DateUtils;

import java.util.List;

public class CommunityEncycRecommendListAdapter extends QDBaseRecyclerViewAdapter<CommunityEncycRecommendListAdapter.ViewHolder, TopicDetailRecommendBean> {

    public CommunityEncycRecommendListAdapter(Context context, List<TopicDetailRecommendBean> list) {
        super(context, list);
    }


    public class ViewHolder extends QDBaseRecyclerViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView typeView;
        private TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews() {
            imageView = (ImageView) findViewById(R.id.recommend_img_iv);
            titleView = (TextView) findViewById(R.id.recommend_title_tv);
            typeView = (TextView) findViewById(R.id.recommend_type_tv);
            timeView = (TextView) findViewById(R.id.recommend_time_tv);
        }

        public void bind(Context context, TopicDetailRecommendBean bean) {
            // Only the first image is loaded, and only when the list is non-null and non-empty;
            // otherwise the image view keeps whatever a recycled holder last loaded.
            if(bean.getTopicImage()!=null&&bean.getTopicImage().size()>0){
                ImageLoader.loadImage(context, bean.getTopicImage().get(0), imageView);
            }

            // Title, type and date are set unconditionally on every bind, so no stale text
            // survives recycling.
            titleView.setText(bean.getTopicTitle());
            typeView.setText(bean.getTypeName());
            timeView.setText(DateUtils.formatDate(bean.getPublishTime(), ""));
        }

        public void bindClick(Context context, TopicDetailRecommendBean bean) {
            // A new listener per bind captures this holder, the context and the current bean.
            itemView.setOnClickListener(new RecommendClickListener(this,context,bean));
        }
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.community_adapter_recommend_list_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mContext, mList.get(position));
        holder.bindClick(mContext,mList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_* attributes are not resolved
        // against the RecyclerView here.
        View itemView = mInflater.inflate(getItemLayoutID(), null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
}
