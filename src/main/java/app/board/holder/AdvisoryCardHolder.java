/*
 * Binds the advisory board card. It shows the bean's suggestion image as the card background, and
 * on tap it logs a consult analytics event and hands the bean's skip model to SkipDispatcher,
 * using the context passed in at construction.
 */
package app.board.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.cloud.business.bean.property.PropertyAdvisoryBean;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.community.R;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.image.loader.ImageLoader;

public class AdvisoryCardHolder extends BoardCardHolder {
    private final ImageView bgImage;
    private Context context;

    public AdvisoryCardHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        bgImage = (ImageView) itemView.findViewById(R.id.iv_bg);
    }

    @Override
    public void bind(PropertyBoardBaseBean datas) {
        // This holder must only be given PropertyAdvisoryBean data; any other bean type throws
        // ClassCastException here.
        final PropertyAdvisoryBean advisoryBean = (PropertyAdvisoryBean) datas;
        ImageLoader.loadCachedFlag(context, advisoryBean.getSuggestImg(), bgImage, R.drawable.shape_bg_default, false);
        // A new listener is set on each bind, so a tap acts on the bean bound most recently.
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_consult";
                StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                SkipDispatcher.getInstance().handleQrCode(context, advisoryBean.getSkipModel());
            }
        });
    }
}
