/*
 * Turns a JSON response body into T with fastjson. It reads the body as a string, logs it with the
 * URL and URL params, fills the common fields, then picks the JSON for T by parserKey and parses
 * it as one object or as a list. T's class comes from genType, which is either passed to a
 * constructor or taken from the subclass's generic superclass. Any failure during conversion marks
 * the response with code "-1" and a parse-error message instead of throwing.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.convert.StringConvert;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public abstract class QDHttpParserCallback<T> extends QDAbsCallback<T> {

    /**
     * 是否是集合类
     */
    private boolean isListData;


    /**
     * Cached after the first conversion, so reflection on the superclass runs at most once per
     * instance.
     */
    private ParameterizedType genType;
    /**
     * 是否强制指定返回list
     */
    private boolean isConfirmList;

    /**
     * "data" reads the top-level data value, null or "noParser" skips parsing, and any other key
     * is looked up inside the data object.
     */
    private String parserKey = ("data");

    public QDHttpParserCallback() {
    }

    public QDHttpParserCallback(String parserKey) {
        this.parserKey = parserKey;
    }

    public QDHttpParserCallback(String parserKey, ParameterizedType genType) {
      this.parserKey = parserKey;
        this.genType = genType;
        this.isConfirmList = false;
    }

    public QDHttpParserCallback(String parserKey, ParameterizedType genType, boolean isConfirmList) {
        this.genType = genType;
        this.isConfirmList = isConfirmList;
        this.parserKey = parserKey;
    }

    /**
     * isConfirmList forces list parsing even when T itself is not a List type.
     */
    private boolean isListData () {
        if (isConfirmList) {
            return true;
        }else {
            return isListData;
        }
    }

    @Override
    public QDResponse<T> convertSuccess(QDResponse<T> qdResponse) throws Exception {
        try {
            String noParserJson = StringConvert.create().convertSuccess(qdResponse);
            qdResponse.setNoParserJson(noParserJson);
            try {
                StringBuilder logStr = new StringBuilder();
                logStr.append("http请求:" + qdResponse.getBaseRequest().getUrl() + "\n");
                logStr.append("http参数:" + JSON.toJSONString(qdResponse.getBaseRequest().getParams().urlParamsMap) + "\n");
                logStr.append(noParserJson);
                HttpLogger.d(logStr.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*解析json 获取实体类，支持javaBean和list*/
            if (genType == null) {
                // The cast needs T to be fixed by the direct superclass, as in new
                // QDHttpParserCallback<Item>(){}. Otherwise the ClassCastException lands in the
                // parse-error branch.
                genType = (ParameterizedType) this.getClass().getGenericSuperclass();
            }
            Type[] types = genType.getActualTypeArguments();
            Class clzz;
            // For List<Item>, the element class Item is used and list parsing is chosen; for Item,
            // Item itself is used.
            if (types[0].toString().contains(List.class.getName())) {
                ParameterizedType type = (ParameterizedType) types[0];
                clzz = (Class) type.getActualTypeArguments()[0];
                isListData = true;
            } else {
                clzz = (Class) types[0];
                isListData = false;
            }
            // This change to parserKey persists, so later conversions on the same instance also
            // skip parsing.
            if(!isListData && clzz.getName().equals(BaseBean.class.getName())) {
                    parserKey ="noParser";
            }
            JSONObject object = new JSONObject(noParserJson);
            parserJsonCommonData(object, qdResponse);
            Object jsonObject;
            // Only the common fields are filled here. data becomes a fresh BaseBean, which is
            // non-null, so isSuccess depends on the code alone.
            if(parserKey==null||parserKey.equals("noParser")){
                qdResponse.setData((T)new BaseBean());
                return qdResponse;
            }else if (parserKey.equals("data")) {
                // optString returns an object or array as its JSON text for fastjson, and returns
                // an empty string for a missing key.
                jsonObject = object.optString(parserKey);
            } else  {
                // Throws when data is absent or is not an object, which ends in the parse-error
                // branch.
                jsonObject = object.getJSONObject("data").optString(parserKey);

            }
            if (isListData()) {
                List list = JSON.parseArray((String) jsonObject, clzz);
                qdResponse.setData((T) list);
            } else {
                qdResponse.setData((T) JSON.parseObject((String) jsonObject, clzz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            qdResponse.setMsg("数据解析出错");
            // Code "-1" makes isSuccess false, whatever data holds.
            qdResponse.setCode("-1");
        }
        return qdResponse;
    }

    public String getParserKey() {
        return parserKey;
    }

    @Override
    public void onError(QDResponseError qdResponseError, String message) {
        if (QDHttpClient.getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(QDHttpClient.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void setParserKey(String parserKey) {
        this.parserKey = parserKey;
    }
}
