/*
 * Builds and posts the requests for a member's addressee list, for adding, updating and deleting
 * an addressee, and for looking up projects and groups by district and project. Every request
 * method fills a fresh parameter map, wraps the result of the inherited assemblyBodyParam under
 * the key "body", and posts it to a GlobleConstant URL. The post goes through the QDHttpClientAPI
 * instance for the stored context, and the caller's callback receives the reply. Add and update
 * share setAddressParems, which turns the bean's region, project, group, room, street and address
 * fields into parameters. Nothing besides the context is kept between calls.
 */
package com.taldabex.community.business.mine.home.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserAddresseeService extends QDBaseWebRequest {

    private Context context;

    public UserAddresseeService(Context context) {
        this.context = context;
    }

    public void getAddresseeList(String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", memberId);
        // The list query always asks for address business type 0, whereas add and update send
        // whatever type the bean carries.
        params.put("addressBusinessType", 0);
        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_ADDRESSEE, bodyParam, httpRequestCallBack);
    }


    /*
     * @desc 修改地址
     */
    public void updateAddressee(MineAddresseeBean mineAddresseeBean, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        // Update is the only one of the two bean-based requests that sends the bean's id; add
        // builds the same fields otherwise. A null bean throws NullPointerException at this first
        // getter.
        params.put("id", mineAddresseeBean.getId());
        params.put("memberId", mineAddresseeBean.getMemberId());
        params.put("addressBusinessType", mineAddresseeBean.getAddressBusinessType());

        params.put("name", mineAddresseeBean.getName());
        params.put("mobile", mineAddresseeBean.getMobile());
        params.put("phone", mineAddresseeBean.getPhone());
        params.put("postCode", mineAddresseeBean.getPostCode());
        params.put("gender", mineAddresseeBean.getGender());
        params.put("defaultFlag", mineAddresseeBean.getDefaultFlag());
        // None of the keys added so far appear among those setAddressParems produces, so putAll
        // only adds the address fields and overwrites nothing.
        params.putAll(setAddressParems(mineAddresseeBean));

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_UPDATE_ADDRESSEE, bodyParam, httpRequestCallBack);
    }


    /*
     * @desc 添加地址
     */
    public void addAddressee(MineAddresseeBean mineAddresseeBean, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("memberId", mineAddresseeBean.getMemberId());
        params.put("addressBusinessType", mineAddresseeBean.getAddressBusinessType());
        params.put("name", mineAddresseeBean.getName());
        params.put("mobile", mineAddresseeBean.getMobile());
        params.put("phone", mineAddresseeBean.getPhone());
        params.put("postCode", mineAddresseeBean.getPostCode());
        params.put("gender", mineAddresseeBean.getGender());
        params.put("defaultFlag", mineAddresseeBean.getDefaultFlag());
        params.putAll(setAddressParems(mineAddresseeBean));

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_ADD_ADDRESSEE, bodyParam, httpRequestCallBack);
    }

    /*
    * @desc 删除地址
    */
    public void deleteAddressee(String id, String memberId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("id", id);
        params.put("memberId", memberId);

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_DEL_ADDRESSEE, bodyParam, httpRequestCallBack);
    }


    /**
     * @desc 判断小区是否有对接组团
     */
    public void getIsGroupAddress(String projectId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("projectId", projectId);

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        // This request and the group-list request take their URL from the nested BrickURL
        // constants rather than the top-level ones.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.BrickURL.URL_GETISGROUPADDRESS, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 根据区域id获取小区列表
     */
    public void getProjectListByDistrictId(String regionId, String districtId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("regionId", regionId);
        params.put("type", GlobleConstant.TYPE_APP);
        params.put("districtId", districtId);
        // Sent as the string "0", not a number; together with regionId, districtId and the
        // TYPE_APP constant it forms the whole query.
        params.put("isIncludeVirtual", "0");

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GETPROJECTLISTBYDISTRICTID, bodyParam, httpRequestCallBack);
    }

    /**
     * @desc 根据小区id获取组团列表
     */
    public void getGroupListByProjectId(String projectId, HttpRequestCallBack httpRequestCallBack) {
        Map params = new HashMap();
        params.put("projectId", projectId);

        Map bodyParam = new HashMap();
        bodyParam.put("body", assemblyBodyParam(params));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.BrickURL.URL_GETGROUP, bodyParam, httpRequestCallBack);
    }


    /**
     * @desc 赋值地址类参数
     */
    public Map<String, Object> setAddressParems(MineAddresseeBean mineAddresseeBean) {
        // Province, city and area pairs are added only when their id is non-empty, so a missing id
        // leaves both keys out. Project, group, room, street and address keys are always present,
        // holding an empty string when the source field is empty or null. Each pair is gated on
        // the id alone, so a set id with a null name sends a null name.
        Map params = new HashMap();
        if (!TextUtils.isEmpty(mineAddresseeBean.getProvinceId())) {
            params.put("provinceId", mineAddresseeBean.getProvinceId());
            params.put("provinceName", mineAddresseeBean.getProvinceName());
        }
        if (!TextUtils.isEmpty(mineAddresseeBean.getCityId())) {
            params.put("cityId", mineAddresseeBean.getCityId());
            params.put("cityName", mineAddresseeBean.getCityName());
        }
        if (!TextUtils.isEmpty(mineAddresseeBean.getAreaId())) {
            params.put("areaName", mineAddresseeBean.getAreaName());
            params.put("areaId", mineAddresseeBean.getAreaId());
        }
        if (!TextUtils.isEmpty(mineAddresseeBean.getProjectId())) {
            params.put("projectId", mineAddresseeBean.getProjectId());
            params.put("projectName", mineAddresseeBean.getProjectName());
        } else {
            params.put("projectId", "");
            params.put("projectName", "");
        }
        if (!TextUtils.isEmpty(mineAddresseeBean.getGroupId())) {
            params.put("groupId", mineAddresseeBean.getGroupId());
        } else {
            params.put("groupId", "");
        }

        if (!TextUtils.isEmpty(mineAddresseeBean.getRoomId())) {
            params.put("roomId", mineAddresseeBean.getRoomId());
            params.put("roomName", mineAddresseeBean.getRoomName());
        } else {
            params.put("roomId", "");
            params.put("roomName", "");
        }

        // Street is kept only when a project is also chosen: for example, a bean with street "A"
        // and an empty projectId sends street as "", the same as having no street.
        if (!TextUtils.isEmpty(mineAddresseeBean.getStreet()) && !TextUtils.isEmpty(mineAddresseeBean.getProjectId())) {
            params.put("street", mineAddresseeBean.getStreet());
        } else {
            params.put("street", "");
        }

        if (!TextUtils.isEmpty(mineAddresseeBean.getAddress())) {
            params.put("address", mineAddresseeBean.getAddress());
        } else {
            params.put("address", "");
        }

        // The raw HashMap is returned as Map<String, Object> through an unchecked conversion; the
        // caller gets a new map on every call and may change it freely.
        return params;
    }
}
