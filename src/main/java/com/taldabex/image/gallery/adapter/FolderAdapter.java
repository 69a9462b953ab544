/*
 * Feeds a list view with photo folders, one row per folder, showing a cover image loaded by Glide
 * and the folder name with its photo count. setFolders replaces the whole list and triggers a
 * redraw. The list view then calls getCount and getView for each visible row.
 */
package com.taldabex.image.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.image.R;
import com.taldabex.image.gallery.bean.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PhotoFolder> folders = new ArrayList<PhotoFolder>();

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the given entries into the adapter's own list, so later adds or removes on the
     * argument are not seen. A null argument makes addAll throw NullPointerException.
     */
    public void setFolders(List<PhotoFolder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled: a new row is inflated only when the list view has none to reuse, and
        // every field is rebound below.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_folder_item, viewGroup, false);
        }

        PhotoFolder folder = folders.get(i);

        ImageView cover = (ImageView) view.findViewById(R.id.folder_image);
        TextView name = (TextView) view.findViewById(R.id.folder_name);

        Glide.with(context).load(folder.getCover().getPath()).into(cover);

        // For example, a folder named Camera holding 12 photos is labelled "Camera  (12)", with
        // two spaces before the count.
        name.setText(folder.getBucketName() + "  (" + folder.getPhotos().size() + ")");

        return view;
    }

}
