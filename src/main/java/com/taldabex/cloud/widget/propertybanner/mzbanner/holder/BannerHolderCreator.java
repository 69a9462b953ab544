package com.taldabex.cloud.widget.propertybanner.mzbanner.holder;

/**
 * Makes a new holder for each page of an MZBannerView.
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
