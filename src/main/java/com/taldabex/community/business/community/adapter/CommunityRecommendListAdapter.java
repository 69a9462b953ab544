/*
 * Binds recommended-article rows, each an EncyclopediaRecommendBean taken from the base class list
 * by position, so the list must hold only that type. onCreateViewHolder inflates the item layout
 * into the inner ViewHolder, which caches its four views once. onBindViewHolder fills in the
 * title, type, formatted publish time and first cover image. It also attaches a click that hands
 * the item's skip model to SkipModelManager.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.postsdetail.EncyclopediaRecommendBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;
import com.taldabex.image.loader.QDImageLoader;
import com.selvevio.sdk.utils.TimeUtils;

import java.util.List;

/**
 * 说明：推荐文章的适配器
 * 对应item布局文件：community_adapter_recommend_list_item
 * 对应类：EncyclopediaRecommendBean
 */
public class CommunityRecommendListAdapter extends QDBaseRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindHolder((ViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    public CommunityRecommendListAdapter(Context mContext, List mList) {
        super(mContext, mList);

    }


    @Override
    protected int getItemLayoutID() {
        return R.layout.community_adapter_recommend_list_item;
    }


    public ViewHolder newViewHolder(ViewGroup parent, int viewType){
        final View view = mInflater.inflate(
                getItemLayoutID(), null);
        return new ViewHolder(view);
    }


    public void bindHolder(final ViewHolder holder, final int position){
        // Both calls read the same position, so the text and the click target always belong to the
        // same item.
        holder.bindData(mContext,(EncyclopediaRecommendBean)mList.get(position));
        holder.bindClick(mContext,(EncyclopediaRecommendBean)mList.get(position));
    }

    public class ViewHolder extends QDBaseRecyclerViewHolder {
        private ImageView coverImage;
        private TextView titleView;
        private TextView typeView;
        private TextView timeView;


        /**
         * Called once from the constructor, so each bind reuses the cached views instead of
         * looking them up again.
         */
        private void bindViews() {
            coverImage = (ImageView)findViewById(R.id.recommend_img_iv);
            titleView = (TextView)findViewById(R.id.recommend_title_tv);
            typeView = (TextView)findViewById(R.id.recommend_type_tv);
            timeView = (TextView)findViewById(R.id.recommend_time_tv);
        }
        public ViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        public void bindData(Context context, EncyclopediaRecommendBean recommendBean){
            // Only the first topic image is shown, and when the list is null or empty the
            // ImageView is left as it was.
            if(recommendBean.getTopicImage() != null &&recommendBean.getTopicImage().size()>0){
                QDImageLoader.displayImage(context, recommendBean.getTopicImage().get(0), coverImage);
            }
            titleView.setText(recommendBean.getTopicTitle());
            typeView.setText(recommendBean.getTypeName());
            timeView.setText(TimeUtils.formatTime(recommendBean.getPublishTime(), ""));
        }

        public void bindClick (final Context context, final EncyclopediaRecommendBean recommendBean){
            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipModelManager.getInstance().toSkipPage(context,recommendBean.getSkipModel());
                }
            });
        }
    }

}
