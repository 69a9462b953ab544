/*
 * Lists recommended topics; each row shows the first topic image, the title, the type name and the
 * publish date as month and day. A row tap opens the topic's skip target through SkipDispatcher
 * and then records a statistics event with the same skip model. The list, context and inflater
 * come from QDBaseRecyclerViewAdapter, and onBindViewHolder runs both binding steps for each row.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.TopicDetailRecommendBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DateFormatter;

import java.util.List;

public class RecommendListAdapter extends QDBaseRecyclerViewAdapter<RecommendListAdapter.RecommendViewHolder,TopicDetailRecommendBean>  {


    public RecommendListAdapter(Context context, List<TopicDetailRecommendBean> mList) {
        super(context, mList);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.community_adapter_recommend_list_item;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Data binding and click binding read the same list entry, so the listener always matches
        // the row shown.
        holder.bindData(mContext,mList.get(position));
        holder.bindClick(mContext,mList.get(position));
    }


    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = mInflater.inflate(getItemLayoutID(),null);
        RecommendViewHolder holder = new RecommendViewHolder(view);
        return  holder;
    }

    public class RecommendViewHolder extends QDBaseRecyclerViewHolder {
        private ImageView imageView;
        private TextView titleTv;
        private TextView typeTv;
        private TextView timeTv;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews() {
            imageView = (ImageView) findViewById(R.id.recommend_img_iv);
            titleTv = (TextView) findViewById(R.id.recommend_title_tv);
            typeTv = (TextView) findViewById(R.id.recommend_type_tv);
            timeTv = (TextView) findViewById(R.id.recommend_time_tv);
        }

        public void bindData(Context context, TopicDetailRecommendBean data) {

            // With no images the drawable is cleared, so a reused row does not keep the previous
            // topic's picture.
            if(data.getTopicImage()!=null && data.getTopicImage().size()>0){
                ImageLoader.loadDefaultImage(context,data.getTopicImage().get(0), imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            titleTv.setText(data.getTopicTitle());
            typeTv.setText(data.getTypeName());
            // The MM-dd pattern keeps only month and day, e.g. a fifth of March shows as 03-05.
            timeTv.setText(DateFormatter.formatDate(data.getPublishTime(),"MM-dd"));
        }

        public void bindClick(final Context context, final TopicDetailRecommendBean data) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation runs before the statistics call, and both use the item's skip
                    // model.
                    SkipDispatcher.getInstance().handleQrCode(context,data.getSkipModel());
                    StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_024_03_01,data.getSkipModel());
                }
            });
        }

    }
}
