/*
 * Requests a seven-day forecast for the city stored in UserCache and shows it in the view, turning
 * the network error view on for errors and off for successful callbacks. One model is built in the
 * constructor and reused, with its city id rewritten on each call.
 */
package home.presenter;

import android.text.TextUtils;

import com.taldabex.cloud.business.bean.weather.WeatherBean;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import app.contract.WeatherContract;
import app.model.WeatherModel;

import com.taldabex.community.session.cache.UserCache;

import okhttp3.Call;

/**
 * 描述 天气Presenter
 */
public class WeatherPresenter extends BasePresenter<WeatherContract.WeatherView> implements WeatherContract.WeatherPresenter {

    private WeatherModel weatherRequest;

    public WeatherPresenter(WeatherContract.WeatherView view) {
        super(view);
        weatherRequest = new WeatherModel();
    }

    @Override
    public void loadWeather() {
        String cityId = UserCache.getCityId2();
        // An empty or null city id stops the load with a toast before any request, so the model
        // keeps whatever city id it last had.
        if (TextUtils.isEmpty(cityId)) {
            mIView.showToast("城市ID不能为空");
            return;
        }
        weatherRequest.setCityId(cityId);
        weatherRequest.setFutureWeatherDays("7");
        weatherRequest.request(new QDHttpParserCallback<WeatherBean>() {
            @Override
            public void onCacheSuccess(WeatherBean bean, Call call) {
                // This override, like those for onBefore, onCacheError and onAfter, only delegates
                // to the base callback.
                super.onCacheSuccess(bean, call);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                super.onError(error, msg);
                mIView.showErrorNetView();
            }

            @Override
            public void onSuccess(QDResponse<WeatherBean> response) {
                // The data is passed on without an isSuccess check, so the view gets whatever
                // getData returns for this response.
                mIView.hideErrorNetView();
                mIView.setWeatherData(response.getData());
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
            }
        });
    }

}
