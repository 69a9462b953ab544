/*
 * Lists encyclopedia entries with a title, introduction, type tag and the first of the entry's
 * images. The adapter owns its item list: setEncyclopedias replaces the contents, addEncyclopedias
 * appends, and each refreshes all rows. The tag background transparency is set once when a holder
 * is created, not on every bind. Each bound row gets a click listener carrying the entry and its
 * position.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.brief.BriefEncyclopedia;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommunityEncyclopediaAdapter extends RecyclerView.Adapter<CommunityEncyclopediaAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before any data; the setters copy elements in, and a null
     * argument throws at addAll.
     */
    private List<BriefEncyclopedia> items = new ArrayList<>();

    Context context;

    public CommunityEncyclopediaAdapter(Context context) {
        this.context = context;
    }

    public void setEncyclopedias(List<BriefEncyclopedia> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for entries already present, so duplicates are shown again.
     */
    public void addEncyclopedias(List<BriefEncyclopedia> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.community_adapter_home_encyclopedia, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BriefEncyclopedia item = items.get(position);
        // A null entry leaves the recycled holder's previous title, text and image in place.
        if (item != null) {
            holder.titleView.setText(item.getTitle());
            holder.introView.setText(item.getIntroduction());
            holder.tagView.setText(item.getTypeName());
            List<String> images = item.getImgUrl();
            // The image loads only when at least one URL exists; otherwise the view keeps the
            // image from the holder's last use.
            if (images != null && images.size() > 0) {
                ImageLoader.loadListImage(context, images.get(0), holder.imageView);
            }
            // The position is captured at bind time, so the listener sees it only as fresh as the
            // last rebind, which the refreshes in the setters provide.
            holder.itemView.setOnClickListener(new EncyclopediaClickListener(this,item,position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tagView;
        private TextView titleView;
        private TextView introView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.community_encyclopedia_list_item_image);
            tagView = (TextView) itemView.findViewById(R.id.community_encyclopedia_list_item_tag);
            titleView = (TextView) itemView.findViewById(R.id.community_encyclopedia_list_item_title);
            introView = (TextView) itemView.findViewById(R.id.community_livelihood_list_item_desc);
            // 153 of 255 leaves the tag background about 60 percent opaque.
            tagView.getBackground().setAlpha(153);//0~255透明度值
        }
    }
}
