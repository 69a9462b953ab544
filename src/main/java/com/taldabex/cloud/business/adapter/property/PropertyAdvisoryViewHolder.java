/*
 * A board row that shows one advisory image as its background and hands taps on it to an
 * AdvisoryClickListener built with this holder and the bound bean.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.cloud.business.bean.property.PropertyAdvisoryBean;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

/**
 * 资讯广告位模块
 *
 */

public class PropertyAdvisoryViewHolder extends PropertyBoardViewHolder {
    private final ImageView bgImage;
    Context context;
    public PropertyAdvisoryViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        bgImage = itemView.findViewById(R.id.iv_bg);
    }

    @Override
    public void bind(PropertyBoardBaseBean data) {
        // The cast throws ClassCastException unless the caller pairs this holder with a
        // PropertyAdvisoryBean.
        final PropertyAdvisoryBean bean = (PropertyAdvisoryBean) data;
        ImageLoader.loadCachedFlag(context, bean.getSuggestImg(),bgImage,R.drawable.shape_bg_default,false);

        // The listener is rebuilt on each bind, so it always carries the bean currently shown.
        bgImage.setOnClickListener(new AdvisoryClickListener(this,bean));
    }


}
