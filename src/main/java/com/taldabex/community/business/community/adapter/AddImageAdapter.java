/*
 * Grid adapter for choosing media to attach. It shows each chosen item as a thumbnail with a
 * delete control and, while below the limit, a trailing add cell. Tapping the add cell opens the
 * picker seeded with the current list; the result replaces the list's contents in place and resets
 * the limit, and then notifyMediaChanged redraws the grid and reports the list to the registered
 * listener. Deleting an item goes through the same notify path. The list given to the constructor
 * is kept and changed in place, and getMediaList returns that same object.
 */
package com.taldabex.community.business.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.picker.PictureSelector;
import com.taldabex.community.utils.GlideUtils;
import com.taldabex.image.picture_pick.config.MediaMimeType;
import com.taldabex.image.picture_pick.entity.LocalMedia;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ImageViewHolder> {


    /**
     * Default limit of nine items, used while no video is selected.
     */
    private static final int MAX_COUNT = 9;

    /**
     * Current limit. It is set to 1 when the last picked item is a video and back to MAX_COUNT
     * otherwise, and getItemCount and the counter text both read it.
     */
    private int maxCount = MAX_COUNT;

    private LayoutInflater inflater;
    private List<LocalMedia> mediaList;
    private Activity activity;
    private OnMediaChangedListener mediaListener;

    /**
     * Called after every add or delete with the live media list itself, not a copy.
     */
    public interface OnMediaChangedListener{
        public void onMediaChanged(List<LocalMedia> mediaList);
    }

    public AddImageAdapter(Activity context){
        // Starts with an empty list and the default limit of nine.
        this(context, new ArrayList<LocalMedia>(), MAX_COUNT);
    }
    public AddImageAdapter(Activity context, List<LocalMedia> mediaList, int maxCount){
        activity = context;
        inflater = LayoutInflater.from(context);
        this.mediaList = mediaList;
        this.maxCount = maxCount;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder{
        public RoundedImageView imageView;
        public LinearLayout deleteView;
        public RelativeLayout addView;
        public TextView numTv;
        private ImageView playIcon;

        public ImageViewHolder(View itemView){
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.iv_image);
            deleteView = (LinearLayout) itemView.findViewById(R.id.iv_del);
            addView = (RelativeLayout) itemView.findViewById(R.id.add_rl);
            numTv = (TextView) itemView.findViewById(R.id.add_num_tv);
            playIcon= (ImageView) itemView.findViewById(R.id.iv_video_play);
        }
        /**
         * A null media turns the cell into the add button by hiding the image, delete control and
         * play icon. Otherwise it loads the thumbnail from the media path and shows the play icon
         * only for video mime types.
         */
        public void bindMedia(Context context, LocalMedia media){
            if(media==null){
                deleteView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                addView.setVisibility(View.VISIBLE);
            }else {
                if (MediaMimeType.isVideo(media.getMimeType())){
                    playIcon.setVisibility(View.VISIBLE);
                }else {
                    playIcon.setVisibility(View.GONE);
                }
                GlideUtils.loadDefault(context, media.getPath(), imageView);
                deleteView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                addView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both listeners capture the position given at bind time; the delete listener removes that
     * index from the shared list.
     */
    private void bindImageItem(ImageViewHolder holder, final int position){
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picList=new ArrayList<String>();
                if (mediaList != null && mediaList.size()>0) {
                    // When the first item is a video, a tap on any cell plays that one video.
                    // Otherwise every path is collected and the preview opens at the tapped index.
                    if (MediaMimeType.isVideo(mediaList.get(0).getMimeType())) {
                        PageNavigator.openVideoPlayer(activity,mediaList.get(0).getPath(),mediaList.get(0).getPath(),"");
                    } else {
                        for (int i = 0, length = mediaList.size(); i < length; i++) {
                            picList.add(mediaList.get(i).getPath());
                        }
                        PageNavigator.previewImagesWithSave(activity, picList, position, 8);
                    }
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaList.remove(position);
                notifyMediaChanged();
            }
        });
    }

    private void notifyMediaChanged(){
        notifyDataSetChanged();
        if(mediaListener!=null){
            mediaListener.onMediaChanged(mediaList);
        }
    }

    private void bindAddButton(ImageViewHolder holder){
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current list is handed to the picker so existing choices are passed in;
                // onResult then clears it and refills it from resultList.
                PictureSelector.getInstance().openPicker(activity, mediaList, new PictureSelector.ResultCallback() {
                    @Override
                    public void onResult(List<LocalMedia> resultList) {
                        mediaList.clear();
                        for (LocalMedia media:resultList) {
                            mediaList.add(media);
                            // a selected video limits the list to a single item
                            if (MediaMimeType.isVideo(media.getMimeType())){
                                // The limit follows the last item in resultList. An empty result
                                // clears the list but leaves maxCount unchanged.
                                maxCount = 1;
                            }else {
                                maxCount = MAX_COUNT;
                            }
                        }
                        notifyMediaChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example with the default limit: 0 items give 1 (the add cell only), 3 items give 4, and
        // 9 items give 9 with no add cell. After a video is picked, 1 item against a limit of 1
        // gives 1.
        int count = 1;
        // one extra slot for the add button until the limit is reached
        if(mediaList!=null && mediaList.size()>0){
            count = mediaList.size()<maxCount?1+mediaList.size():maxCount;
        }
        return count;
    }

    public List<LocalMedia> getMediaList(){
        return mediaList;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // For images the counter shows count over limit, e.g. "3/9". A fixed string resource is
        // used when the list is empty or starts with a video.
        if (mediaList.size() > 0) {
            if (MediaMimeType.isVideo(mediaList.get(0).getMimeType())){
                holder.numTv.setText(R.string.photo_video  );
            }else {
                holder.numTv.setText(mediaList.size()+"/"+maxCount);
            }
        }else {
            holder.numTv.setText(R.string.photo_video);
        }
        // The position equal to the list size is the add cell, which getItemCount includes only
        // while under the limit.
        if(position==mediaList.size()){
            holder.bindMedia(activity,null);
            bindAddButton(holder);
        }else {
            holder.bindMedia(activity,mediaList.get(position));
            bindImageItem(holder, position);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.common_add_img_gridview_item,null);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        return viewHolder;
    }

    public void setOnMediaChangedListener(OnMediaChangedListener l){
        this.mediaListener = l;
    }
}
