/*
 * Shows the selected media items as a list of thumbnails, keeping two parallel lists: the raw
 * Items and the ImagePreviewModel wrappers that carry each row's select and float flags. setData
 * rebuilds both lists from a SelectedItemCollection. The add, remove and float methods find an
 * index in mItems and act on the same index in selectItems, and each calls notifyDataSetChanged so
 * every row rebinds. A row tap reports the item to the callback and then moves the selection
 * highlight to that item.
 */
package com.calsalia.app.maia.image.preview.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalia.app.maia.base.biz.service.PathService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.util.ScreenUtils;
import com.calsalia.app.maia.core.util.ViewUtils;
import com.calsalia.app.maia.image.R;
import com.calsalia.app.maia.image.preview.model.ImagePreviewModel;
import com.calsalia.app.maia.image.preview.util.IMGPreviewUtils;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewRvAdapter extends RecyclerView.Adapter<ImagePreviewRvAdapter.RvViewHolder> {
    private Activity activity;
    /**
     * Parallel to selectItems: index i in both lists refers to the same Item, which every index
     * lookup below depends on.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    private ArrayList<ImagePreviewModel> selectItems = new ArrayList<>();
    private RvImageClickCallBack rvImageClickCallBack;
    /**
     * Set only by setData; while false, onBindViewHolder hides the float overlay even for models
     * whose float flag is set.
     */
    private boolean isPreview;

    private PathService pathService = RouteProvider.getInstance().getService(PathService.class);

    public void addItem(Item item) {
        mItems.add(item);
        selectItems.add(new ImagePreviewModel(true, item, false));
        notifyDataSetChanged();
    }

    public void addItemWithFloat(Item item) {
        // indexOf uses Item.equals; for an item not in the list i is -1 and selectItems.get throws
        // IndexOutOfBoundsException.
        int i = mItems.indexOf(item);
        ImagePreviewModel model = selectItems.get(i);
        model.setHasFloat(true);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return selectItems.size();
    }

    public void removeItem(Item item) {
        int i = mItems.indexOf(item);
        // Only indexes 0 to 9 are removed; an absent item (-1) or one at index 10 or later leaves
        // both lists unchanged.
        if (i < 0 | i > 9) {
            return;
        }
        // Removing the same index from both lists keeps them aligned.
        mItems.remove(i);
        selectItems.remove(i);
        notifyDataSetChanged();
    }

    public void removeItemWithFloat(Item item) {
        int i = mItems.indexOf(item);
        ImagePreviewModel model = selectItems.get(i);
        model.setHasFloat(false);
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists with the collection's items in asList order; only entries equal to item
     * get true as the first model flag, e.g. for three items with item second, the flags are
     * false, true, false.
     */
    public void setData(boolean isPreview, Item item, SelectedItemCollection selectedItemCollection) {
        this.isPreview = isPreview;
        List<Item> items = selectedItemCollection.asList();
        selectItems.clear();
        for (Item temp : items
                ) {
            selectItems.add(new ImagePreviewModel(item.equals(temp), temp, false));
        }
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemChecked(Item item) {
        for (ImagePreviewModel model : selectItems
                ) {
            // Matches by content URI rather than Item.equals, so every model whose URI equals the
            // tapped item's becomes selected and all others are cleared.
            model.setSelect(model.getItem().getContentUri().equals(item.getContentUri()));
        }
        notifyDataSetChanged();
    }

    public void setRvImageClickCallBack(RvImageClickCallBack rvImageClickCallBack) {
        this.rvImageClickCallBack = rvImageClickCallBack;
    }

    @Override
    public void onBindViewHolder(@NonNull RvViewHolder holder, int position) {
        // Taken from the row's context on each bind and passed to PathService.getPath.
        activity = (Activity) holder.itemView.getContext();
        ImagePreviewModel model = selectItems.get(position);
        if(model==null || model.getItem()==null){
            return;
        }
        final Item item = model.getItem();

        Uri uri;
        // An edited item shows its edited URI, falling back to the content URI while editUri is
        // null; unedited items use the content URI.
        if(item.getEditState()){
            uri= item.editUri==null?item.getContentUri():item.editUri;
        }else {
            uri= item.getContentUri();
        }
        IMGPreviewUtils.buildGlideRequestBuilder(pathService.getPath(activity,uri)).into(holder.ivImage);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ivImage.getLayoutParams();
        // Both branches set margins because rows are recycled; without the reset, a reused view
        // would keep the 2dp inset of a previously selected row.
        if (model.isSelect()) {
            params.setMargins((int) ScreenUtils.dpToPx(2),
                    (int) ScreenUtils.dpToPx(2),
                    (int) ScreenUtils.dpToPx(2),
                    (int) ScreenUtils.dpToPx(2));
        }else{
            params.setMargins(0,0,0,0);
        }

        if (isPreview && model.isHasFloat()) {
            holder.floatView.setVisibility(View.VISIBLE);
        } else {
            holder.floatView.setVisibility(View.GONE);
        }

        if (rvImageClickCallBack != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rvImageClickCallBack.onClick(item);
                    // Runs after the callback and rebinds every row, so the margin highlight moves
                    // to the tapped item.
                    setItemChecked(item);
                }
            });
        }
    }

    @NonNull
    @Override
    public RvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RvViewHolder holder = new RvViewHolder(ViewUtils.newInstance(parent,R.layout.maia_image_edit_image_item));
        return holder;
    }

    public static class RvViewHolder extends RecyclerView.z {
        private ImageView ivImage;
        private View floatView;

        public RvViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            floatView = itemView.findViewById(R.id.float_view);
        }
    }

    public interface RvImageClickCallBack {
        void onClick(Item item);
    }
}
