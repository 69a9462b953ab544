/*
 * Callback that receives the SimpleRatingBar whose rating changed.
 */
package com.taldabex.community.business.manager.widget;

public interface OnRatingChangedListener
{
    public void onRatingChanged(SimpleRatingBar ratingBar);
}
