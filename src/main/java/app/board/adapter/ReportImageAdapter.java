/*
 * Shows report image paths as rounded thumbnails loaded through ImageLoader. Tapping one opens a
 * preview of every path that can save images, starting at the tapped index.
 */
package app.board.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.func.widget.view.roundimage.RoundImageView;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportImageAdapter extends RecyclerView.Adapter<ReportImageAdapter.ImageViewHolder> {

    private Context context;
    private List<String> imagePaths;

    public ReportImageAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }


    @Override
    public int getItemCount() {
        // A null path list gives zero rows.
        return imagePaths != null ? imagePaths.size() : 0;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        ImageLoader.loadDefaultImage(context, imagePaths.get(position), holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity and the path list an ArrayList, or these casts
                // throw; the whole list and the tapped index are passed so the preview can page
                // through all images.
                PageNavigator.previewImagesWithSave((Activity) context, (ArrayList<String>) imagePaths, position, -1);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reported_detail_image, null);
        return new ImageViewHolder(view);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundImageView) itemView.findViewById(R.id.item_image);
        }
    }

}
