/*
 * Binds the board's title card: the property's logo, name and slogan, plus a small weather summary
 * on the right. The weather data comes from the title bean, and when it is absent the icon is
 * hidden and a dash placeholder is shown. Tapping the weather area logs an event and then opens
 * the weather page through PageNavigator, using the context passed at construction.
 */
package app.board.holder;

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
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;

public class PropertyTitleHolder extends BoardCardHolder {
    private final RelativeLayout titleLayout;
    private final CircleImageView headerImage;
    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView weatherIcon;
    private final TextView weatherText;
    private final RelativeLayout titleRightLayout;

    private Context context;

    public PropertyTitleHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_property_title);
        headerImage = (CircleImageView) itemView.findViewById(R.id.iv_property_header);
        titleText = (TextView) itemView.findViewById(R.id.tv_property_title);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_property_subtitle);
        weatherIcon = (ImageView) itemView.findViewById(R.id.iv_weather_icon);
        weatherText = (TextView) itemView.findViewById(R.id.tv_weather_bottom);
        titleRightLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_right);
    }

    @Override
    public void bind(PropertyBoardBaseBean datas) {
        PropertyTitleBean titleBean = (PropertyTitleBean) datas;
        // Set to VISIBLE on each bind, so a recycled title row shows its header.
        titleLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadWithPlaceholder(context, titleBean.getLogoImg(), headerImage, R.drawable.ic_group_chat_default);
        titleText.setText(titleBean.getPropertyName());
        subtitleText.setText(titleBean.getSlogan());
        WeatherDTOListBean weatherBean = titleBean.getWeatherDTO();
        if (weatherBean != null) {
            weatherIcon.setVisibility(View.VISIBLE);
            // A null icon URL skips loading but keeps the icon view visible, still holding any
            // image it already had.
            if (weatherBean.getIconUrl() != null) {
                ImageLoader.loadDefaultImage(context, weatherBean.getIconUrl(), weatherIcon);
            }
            // The temperature gets a "C" suffix, so "26" shows as "26C". An empty temperature
            // leaves the previous text, which may be the dash placeholder from an earlier bind.
            if (!TextUtils.isEmpty(weatherBean.getTemperature())) {
                weatherText.setText(weatherBean.getTemperature() + "C");
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text beside it does not
            // shift.
            weatherIcon.setVisibility(View.INVISIBLE);
            weatherText.setText("——");
        }

        titleRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_weather";
                StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                PageNavigator.openWeather(context);
            }
        });
    }
}
