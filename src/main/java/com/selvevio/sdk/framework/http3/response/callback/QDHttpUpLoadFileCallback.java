/*
 * Parses the JSON reply to an upload into T. It follows the same steps as QDHttpParserCallback,
 * but parserKey defaults to "list" inside data and T is always read from the generic superclass. A
 * list's element class can be overridden with listParserClzz. The raw body is logged at error
 * level, and any failure sets code "-1" with an upload-error message.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.convert.StringConvert;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public abstract class QDHttpUpLoadFileCallback<T> extends QDAbsCallback<T> {

    private boolean isListData;

    /**
     * When set, it replaces the element class taken from List<E>; it is ignored when T is not a
     * List.
     */
    private Class<T> listParserClzz;

    public Class<T> getListParserClzz() {
        return listParserClzz;
    }

    public void setListParserClzz(Class clzz) {
        this.listParserClzz = clzz;
    }
    /**
     * The default makes convertSuccess read data.list.
     */
    private String parserKey = "list";

    public QDHttpUpLoadFileCallback() {
    }

    public QDHttpUpLoadFileCallback(String parserKey) {
        this.parserKey = parserKey;
    }
    public QDHttpUpLoadFileCallback(String parserKey, Class clzz) {
        this.parserKey = parserKey;
        listParserClzz=clzz;
    }

    @Override
    public QDResponse<T> convertSuccess(QDResponse<T> qdResponse) throws Exception {
        try {
            String noParserJson = StringConvert.create().convertSuccess(qdResponse);
            qdResponse.setNoParserJson(noParserJson);
            HttpLogger.e(noParserJson);
            Class clzz;
            /*解析json 获取实体类，支持javaBean和list*/
            Type genType = getClass().getGenericSuperclass();
            // Reflection runs on every call. If T is not fixed by the direct superclass, the
            // ClassCastException ends in the upload-error branch.
            Type[] types = ((ParameterizedType) genType).getActualTypeArguments();
            if (types[0].toString().contains(List.class.getName())) {
                clzz = listParserClzz==null? (Class) ((ParameterizedType) types[0]).getActualTypeArguments()[0]:listParserClzz;
                isListData = true;
            } else {
                clzz = (Class) types[0];
                isListData = false;
            }
            // This switch persists for later conversions on the same instance.
            if(!isListData && clzz.getName().equals(BaseBean.class.getName())) {
                parserKey ="noParser";
            }
            JSONObject object = new JSONObject(noParserJson);
            parserJsonCommonData(object, qdResponse);
            Object jsonObject;
            if(parserKey==null||parserKey.equals("noParser")){
                qdResponse.setData((T)new BaseBean());
                return qdResponse;
            }else if (parserKey.equals("data")) {
                jsonObject = object.optString(parserKey);
            } else  {
                jsonObject = object.getJSONObject("data").optString(parserKey);
            }
            if (isListData) {
                List list = JSON.parseArray((String) jsonObject, clzz);
                qdResponse.setData((T) list);
            } else {
                // Parsing with the full Type keeps any generic parameters of T, unlike the
                // Class-based list branch.
                qdResponse.setData(JSON.parseObject((String) jsonObject, types[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            qdResponse.setMsg("上传出错");
            // Code "-1" makes isSuccess false, whatever data holds.
            qdResponse.setCode("-1");
        }
        return qdResponse;
    }

    public String getParserKey() {

        return parserKey;
    }

    public void setParserKey(String parserKey) {
        this.parserKey = parserKey;
    }

}
