package com.calsalia.app.maia.image.preview.pager;

import android.view.View;

import com.calsalia.app.maia.core.mvp.pager.BasePagerItemPresenter;
import com.calsalia.app.maia.image.preview.util.IMGPreviewUtils;

/**
 * Loads a preview page's image (thumbnail first, watermark drawn over it) into its photo view,
 * stops the spinner when it is there, and hands clicks on the page to the listener.
 */
public class IMGPreviewPresenter extends BasePagerItemPresenter<IMGPreviewItemView, IMGPreviewItemModel> {
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onClickItem(IMGPreviewItemView itemView);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void bind(final IMGPreviewItemView view, IMGPreviewItemModel item, int position) {
        view.setPosition(position);
        IMGPreviewUtils.buildGlideRequestBuilder(item.getPath(), item.getThumb(), item.getWaterMark(),
                item.getWaterMarkColor(), item.isUseCache(), view.getPhotoView(), view);
        view.getPhotoView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClickItem(view);
                }
            }
        });
    }
}
