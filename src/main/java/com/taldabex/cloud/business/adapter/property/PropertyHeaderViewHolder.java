/*
 * Fills the board header with the project logo, name and slogan from PropertyTitleBean, and fills
 * its right side with the current weather. The weather part has two states. When a WeatherDTO is
 * present, the icon is shown and filled. When it is absent, the icon is hidden and the text shows
 * a dash placeholder. On each bind the right-hand area gets a new HeaderClickListener for this
 * holder.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyTitleBean;
import com.taldabex.cloud.business.bean.weather.WeatherDTOListBean;
import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

/**
 * 标题和天气模块
 *
 */

public class PropertyHeaderViewHolder extends PropertyBoardViewHolder {
    private final RelativeLayout titleLayout;
    private final CircleImageView logoImage;
    private final TextView titleText;
    private final TextView subtitleText;
    private final RelativeLayout titleRightLayout;
    private final ImageView weatherIcon;
    private final TextView weatherText;
    Context context;
    public PropertyHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        titleLayout = itemView.findViewById(R.id.rl_property_title);
        logoImage =  itemView.findViewById(R.id.iv_property_header);
        titleText =  itemView.findViewById(R.id.tv_property_title);
        subtitleText =  itemView.findViewById(R.id.tv_property_subtitle);
        weatherIcon =  itemView.findViewById(R.id.iv_weather_icon);
        weatherText =  itemView.findViewById(R.id.tv_weather_bottom);
        titleRightLayout =  itemView.findViewById(R.id.rl_title_right);
    }

    @Override
    public void bind(PropertyBoardBaseBean data) {
        final PropertyTitleBean bean = (PropertyTitleBean) data;
        titleLayout.setVisibility(View.VISIBLE);

        //项目logo
        ImageLoader.loadWithPlaceholder(context, bean.getLogoImg(),logoImage, R.drawable.ic_group_chat_default);

        //项目标题
        titleText.setText(bean.getPropertyName());

        //广告语
        subtitleText.setText(bean.getSlogan());

        // This null check picks between the two weather states.
        WeatherDTOListBean weatherDTO=bean.getWeatherDTO();
        if(weatherDTO!=null){
            // Setting VISIBLE again undoes the INVISIBLE left by an earlier bind without weather
            // on this recycled holder.
            weatherIcon.setVisibility(View.VISIBLE);
            // A null icon URL skips loading, so the icon view keeps whatever it showed before.
            if(weatherDTO.getIconUrl()!=null){
                ImageLoader.display(context, weatherDTO.getIconUrl(),weatherIcon);
            }
            // When the temperature is null or empty, the text view keeps its previous text, which
            // may be the dash from an earlier bind.
            if(!TextUtils.isEmpty(weatherDTO.getTemperature())){
                weatherText.setText(weatherDTO.getTemperature() + "");
            }
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not
            // shift.
            weatherIcon.setVisibility(View.INVISIBLE);
            weatherText.setText("——");
        }

        titleRightLayout.setOnClickListener(new HeaderClickListener(this));
    }


}
