/*
 * A RecyclerView adapter that shows either a grid of photos with check boxes (layoutType 1) or a
 * list of folders with a cover image and name (layoutType 2). onCreateViewHolder, onBindViewHolder
 * and getItemCount all branch on layoutType, so setLayoutType has to be called before the list is
 * attached. Checked photos are kept in two static maps keyed by adapter position, so every adapter
 * instance shares them, and the constructor replaces them with empty ones. A grid cell's check box
 * listener updates those maps and reports each change to OncheckedPhotos. The static canChecked
 * flag limits grid clicks to unchecking, and onDestroy must be the last call.
 */
package com.taldabex.image.deprecated.ui.gallery;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.image.R;
import com.taldabex.image.deprecated.sdk.photo.FolderInfo;
import com.taldabex.image.deprecated.sdk.photo.PhotoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private List<FolderInfo> folderInfos;
    private List<PhotoInfo> photoInfos;
    private Context context;
    private int layoutType;
    /**
     * Position to PhotoInfo for each checked photo; onBindViewHolder reads it to restore the check
     * state on recycled holders, and the check listener uses it to report each photo only once.
     */
    private static Map<Integer, PhotoInfo> checkedMap;
    // position -> {item view, check box} of each checked item
    private static Map<Integer, View[]> checkedView;
    /**
     * Static and public, read by every grid cell's click listener; while it is false a click can
     * only uncheck a cell already in checkedView. The constructor sets it back to true.
     */
    public static boolean canChecked = true;
    private OncheckedPhotos oncheckedPhotos;

    /**
     * The maps are static, so building a new adapter throws away the checked state of any earlier
     * adapter.
     */
    public GalleryAdapter(Context context, List<FolderInfo> folderInfos,
                          List<PhotoInfo> photoInfos, OncheckedPhotos oncheckedPhotos) {
        this.context = context;
        this.folderInfos = folderInfos;
        this.photoInfos = photoInfos;
        this.oncheckedPhotos = oncheckedPhotos;
        checkedMap = new HashMap<>();
        checkedView = new HashMap<>();
        canChecked = true;
    }


    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (layoutType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images_grid, parent, false);
                holder = new GridViewHolder(view1, oncheckedPhotos);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images_list, parent, false);
                holder = new LinearViewHolder(view2, new onLinearClick());
                break;
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images_grid, parent, false);
                View imageView = v.findViewById(R.id.grid_item_image);
                holder = new GridViewHolder(imageView, oncheckedPhotos);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
        String path;
        if (layoutType == 1) {
            path = photoInfos.get(position).getPath();
            holder.itemView.setTag(R.id.gallery_tag_param1, photoInfos.get(position));
            holder.checkBox.setTag(R.id.gallery_tag_param1, position);
            holder.itemView.setTag(R.id.gallery_tag_param2, false);
            holder.checkBox.setTag(R.id.gallery_tag_param2, false);
            if (checkedMap != null && checkedMap.get(position) != null) {
                holder.getCheckBox().setChecked(true);
            } else {
                holder.getCheckBox().setChecked(false);
            }
        } else {
            // The folder branch shows the folder's cover photo and name, and tags the text view
            // with the position.
            path = folderInfos.get(position).getCoverPhoto().getPath();
            holder.textView.setText(folderInfos.get(position).getFolderName());
            holder.textView.setTag(position);

        }
        // Both branches load the chosen path into the holder's image view.
        Glide.with(context).load(path).into(holder.getImageView());
    }

    @Override
    public int getItemCount() {
        if (layoutType == 1) {
            return photoInfos.size();
        }
        return folderInfos.size();
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Base holder with optional views: grid holders set the image and check box, list holders set
     * the image and text, and any view left unset stays null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView = null;
        private CheckBox checkBox = null;
        private TextView textView = null;

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * List row holder; the whole row gets the click listener, which is given the text view's
     * position tag only if one is already set.
     */
    public static class LinearViewHolder extends ViewHolder {

        public LinearViewHolder(View itemView, onLinearClick onClickListener) {
            super(itemView);

            super.setImageView((ImageView) itemView.findViewById(R.id.list_item_image));
            super.setTextView((TextView) itemView.findViewById(R.id.list_item_text));
            if (getTextView().getTag() != null) {
                onClickListener.setPosition((int) getTextView().getTag());
            }
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Grid cell holder. Clicking the cell toggles its check box, and the box's change listener
     * keeps the static maps and the callback in step.
     */
    public static class GridViewHolder extends ViewHolder {
        private OncheckedPhotos oncheckedPhotos;

        public GridViewHolder(final View itemView, final OncheckedPhotos oncheckedPhotos) {
            super(itemView);
            this.oncheckedPhotos = oncheckedPhotos;
            super.setImageView((ImageView) itemView.findViewById(R.id.grid_item_image));
            super.setCheckBox((CheckBox) itemView.findViewById(R.id.grid_item_check));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With canChecked false, the cell and its box are disabled first. They are
                    // re-enabled if checkedView still holds a checked box; only this cell's own
                    // checked box is toggled.
                    if (canChecked) {
                        // Toggling here fires the change listener below, which does the
                        // bookkeeping.
                        getCheckBox().setChecked(getCheckBox().isChecked() ? false : true);
                    } else {
                        itemView.setEnabled(false);
                        getCheckBox().setEnabled(false);
                        for (Map.Entry<Integer, View[]> entry : checkedView.entrySet()) {
                            View[] objs = entry.getValue();
                            CheckBox ckb = (CheckBox) objs[1];
                            if (ckb.isChecked()) {
                                itemView.setEnabled(true);
                                getCheckBox().setEnabled(true);
                            }
                            if (ckb.isChecked() && ckb == getCheckBox()) {
                                getCheckBox().setChecked(getCheckBox().isChecked() ? false : true);
                                break;
                            }
                        }
                    }

                }
            });
            getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tags set in onBindViewHolder must exist before any change, because the
                    // position comes from the check box tag and the photo from the item view tag.
                    // checkedView always gets the views, but checkedMap and onChecked are updated
                    // only when the position is new.
                    if (isChecked) {
                        checkedView.put((int) getCheckBox().getTag(R.id.gallery_tag_param1), new View[]{itemView, getCheckBox()});
                        if (checkedMap.get((int) getCheckBox().getTag(R.id.gallery_tag_param1)) != null) {
                            return;
                        }
                        checkedMap.put((int) getCheckBox().getTag(R.id.gallery_tag_param1), (PhotoInfo) itemView.getTag(R.id.gallery_tag_param1));
                        oncheckedPhotos.onChecked((PhotoInfo) itemView.getTag(R.id.gallery_tag_param1));
                        Log.e("photoInfo", ((PhotoInfo) itemView.getTag(R.id.gallery_tag_param1)).getPath());
                    } else {
                        // An uncheck clears both maps and calls unCheck only if the position was
                        // recorded, so unchecking a never-checked cell during binding reports
                        // nothing.
                        if (checkedMap.get((int) getCheckBox().getTag(R.id.gallery_tag_param1)) != null) {
                            checkedView.remove(getCheckBox().getTag(R.id.gallery_tag_param1));
                            PhotoInfo photoInfo = checkedMap.remove((int) getCheckBox().getTag(R.id.gallery_tag_param1));
                            oncheckedPhotos.unCheck(photoInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the lists and the shared checkedMap and then sets them to null, so the adapter cannot
     * be counted or bound again.
     */
    public void onDestroy() {
        this.oncheckedPhotos = null;
        photoInfos.clear();
        photoInfos = null;
        folderInfos.clear();
        folderInfos = null;
        checkedMap.clear();
        checkedMap = null;
        checkedView.clear();
    }

    /**
     * onChecked gets a photo when it enters checkedMap and unCheck gets it when it leaves.
     */
    public interface OncheckedPhotos {
        void onChecked(PhotoInfo photoInfo);

        void unCheck(PhotoInfo photoInfo);
    }

    /**
     * Row click listener for list holders; it only stores the position given through setPosition.
     */
    class onLinearClick implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
