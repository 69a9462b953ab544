/*
 * Retrofit declarations for the SDK's three request shapes: a JSON POST, a form-encoded POST and a
 * streamed GET. Each method takes a full URL through @Url, and RetrofitClient subscribes the
 * returned Observable.
 */
package cn.lorbevio.taldabex.igosdk.mvp.network;

import cn.lorbevio.taldabex.igosdk.bean.result.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService2 {

    /**
     * The fixed JSON headers are sent together with the caller's header map, and the body is sent
     * as given.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST
    Observable<BaseResponse> postJson(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * Each params entry becomes a URL-encoded form field.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> postForm(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
