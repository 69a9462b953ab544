/*
 * Backs a photo grid in which each cell shows a thumbnail and a check box, and tapping either one
 * toggles that photo's selection. Selection is kept in two places that move together: the checked
 * flag on each PhotoInfo, which getView reads, and the checkedPhotos list, which goes to the
 * CheckedListener after every change. Paths chosen earlier are passed to the constructor and
 * matched once against the photos given to setPhotos, so they show as checked before the first
 * redraw.
 */
package com.taldabex.image.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.taldabex.image.R;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    public interface CheckedListener {
        void notifyChecked(List<PhotoInfo> checkedPhotos);
    }

    private Context context;
    private List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Photos selected across every list shown so far. It is never cleared when setPhotos replaces
     * the grid contents.
     */
    private List<PhotoInfo> checkedPhotos = new ArrayList<>();
    private List<String> checkedPaths = new ArrayList<>();
    private int maxCount;
    private CheckedListener listener;

    public PhotoAdapter(Context context, int maxCount, List<String> checkedPaths, CheckedListener listener) {
        this.context = context;
        this.maxCount = maxCount;
        this.checkedPaths = checkedPaths;
        this.listener = listener;
    }

    /**
     * Compares every preset path with every loaded photo's path and marks each match as checked.
     * If any preset paths existed, the listener hears the matches and the path list is cleared.
     * Later calls, such as after switching folders, then match nothing, and preset paths with no
     * photo in the current list are dropped.
     */
    public void syncCheckedPhotos(){
        for(int i = 0, j = 0; i < checkedPaths.size() ; i++){
            for(j = 0; j < photos.size(); j++){
                PhotoInfo photo = photos.get(j);
                if(photo.getPath().equals(checkedPaths.get(i))){
                    photo.setChecked(true);
                    checkedPhotos.add(photo);
                }
            }
        }
        //同步成功后, 清空list节省空间.
        if (checkedPaths.size() > 0) {
            listener.notifyChecked(checkedPhotos);
            checkedPaths.clear();
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder2 = null;

        if (view == null) {
            holder2 = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_images_grid, viewGroup, false);
            holder2.imageView = (ImageView) view.findViewById(R.id.grid_item_image);
            holder2.checkBox = (CheckBox) view.findViewById(R.id.grid_item_check);
            view.setTag(holder2);

        } else {
            holder2 = (ViewHolder2) view.getTag();
        }

        PhotoInfo photo = photos.get(i);

        holder2.checkBox.setChecked(photo.isChecked());

        ImageLoader.loadDefaultImage(context, photo.getPath(), holder2.imageView);

        // Fresh listeners carry this cell's position, because a recycled view may have held
        // another position.
        holder2.imageView.setOnClickListener(new ItemClickListener(i));
        holder2.checkBox.setOnClickListener(new ItemClickListener(i));

        return view;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        //同步已选图片
        syncCheckedPhotos();
        notifyDataSetChanged();
    }

    public static class ViewHolder2 {
        private ImageView imageView;
        private CheckBox checkBox;
    }

    public class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            PhotoInfo photo = photos.get(position);

            // Below the limit a tap toggles the photo; at the limit a tap can only uncheck a
            // checked photo. With maxCount 3 and three photos checked, tapping an unchecked photo
            // changes nothing, yet the listener is still notified and the grid redrawn.
            if (checkedPhotos.size() < maxCount) {
                if (photo.isChecked()) {
                    photo.setChecked(false);
                    checkedPhotos.remove(photo);
                } else {
                    photo.setChecked(true);
                    checkedPhotos.add(photo);
                }
            } else {
                if (checkedPhotos.contains(photo)) {
                    photo.setChecked(false);
                    checkedPhotos.remove(photo);
                }
            }

            listener.notifyChecked(checkedPhotos);
            notifyDataSetChanged();
        }
    }
}
