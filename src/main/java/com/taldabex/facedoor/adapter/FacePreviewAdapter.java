/*
 * Feeds a list or grid with one cell per FaceRecord plus one trailing cell that uses its own
 * layout. Each face cell shows the prefixed name and a photo. The photo is read from
 * FaceNameStore.cacheDir as "<faceName>.jpg", or, when that file is missing, fetched through
 * HttpManager.loadImage under the same name. The delete button appears only on the cell at
 * selectedPosition while showDelete is on. Callers change the list, selection or mode through the
 * setters and then call notifyDataSetChanged to redraw.
 */
package com.taldabex.facedoor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.facedoor.FaceNameStore;
import com.taldabex.facedoor.R;
import com.taldabex.facedoor.model.FaceRecord;
import com.taldabex.facedoor.net.HttpManager;
import com.taldabex.facedoor.view.ImageViewItem;

import java.util.List;

public class FacePreviewAdapter extends BaseAdapter {
    private List<FaceRecord> faces;
    private LayoutInflater inflater;
    private final String namePrefix = "姓名： ";
    private boolean showDelete = false;
    /**
     * -1 matches no position, so no delete button shows until a real index is set.
     */
    private int selectedPosition = -1;

    public class FacePreviewHolder {
        TextView name;
        ImageViewItem photo;
        LinearLayout deleteButton;
    }

    public FacePreviewAdapter(Context c, List<FaceRecord> faces) {
        inflater = LayoutInflater.from(c);
        this.faces = faces;
    }

    /**
     * Crops to a square whose side is the shorter edge, centred only vertically with x fixed at 0:
     * a 400x600 bitmap gets y = (600 - 400) / 2 = 100 and keeps rows 100 to 499, while a 600x400
     * bitmap keeps columns 0 to 399 from the top.
     */
    private Bitmap cropSquare(Bitmap src) {
        Bitmap result = null;
        int height = src.getHeight();
        int width = src.getWidth();
        int diam = height;
        if(width <= height){
            diam = width;
        }
        result = Bitmap.createBitmap(src, 0, Math.abs(height - diam) / 2, diam, diam);
        return result;
    }

    public void setFaces(List<FaceRecord> faces) {
        this.faces = faces;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra count is the trailing cell at position faces.size(); getItem is only valid for
        // positions below that index.
        return faces.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FacePreviewHolder holder;
        // The trailing cell is inflated fresh each time and never gets a holder tag.
        if(position == faces.size()) {
            convertView = inflater.inflate(R.layout.item_face_preview_photo, null);
        } else {
            if (convertView == null) {
                holder = new FacePreviewHolder();
                convertView = inflater.inflate(R.layout.item_face_preview, null);
                holder.photo = (ImageViewItem) convertView.findViewById(R.id.item_face_preview_imageview);
                holder.name = (TextView) convertView
                        .findViewById(R.id.item_face_preview_textview);
                holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.delete_photo);
                convertView.setTag(holder);
            } else {
                holder = (FacePreviewHolder) convertView.getTag();
                // A recycled view can be the untagged trailing cell, so a missing holder means a
                // face layout must be inflated instead of reused.
                if(holder == null) {
                    holder = new FacePreviewHolder();
                    convertView = inflater.inflate(R.layout.item_face_preview, null);
                    holder.photo = (ImageViewItem) convertView.findViewById(R.id.item_face_preview_imageview);
                    holder.name = (TextView) convertView.findViewById(R.id.item_face_preview_textview);
                    holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.delete_photo);
                    convertView.setTag(holder);
                }
            }
            holder.name.setText(namePrefix + faces.get(position).getFaceName());
            // With faceName "Ana", this reads cacheDir + "Ana.jpg", the same name passed to
            // loadImage below.
            Bitmap bitmap = BitmapFactory.decodeFile(FaceNameStore.cacheDir + faces.get(position).getFaceName() + ".jpg");
            if(bitmap != null) {
                holder.photo.setImageBitmap(cropSquare(bitmap));
            } else {
                // The "item" tag tells BitmapSetter to square-crop the downloaded bitmap, matching
                // the cached path.
                holder.photo.setTag("item");
                HttpManager.getInstance().loadImage(holder.photo, faces.get(position).getPhotoUrl(), faces.get(position).getFaceName());
            }
            if (showDelete && position == selectedPosition) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so cells keep their size
                // when the selection moves.
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
