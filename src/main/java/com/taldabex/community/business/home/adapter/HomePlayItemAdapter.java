/*
 * Binds a list of play items to cards that show an image, a title and a tag. Each card's click
 * goes to a PlayItemClickListener built with this adapter, the bean and its position.
 * reportPlayClick records a click under the HOME_PLAY category with position and content
 * attributes. setBeans must run before the adapter is attached, because getItemCount reads the
 * list with no null check.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.home.bean.board.HomePlayItemBoardBean;
import com.taldabex.image.loader.ImageLoaderUtil;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePlayItemAdapter extends RecyclerView.Adapter<HomePlayItemAdapter.ItemViewHolder> {

    private final LayoutInflater inflater;
    Context context;
    private List<HomePlayItemBoardBean> beans;

    public HomePlayItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_adapter_play_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        final HomePlayItemBoardBean bean =beans.get(position);
        ImageLoaderUtil.loadImage(context, bean.getImageUrl(), holder.playImg);
        holder.titleTv.setText(bean.getImgTitle());
        holder.tagTv.setText(bean.getTagName());

        // The position is captured when the card is bound. If items move without a rebind, the
        // listener keeps the old value.
        holder.itemLayout.setOnClickListener(new PlayItemClickListener(this,bean,position));
    }

    /**
     * Package-private and final, so classes in this package can call it but it cannot be
     * overridden. The reported position is shifted by 2: position 0 is sent as "2" and position 3
     * as "5".
     */
    final void reportPlayClick(String content, int position) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put(TrackConstants.AttrKey.POSITION, "" + (position+2));
        attrs.put(TrackConstants.AttrKey.CONTENT, content);
        EventTracker.getInstance().trackCategoryEvent(TrackConstants.EventCategory.HOME_PLAY, TrackConstants.EventAction.PLAY_ITEM_CLICK, attrs);
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds all
     * cards.
     */
    public void setBeans(List<HomePlayItemBoardBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView playImg;
        TextView tagTv;
        TextView titleTv;

        RelativeLayout itemLayout;

        ItemViewHolder(View view) {
            super(view);

            playImg = (RoundedImageView)view.findViewById(R.id.play_img);
            tagTv=(TextView)view.findViewById(R.id.play_tag_tv);
            titleTv=(TextView)view.findViewById(R.id.play_title_tv);

            // The whole card is the click target.
            itemLayout=(RelativeLayout)view.findViewById(R.id.item_rl);
        }
    }
}
