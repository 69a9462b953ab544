/*
 * A GridView adapter for PhotoInfo items whose checked flag is kept on each PhotoInfo. checkedList
 * records the checked photos in the order they were checked and holds at most total of them. Each
 * click on an image or check box toggles the photo within that limit, passes the live list to
 * OnCheckedListener and rebinds every cell from the flags.
 */
package com.taldabex.image.deprecated.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taldabex.image.R;
import com.taldabex.image.deprecated.sdk.photo.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GridGalleryAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoInfo> photoeInfos;
    private List<PhotoInfo> checkedList = new ArrayList<>();
    private int total;
    private OnCheckedListener onCheckedListener;

    public GridGalleryAdapter(Context context, List<PhotoInfo> photoeInfos, int total, OnCheckedListener onCheckedListener) {
        this.context = context;
        this.photoeInfos = photoeInfos;
        this.total = total;
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public int getCount() {
        return photoeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return photoeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_images_grid, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.grid_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoInfo info = photoeInfos.get(position);
        holder.checkBox.setChecked(info.isChecked());
        Glide.with(context).load(info.getPath()).into(holder.imageView);
        holder.imageView.setOnClickListener(new onClick(position));
        holder.checkBox.setOnClickListener(new onClick(position));
        return convertView;
    }

    public class onClick implements View.OnClickListener {
        private int position;

        public onClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            PhotoInfo info = photoeInfos.get(position);
            // With total 3 and two photos checked, checking a third brings the count to 3. From
            // then on clicking an unchecked photo does nothing and clicking a checked one unchecks
            // it. A refused click on the box itself is undone by the rebind below.
            if (checkedList.size() < total) {
                if (info.isChecked()) {
                    info.setChecked(false);
                    checkedList.remove(info);
                } else {
                    info.setChecked(true);
                    checkedList.add(info);
                }
            } else {
                // limit reached: only unchecking is allowed
                if (checkedList.contains(info)) {
                    info.setChecked(false);
                    checkedList.remove(info);
                }
            }

            // Passes the live list, so the listener sees later changes made to it.
            onCheckedListener.notifyChecked(checkedList);
            notifyDataSetChanged();
        }
    }

    public interface OnCheckedListener {

        void notifyChecked(List<PhotoInfo> photoInfos);
    }

    public static class ViewHolder {
        private ImageView imageView;
        private CheckBox checkBox;
    }
}
