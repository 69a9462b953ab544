/*
 * Pager adapter for IMGPreviewItemModel pages. It pairs each page view inflated by
 * IMGPreviewItemView.newInstance with a new IMGPreviewPresenter, and relays page clicks from every
 * presenter to one listener set from outside.
 */
package com.calsalia.app.maia.image.preview.pager;

import android.view.ViewGroup;

import com.calsalia.app.maia.core.mvp.pager.BasePagerAdapter;
import com.calsalia.app.maia.core.mvp.pager.BasePagerItemPresenter;
import com.calsalia.app.maia.core.mvp.pager.BasePagerItemView;

public class IMGPreviewAdapter extends BasePagerAdapter<IMGPreviewItemModel> {
    private OnItemClickListener mOnPhotoItemClickListener;
    /**
     * Holds only the most recently created view, overwritten by each newView call, so getItemView
     * returns the last inflated page, not necessarily the one on screen.
     */
    private IMGPreviewItemView imgPreviewItemView;

    public IMGPreviewItemView getItemView(){
        return imgPreviewItemView;
    }

    @Override
    protected BasePagerItemView newView(ViewGroup container, int position) {
        imgPreviewItemView =IMGPreviewItemView.newInstance(container);
        return imgPreviewItemView;
    }

    @Override
    protected BasePagerItemPresenter newPresenter(int position) {
        IMGPreviewPresenter presenter=new IMGPreviewPresenter();
        // The anonymous listener reads mOnPhotoItemClickListener at click time, so a listener set
        // after presenters exist still receives clicks; while it is null, clicks are dropped.
        presenter.setItemClickListener(new IMGPreviewPresenter.OnItemClickListener() {
            @Override
            public void onClickItem(IMGPreviewItemView itemView) {
                if(null != mOnPhotoItemClickListener){
                    mOnPhotoItemClickListener.onClickItem(itemView);
                }
            }
        });
        return presenter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnPhotoItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClickItem(IMGPreviewItemView view);
    }
}
