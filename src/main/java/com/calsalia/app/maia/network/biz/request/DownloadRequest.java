/*
 * Downloads a URL into saveFile and reports progress through the HttpProgressListener given to the
 * constructor. request(Type) checks the URL and owner and returns the ApiService download stream
 * passed through transformerDown(ctx, progressListener); its type argument is not used.
 * request(listener) maps each ProgressResponseBody to a file write, emits saveFile on the main
 * thread, and subscribes a bound or unbound observer like DeleteRequest. The listener is cast to
 * HttpResponseListener<File>, so callers must pass one typed for File.
 */
package com.calsalia.app.maia.network.biz.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calsalia.app.maia.base.common.http.HttpProgressListener;
import com.calsalia.app.maia.base.common.http.HttpResponseListener;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.app.maia.network.biz.core.ApiService;
import com.calsalia.app.maia.network.biz.observer.ResponseObserver;
import com.calsalia.app.maia.network.biz.observer.UnbindResponseObserver;
import com.calsalia.app.maia.network.biz.response.ProgressResponseBody;
import com.calsalia.app.maia.network.biz.response.RequestTag;
import com.calsalia.app.maia.network.util.GenericTypeUtils;
import com.calsalia.app.maia.network.util.RequestTransformerUtils;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * @description: 文件下载
 */
public class DownloadRequest extends BaseRequest {


    /**
     * Target file; it is what every emission returns, whether or not anything was written.
     */
    private File saveFile;

    private HttpProgressListener progressListener;

    public DownloadRequest(@NonNull Context context, @NonNull ApiService apiService,File saveFile,@NonNull HttpProgressListener progressListener) {
        super(context,apiService);
        this.progressListener = progressListener;
        this.saveFile = saveFile;
        mParams = new HashMap<>();
    }

    /**
     * Chooses how to write from the response: resume mode with a range response seeks into the
     * existing file, a normal response replaces the file, and any other response writes nothing.
     */
    private void doWriteFile(ProgressResponseBody responseBody){
        if (responseBody == null) {
            LogUtils.d("responseBody为空");
            return;
        }
        // Logs the path, the size already on disk and the response length, which helps check a
        // resumed download.
        LogUtils.d(saveFile.getPath()+"|"+FileUtils.getFileSize(saveFile.getPath())+"|"+responseBody.contentLength());
        if (mBreakpointDown && responseBody.isRangeResponse()) {
            // The content length is passed with the stream for FileUtils.writeFileSeek; only this
            // branch keeps data already in the file.
            FileUtils.writeFileSeek(saveFile, responseBody.byteStream(), responseBody.contentLength());
        } else {
            if (responseBody.isNormalResponse()) {
                // Deleting first makes a normal response replace the file instead of writing over
                // old contents.
                if(saveFile.exists()){
                    FileUtils.deleteFile(saveFile.getPath());
                }
                FileUtils.writeFile(saveFile, responseBody.byteStream());
            }
        }
    }

    @Override
    public Observable<ProgressResponseBody> request(Type type) throws IllegalArgumentException{
        if(mUrl==null){
            throw new IllegalArgumentException("未设置url");
        }
        if(!mCancelBindLife&&owner==null){
            throw new IllegalArgumentException("未绑定LifecycleOwner");
        }
        // The progress listener and context go into the transformer, which is where progress
        // reporting is wired in.
        return mApiService.download(mUrl, mHeaders).compose(RequestTransformerUtils.transformerDown(ctx, progressListener));

    }

    @Override
    public <T> void request(final HttpResponseListener<T> responseListener) {
        // Without a "request_tag" header the tag stays empty and the download cannot be cancelled
        // by tag.
        RequestTag requestTag = RequestTag.empty();
        if(mHeaders!=null&&mHeaders.containsKey("request_tag")){
            requestTag = RequestTag.create((String) mHeaders.get("request_tag"));
        }
        Observable<ProgressResponseBody> observable = request(GenericTypeUtils.getFirstGenericType(responseListener));
        if(mCancelBindLife){
            observable.doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e(throwable.getMessage());
                }
            }).map(new Function<ProgressResponseBody, File>() {
                @Override
                public File apply(ProgressResponseBody responseBody) throws Exception {
                    doWriteFile(responseBody);
                    return saveFile;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnbindResponseObserver<File>(requestTag,(HttpResponseListener<File>) responseListener));
        }else {
            // Bound path: the stream is disposed at the owner's ON_DESTROY, and ResponseObserver
            // shows the loading view if asked.
            AutoDisposeConverter<File> scope = autoDisposable(owner);
            observable.doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.e(throwable.getMessage(), throwable);
                }
            })
                    .map(new Function<ProgressResponseBody, File>() {
                        @Override
                        public File apply(ProgressResponseBody responseBody) throws Exception {
                           doWriteFile(responseBody);
                            return saveFile;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(scope)
                    .subscribe(new ResponseObserver<File>(owner,mShowDefaultLoading, mLoadingView, mCancelable,requestTag, (HttpResponseListener<File>) responseListener));
        }
    }

}
