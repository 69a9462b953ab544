/*
 * Backs a picker grid that shows the chosen images or videos followed by one "add" cell, until the
 * cap on cells is reached. The media list is held by reference, and getMedia returns that same
 * object, so the caller and the adapter see each other's changes. notifyListener refreshes the
 * grid and then reports the current list to an optional OnImagesChangedListener. Each media cell
 * gets view and delete listeners bound to its position, and the add cell gets its own listener.
 * Every cell also sets a counter text.
 */
package com.taldabex.community.business.community.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.image.picture_pick.config.PictureConfig;
import com.taldabex.image.picture_pick.entity.LocalMedia;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityImageGridAdapter extends RecyclerView.Adapter<CommunityImageGridAdapter.ViewHolder> {
    /**
     * Default cap, used by the single-argument constructor together with a fresh empty list.
     */
    private static final int MAX_COUNT = 9;
    private LayoutInflater inflater;
    Activity activity;
    List<LocalMedia> media;
    int maxCount = MAX_COUNT;

    public CommunityImageGridAdapter(Activity activity) {
        this(activity, new ArrayList<LocalMedia>(), MAX_COUNT);
    }

    public CommunityImageGridAdapter(Activity activity, List<LocalMedia> media, int maxCount) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Stores the caller's list itself rather than a copy.
        this.media = media;
        this.maxCount = maxCount;
    }

    /**
     * The grid is redrawn before the listener runs, so the listener sees the list and the views
     * already in sync.
     */
    final void notifyListener() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onImagesChanged(media);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.common_add_img_gridview_item, null);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public LinearLayout deleteView;
        public RelativeLayout addView;
        public TextView countView;
        private ImageView playIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.iv_image);
            deleteView = (LinearLayout) itemView.findViewById(R.id.iv_del);
            addView = (RelativeLayout) itemView.findViewById(R.id.add_rl);
            countView = (TextView) itemView.findViewById(R.id.add_num_tv);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_video_play);
        }

        public void bind(Context context, LocalMedia media) {
            // A null item marks the add cell: only the add view is visible, and the thumbnail,
            // delete button and play icon are hidden.
            if (media == null) {
                deleteView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
            } else {
                // The play icon appears only for items whose MIME type PictureConfig treats as
                // video.
                if(PictureConfig.isVideo(media.getMimeType())){
                    playIcon.setVisibility(View.VISIBLE);
                }else {
                    playIcon.setVisibility(View.GONE);
                }
                GlideUtils.loadDefault(context,media.getPath(),imageView);
                deleteView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.GONE);
            }

        }
    }


    public List<LocalMedia> getMedia() {
        return media;
    }

    public void setOnImagesChangedListener(OnImagesChangedListener listener) {
        this.listener = listener;
    }

    public interface OnImagesChangedListener {
        public void onImagesChanged(List<LocalMedia> media);
    }

    private OnImagesChangedListener listener;

    /**
     * The position is fixed when the cell is bound; listeners get new positions only on the next
     * rebind.
     */
    private void bindItemClicks(ViewHolder holder, final int position) {
        holder.imageView.setOnClickListener(new ImageItemClickListener(this, position));
        holder.deleteView.setOnClickListener(new ImageDeleteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Null or empty gives 1, which is just the add cell. Three items with a cap of 9 gives 4,
        // three thumbnails plus the add cell. Nine items gives 9, and twelve also gives 9, with no
        // add cell in either case.
        return (media == null || media.size() <= 0) ? 1 : media.size() >= maxCount ? maxCount : media.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The counter shows the video label when the first item is a video or when nothing is
        // chosen; otherwise it shows the count over a fixed 9, for example "4/9", whatever
        // maxCount holds.
        if(media.size()>0){
            if(PictureConfig.isVideo(media.get(0).getMimeType())){
                holder.countView.setText(R.string.photo_video);
            }else {
                holder.countView.setText(media.size()+"/9");
            }
        }else{
            holder.countView.setText(R.string.photo_video);
        }
        // The add cell sits at the index just past the last item, so it exists only while
        // getItemCount leaves room for it below the cap.
        if (position == media.size()) {
            holder.bind(activity, null);
            bindAddClick(holder);
        } else {
            holder.bind(activity, media.get(position));
            bindItemClicks(holder, position);
        }
    }

    private void bindAddClick(ViewHolder holder) {
        holder.addView.setOnClickListener(new AddImageClickListener(this));
    }
}
