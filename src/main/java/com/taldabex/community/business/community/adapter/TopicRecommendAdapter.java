/*
 * Shows recommended topics in a RecyclerView, up to maxCount rows. The base adapter supplies
 * mContext, mList and mInflater. Each bind fills the cover, title, type and publish date from one
 * bean, then sets a click handler that sends the bean's skip model to SkipDispatcher.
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
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DateFormatter;

import java.util.List;

public class TopicRecommendAdapter extends QDBaseRecyclerViewAdapter<TopicRecommendAdapter.RecommendViewHolder, TopicDetailRecommendBean> {

    /**
     * Set once in the constructor; rows beyond this many list entries are never bound.
     */
    private int maxCount;

    public TopicRecommendAdapter(Context context, List<TopicDetailRecommendBean> list, int maxCount) {
        super(context, list);
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Positions stay below the capped count, so only the first maxCount beans of mList are
        // ever read.
        holder.bind(mContext, mList.get(position));
        holder.bindClick(mContext, mList.get(position));
    }

    // Shows at most maxCount items
    @Override
    public int getItemCount() {
        // With 7 beans and maxCount 3 it returns 3; with 2 beans it returns 2.
        return super.getItemCount()<=maxCount ? super.getItemCount() : maxCount ;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root view's layout attributes from XML are not
        // turned into layout params.
        View itemView = mInflater.inflate(getItemLayoutID(),null);
        return new RecommendViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.community_adapter_recommend_list_item;
    }

    public class RecommendViewHolder extends QDBaseRecyclerViewHolder{

        private ImageView coverImage;
        private TextView titleView;
        private TextView typeView;
        private TextView timeView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews(){
            coverImage = (ImageView) findViewById(R.id.recommend_img_iv);
            titleView = (TextView) findViewById(R.id.recommend_title_tv);
            typeView = (TextView) findViewById(R.id.recommend_type_tv);
            timeView = (TextView) findViewById(R.id.recommend_time_tv);
        }

        public void bind(Context context, TopicDetailRecommendBean data){
            // Only the first topic image is loaded, so getTopicImage must return a non-null list
            // with at least one URL or get(0) throws.
            ImageLoader.loadDefaultImage(context, data.getTopicImage().get(0),coverImage);
            titleView.setText(data.getTopicTitle());
            typeView.setText(data.getTypeName());
            // The publish time is shown as month-day only, formatted by DateFormatter with
            // "MM-dd".
            timeView.setText(DateFormatter.formatTime(data.getPublishTime(), "MM-dd"));
        }

        /**
         * The listener is replaced on each bind so it captures the current bean when the holder is
         * recycled.
         */
        public void bindClick(final Context context, final TopicDetailRecommendBean data){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipDispatcher.getInstance().handleQrCode(context,data.getSkipModel());
                }
            });
        }
    }
}
