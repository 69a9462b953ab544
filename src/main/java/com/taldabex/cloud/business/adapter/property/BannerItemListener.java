package com.taldabex.cloud.business.adapter.property;

import app.board.holder.PropertyBannerCard;

import com.taldabex.cloud.widget.propertybanner.mzbanner.holder.BannerHolderCreator;

/**
 * Makes the page holder of each page of the property banner: a new PropertyBannerCard per page,
 * since a card keeps the views it inflated.
 */
class BannerItemListener implements BannerHolderCreator<PropertyBannerCard> {
    private final PropertyBannerViewHolder owner;

    BannerItemListener(PropertyBannerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public PropertyBannerCard createViewHolder() {
        return new PropertyBannerCard();
    }
}
