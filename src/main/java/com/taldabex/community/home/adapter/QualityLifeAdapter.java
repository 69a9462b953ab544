/*
 * Backs an endlessly scrolling RecyclerView of lifestyle cards. With more than one item it reports
 * Integer.MAX_VALUE rows and maps each adapter position back onto the item list by modulo. Each
 * card shows image, title, tag and description, and a tap hands the item's skip model to the
 * dispatcher. Until setItems is called the count is 0.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.business.home.bean.board.HomeQualityLifeItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class QualityLifeAdapter extends RecyclerView.Adapter<QualityLifeAdapter.QualityLifeViewHolder> {

    private Context context;
    private List<HomeQualityLifeItemBean> items;
    private final LayoutInflater inflater;

    public QualityLifeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Wraps a position into the list range: with 3 items, position 7 gives 7 % 3 = 1. A negative
     * remainder is shifted up, so -1 maps to 2.
     */
    public int getRealPosition(int position) {
        int i = position % items.size();
        return i < 0 ? i + items.size() : i;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // More than one item gives a virtually endless count, while a single item gives
            // exactly one row, so it does not loop.
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        } else {
            return 0;
        }

    }


    @Override
    public QualityLifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.home_adapter_quality_life_item, parent, false);
        QualityLifeViewHolder holder = new QualityLifeViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(QualityLifeViewHolder holder, int position) {
        final int realPosition = getRealPosition(position);
        // Binding and clicks both use the wrapped position, so every row maps to a real item.
        final HomeQualityLifeItemBean item = items.get(realPosition);
        ImageLoader.loadDefaultImage(context, item.getImg(), holder.qualityImage);
        holder.titleText.setText(item.getTitle());
        holder.tagText.setText(item.getTagName());
        holder.descText.setText(item.getDesc());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到相关页面
                SkipDispatcher.getInstance().handleQrCode(context,item.getSkipModel());

            }
        });
    }

    public void setItems(List<HomeQualityLifeItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class QualityLifeViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView qualityImage;
        TextView tagText;
        TextView titleText;
        TextView descText;
        RelativeLayout itemLayout;

        /**
         * Views are looked up once here and reused on every bind.
         */
        QualityLifeViewHolder(View itemView) {
            super(itemView);
            qualityImage = (RoundedImageView) itemView.findViewById(R.id.quality_img);
            tagText = (TextView) itemView.findViewById(R.id.quality_tag_tv);
            titleText = (TextView) itemView.findViewById(R.id.title_name_tv);
            descText = (TextView) itemView.findViewById(R.id.topic_desc_tv);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_rl);
        }
    }

}
