/*
 * Sends the manager-side work-order requests: submitting one, listing them page by page, scoring,
 * loading details and sub-tasks, finding the manager's location, and fetching evaluation labels
 * and project service items. No method returns anything, so results reach the caller only through
 * the HttpRequestCallBack it passes in. The only shared state is the Context given at
 * construction, which every call passes to QDHttpClientAPI.getInstance. Calls do not depend on
 * each other and need no set order.
 */
package com.taldabex.community.business.manager.webrequest;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerReportEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerTaskEvaluateBean;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request here follows one pattern: parameters go into a map, assemblyBodyParam turns the
 * map into a single "body" form field, and the result is posted through QDHttpClientAPI with the
 * caller's callback.
 */
public class ManagerAccidentService extends QDBaseWebRequest {

    /**
     * Set only by the one-argument constructor and read on every request to get the HTTP client.
     */
    private Context context;

    public ManagerAccidentService(Context context) {
        this.context = context;
    }

    /**
     * This constructor leaves context unset, so requests made through it pass null to
     * QDHttpClientAPI.getInstance.
     */
    public ManagerAccidentService() {
    }

    /**
     * 提交工单申请
     *
     * @param contactPhone
     * @param roomId
     * @param projectId
     * @param accountId
     * @param contactName
     * @param content
     * @param imageList
     * @param voice
     * @param voiceNum
     * @param httpRequestCallBack
     */
    public void applyMatter(String accountId, String projectId, String roomId, String contactName, String contactPhone, String content, List<String> imageList, String voice, Integer voiceNum, HttpRequestCallBack httpRequestCallBack) {
        // Some parameter names differ from the keys sent: contactName goes out as "name",
        // contactPhone as "phone" and imageList as "pics".
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("projectId", projectId);
        map.put("roomId", roomId);
        map.put("name", contactName);
        map.put("phone", contactPhone);
        map.put("content", content);
        // This key is always sent with the fixed value 0, whatever the caller passes.
        map.put("hkMatterSource", 0);
        map.put("pics", imageList);
        map.put("voice", voice);
        // voiceNum is an Integer, and a null value is put into the HashMap as is; nothing here
        // checks it or substitutes a default.
        map.put("voiceNum", voiceNum);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY, mapBody, httpRequestCallBack);
    }


    /**
     * 获取工单列表
     *
     * @param accountId           用户id
     * @param projectId           项目id
     * @param pageNo              页码
     * @param pageSize            页数大小
     * @param httpRequestCallBack 回调
     */
    public void getMatterList(String accountId, String projectId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("projectId", projectId);
        // Paging values are passed through unchecked, so the server receives exactly what the
        // caller gives, including null.
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_LIST, mapBody, httpRequestCallBack);
    }


    /**
     * 工单申请评分
     *
     * @param reportId            工单的主要id reportId
     * @param score               评分
     * @param evaluateContent     评分内容
     * @param httpRequestCallBack
     */
    public void socreMatter(String reportId, Integer score, String evaluateContent, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        map.put("score", score);
        // The evaluation text goes out under "content", the same key applyMatter uses for the
        // order description.
        map.put("content", evaluateContent);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        // This posts to the same URL as scoreReport; the two requests differ only in the fields of
        // the body.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY_SCORE, mapBody, httpRequestCallBack);
    }

    /**
     * 工单申请评分
     *
     * @param reportId
     * @param reportEvaluateEntity
     * @param taskEvaluateBeanList
     * @param httpRequestCallBack
     */
    public void scoreReport(String reportId, ManagerReportEvaluateBean reportEvaluateEntity, List<ManagerTaskEvaluateBean> taskEvaluateBeanList, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        // Whole bean objects are put into the map, so their wire form depends on how
        // assemblyBodyParam serialises nested objects and lists.
        map.put("reportEvaluateEntity", reportEvaluateEntity);
        map.put("taskEvaluateBeanList", taskEvaluateBeanList);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY_SCORE, mapBody, httpRequestCallBack);
    }


    /**
     * 获取工单详情
     *
     * @param reportId            reportId
     * @param taskId              taskId
     * @param httpRequestCallBack
     */
    public void getMatterDetail(String reportId, String taskId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        map.put("taskId", taskId);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY_DETAIL, mapBody, httpRequestCallBack);
    }

    /**
     * 管家位置
     *
     * @param reportId            工单id
     * @param httpRequestCallBack
     */
    public void getHkLocation(String reportId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_HK_LOCATION, mapBody, httpRequestCallBack);
    }

    /**
     * 获取评价标签
     *
     * @param httpRequestCallBack
     */
    public void getEvaluationLabelDics(HttpRequestCallBack httpRequestCallBack) {
        // The empty map still goes through assemblyBodyParam, so the request still carries a
        // "body" field.
        Map<String, Object> map = new HashMap<>();
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_EVALUATION_LABELDICS, mapBody, httpRequestCallBack);
    }

    /**
     * 获取工单下子工单列表
     *
     * @param reportId
     * @param httpRequestCallBack
     */
    public void getWorkTasks(String reportId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_WORK_TASKS, mapBody, httpRequestCallBack);
    }

    /**
     * 获取项目服务
     *
     * @param prejectId
     * @param httpRequestCallBack
     */
    public void getReportServiceItems(String prejectId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> map = new HashMap<>();
        // The argument is spelled prejectId but is sent under the key "projectId".
        map.put("projectId", prejectId);
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("body", assemblyBodyParam(map));
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_REPORT_SERVICE_ITEMS, mapBody, httpRequestCallBack);
    }
}
