/*
 * Shows member avatars from a list of image URLs in a RecyclerView. An empty entry shows the
 * default head image directly, and any other entry is loaded with that same image as a
 * placeholder.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberImageAdapter extends RecyclerView.Adapter<MemberImageAdapter.MemberImageViewHolder> {

    private Context context;

    public MemberImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter's own copy of the URLs. It stays null until the first setItems call, which makes
     * the count 0.
     */
    private List<String> items;

    /**
     * Copies the contents into the adapter's own list, so later changes to the caller's list do
     * not affect what is shown. The argument must be non-null, because addAll throws on null.
     */
    public void setItems(List<String> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MemberImageViewHolder holder, int position) {
        if (null != items) {
            String item = items.get(position);
            // TextUtils.isEmpty treats both null and "" as empty, so either one shows the default
            // head image.
            if (TextUtils.isEmpty(item)) {
                holder.imageView.setImageResource(R.drawable.common_img_head_empty);
            } else {
                ImageLoader.loadWithPlaceholder(context, item, holder.imageView, R.drawable.common_img_head_empty);
            }
        }
    }

    @NonNull
    @Override
    public MemberImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach, so the item view gets layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_memeber_img_layout, parent, false);
        return new MemberImageViewHolder(view);
    }

    public class MemberImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public MemberImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.riv_member_img);
        }
    }
}
