/*
 * Binds the trailing "more" card of the family-FM list; a tap logs a statistics event and, when
 * the item carries a live-home skip model, navigates to it.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeFamilyFMItemBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

public class FamilyFmMoreHolder extends FamilyFmBaseHolder {
    private Context context;

    private final CardView moreCard;

    public FamilyFmMoreHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        moreCard = itemView.findViewById(R.id.familyfm_more_rl);
    }

    @Override
    public void bindItem(final HomeFamilyFMItemBean item, int position) {
        // The listener is replaced on each bind, so it always uses the item bound last.
        moreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager
                        .getInstance()
                        .logEventWithLabel(
                                "event_homePage_familyFM_more",
                                StatisticsManager.getInstance().stripPrefix("event_homePage_familyFM_more"));
                // The event is logged on every tap, but navigation happens only for a non-null
                // item with a non-empty skip model; otherwise the tap does nothing more.
                if (null != item && !TextUtils.isEmpty(item.getLiveHomeSkipModel())) {
                    SkipDispatcher.getInstance().handleQrCode(context, item.getLiveHomeSkipModel());
                }
            }
        });
    }
}
