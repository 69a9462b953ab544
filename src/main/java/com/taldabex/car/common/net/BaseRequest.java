/*
 * Base for API requests. Subclasses name the endpoint and mark fields with ApiField, and exec
 * queues a QDReqClient when the device is online. getmParams builds the parameter map by
 * reflection from the annotated fields plus any extra mParams entries. getHeaders adds the client
 * version and type to every request.
 */
package com.taldabex.car.common.net;

import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.taldabex.car.R;
import com.taldabex.car.common.QDParking;
import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.mapping.Converters;
import com.taldabex.car.common.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class  BaseRequest {

    protected QDHashMap mParams;

    public abstract String getApiName();
    public int getMethod(){
        return Request.Method.GET;
    }
    public void exec(RequestQueue queue,QDResListener listener){
        if(AppUtils.isConnected()){
            Request<String> request  = new QDReqClient(getMethod(),this,listener);
            // Ten-second timeout, no retries, backoff multiplier 1.0, so a slow response fails
            // after one attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
            queue.add(request);}
        else{
            // When offline nothing is queued: a toast uses the context from QDParking.init, and
            // then OnError runs.
            Toast.makeText(QDParking.getInstance().getContext(),R.string.car_error_default,Toast.LENGTH_SHORT).show();
            listener.OnError();
        }
    }

    public Map<String, String> getmParams() {
        QDHashMap params = new QDHashMap();
        List<Field> fields = Converters.getFields(this.getClass());
        for(Field f: fields){
            ApiField apiField = f.getAnnotation(ApiField.class);
            // Makes private request fields readable before f.get below.
            f.setAccessible(true);
            if(apiField != null){
                String field = apiField.value();
                Object value = null;

                try {
                    value = f.get(this);
                    params.put(field,value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Extra entries are merged after the annotated fields, so a key present in both takes the
        // mParams value.
        if(this.mParams != null){
            params.putAll(this.mParams);
        }
        // The iterator's remove drops entries with null values, so an unset field is left out of
        // the request.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        for(;it.hasNext();){
            Map.Entry<String, String> em = it.next();
            if(em.getValue() == null){
                it.remove();
            }
        }
        return params;
    }
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // 这里设置Header参数
         params.put("CLIENT-VERSION",  AppUtils.getVersionCode()+"");
         params.put("CLIENT-TYPE","0002");
        return params;
    }
}
