/*
 * Shows a board card that holds an auto-scrolling MZBannerView over a background image. bind loads
 * the background, gives the banner the bean's page list along with a creator that builds a new
 * PropertyBannerCard for each page, and starts scrolling. startBanner and pauseBanner let the
 * owner resume or stop scrolling afterwards.
 */
package app.board.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.cloud.business.bean.property.PropertyBannerBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyBannerBean;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.widget.propertybanner.mzbanner.MZBannerView;
import com.taldabex.cloud.widget.propertybanner.mzbanner.holder.BannerHolderCreator;
import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class BannerCardHolder extends BoardCardHolder {
    private final MZBannerView bannerView;
    private final ImageView backgroundImage;
    private Context context;

    public BannerCardHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        bannerView = (MZBannerView) itemView.findViewById(R.id.banner_normal);
        backgroundImage = (ImageView) itemView.findViewById(R.id.iv_background);
        bannerView.setIndicatorVisible(true);
    }

    @Override
    public void bind(PropertyBoardBaseBean datas) {
        PropertyBannerBean bannerBean = (PropertyBannerBean) datas;
        String backUrl = bannerBean.getBgImg();
        // An empty background URL skips the load and leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(backUrl)) {
            ImageLoader.loadDefaultImage(context, backUrl, backgroundImage);
        }
        List<PropertyBannerBaseBean> bannerList = bannerBean.getBannerList();
        // Each page gets its own PropertyBannerCard because that class keeps the inflated view in
        // fields between createView and onBind.
        bannerView.setPages(bannerList, new BannerHolderCreator<PropertyBannerCard>() {
            @Override
            public PropertyBannerCard createViewHolder() {
                return new PropertyBannerCard();
            }
        });
        // Started only after setPages, so scrolling runs over the new pages.
        bannerView.start();
    }

    public void startBanner() {
        bannerView.start();
    }

    public void pauseBanner() {
        bannerView.pause();
    }
}
