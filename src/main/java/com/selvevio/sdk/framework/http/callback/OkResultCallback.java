/*
 * Generic callback for OkHttp requests that reports either an error with its request or a response
 * with an entity of type T. The start, end and progress hooks do nothing unless overridden, so
 * only onError and onResponse must be implemented.
 */
package com.selvevio.sdk.framework.http.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class OkResultCallback<T>
{
    public OkResultCallback()
    {
    }


    public void onStartCallBack(Request request)
    {
    }

    public void onEndCallBack()
    {

    }

    /**
     * The two progress overloads are independent, so a subclass must override the one its caller
     * actually invokes.
     */
    public void inProgress(float progress)
    {

    }
    public void inProgress(float total, float progress)
    {

    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(Response response,T entity );

    /**
     * Shared String callback whose handlers discard everything, for places that need a callback
     * but ignore results.
     */
    public static final OkResultCallback<String> DEFAULT_RESULT_CALLBACK = new OkResultCallback<String>()
    {
        @Override
        public void onError(Request request, Exception e)
        {

        }

        @Override
        public void onResponse(Response response,String entity)
        {

        }
    } ;




}
