/*
 * Pairs a view and a presenter for weather. The presenter's loadWeather takes no arguments. The
 * view receives a WeatherBean and can show or hide a network error view.
 */
package app.contract;

import com.taldabex.cloud.business.bean.weather.WeatherBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface WeatherContract {

    interface WeatherView extends IBaseView {
        void setWeatherData(WeatherBean weatherBean);

        void showErrorNetView();

        void hideErrorNetView();
    }

    interface WeatherPresenter extends IBasePresenter {
        void loadWeather();
    }

}
