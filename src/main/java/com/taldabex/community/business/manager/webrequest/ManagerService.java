/*
 * Builds and sends the client's requests for housekeeper service matters, repair reports and their
 * evaluations, property bills and orders, and visitor records. Each method copies its arguments
 * into a key-value map and turns that map into one string with the inherited assemblyBodyParam. It
 * stores that string under the single form field "body" and hands it, with an endpoint constant
 * and the caller's callback, to the QDHttpClientAPI instance obtained for the stored Context. No
 * method returns a value, so any response reaches the caller only through the callback. The
 * Context field is the only state the methods share, and none of them changes it.
 */
package com.taldabex.community.business.manager.webrequest;

import android.content.Context;

import com.taldabex.community.business.manager.bean.ManagerReportEvaluateBean;
import com.taldabex.community.business.manager.bean.ManagerTaskEvaluateBean;
import com.taldabex.community.framework.http.QDHttpClientAPI;
import com.taldabex.community.framework.http.service.QDBaseWebRequest;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管家接口类；
 */
public class ManagerService extends QDBaseWebRequest{
    /**
     * Passed to QDHttpClientAPI.getInstance on every request; only the one-argument constructor
     * sets it, and nothing reassigns it afterwards.
     */
    private Context context;

    /**
     * Keep the given Context here, because every request method looks up the HTTP client through
     * it.
     */
    public ManagerService(Context context){
        this.context = context;
    }

    /**
     * Leaves context null, yet every request method still passes this field to
     * QDHttpClientAPI.getInstance, so an instance built this way hands it null.
     */
    public ManagerService(){}

    // 管家首页接口
    public void getButlerIndex(String projectId, HttpRequestCallBack callback) {
        // Keys placed here become the fields of the serialized body; a null projectId is still
        // stored, since HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);

        Map<String, String> params = new HashMap<>();
        // The whole map travels as one string under the key "body", so the endpoint receives a
        // single form field rather than one field per key.
        params.put("body", assemblyBodyParam(map));

        // Unlike every other method in this class, this one goes through doCachePostRequest rather
        // than doPostRequest.
        QDHttpClientAPI.getInstance(context).doCachePostRequest(GlobleConstant.URL_MANAGER_INDEX, params, callback);
    }

    // 申请事项
    public void applyMatter(String accountId, String projectId, String roomId, String name, String phone, String content, List<String> pics, String voice, Integer voiceNum, HttpRequestCallBack callback) {
        // The order of the put calls below carries no meaning, because HashMap does not keep
        // insertion order; whatever order the serialized body has comes from the map, not from
        // this code.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("projectId", projectId);
        map.put("roomId", roomId);
        map.put("name", name);
        map.put("phone", phone);
        map.put("content", content);
        // The source value is fixed at the integer 0 for every application sent through this
        // method; callers cannot change it.
        map.put("hkMatterSource", 0);

        // The picture list goes into the map as the List object itself, not as a joined string; a
        // null pics, voice or voiceNum is stored as a null entry rather than left out.
        map.put("pics", pics);
        map.put("voice", voice);
        map.put("voiceNum", voiceNum);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY, params, callback);
    }

    // 事项清单查询
    public void getMatterList(String accountId, String projectId, Integer pageNo, Integer pageSize, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("projectId", projectId);
        // pageNo and pageSize are boxed Integers, so callers may pass null, and no range check
        // happens here.
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_LIST, params, callback);
    }

    // 管家_评分
    public void socreMatter(String reportId, Integer score, String evaluateContent, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        map.put("score", score);
        // The caller's evaluateContent is sent under the key "content", not under its parameter
        // name.
        map.put("content", evaluateContent);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        // Posts to the same endpoint as scoreReport, but with a flat reportId/score/content body
        // instead of the nested evaluation objects.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY_SCORE, params, callback);
    }
    
    // 事件评价
    public void scoreReport(String reportId, ManagerReportEvaluateBean reportEvaluateEntity, List<ManagerTaskEvaluateBean> taskEvaluateBeanList, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        // The report evaluation bean and the task evaluation list are placed as whole objects; how
        // their fields appear in the body is left to assemblyBodyParam.
        map.put("reportEvaluateEntity", reportEvaluateEntity);
        map.put("taskEvaluateBeanList", taskEvaluateBeanList);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        // Shares URL_MATTER_APPLY_SCORE with socreMatter, so only the keys in the body tell the
        // two kinds of evaluation apart.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY_SCORE, params, callback);
    }

    // 服务报修单详情
    public void getMatterDetail(String reportId, String taskId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);
        // Both ids go in as given; nothing here checks that either one is present.
        map.put("taskId", taskId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_MATTER_APPLY_DETAIL, params, callback);
    }

    // 报修单-获得位置信息
    public void getHkLocation(String reportId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_HK_LOCATION, params, callback);
    }
    
    // 获取评价标签字典.
    public void getEvaluationLabelDics(HttpRequestCallBack callback) {
        // The map stays empty, so the request still carries a "body" field, but it is built from
        // no caller values.
        Map<String, Object> map = new HashMap<>();

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_EVALUATION_LABELDICS, params, callback);
    }
    
    // 获取工单列表.
    public void getWorkTasks(String reportId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("reportId", reportId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_WORK_TASKS, params, callback);
    }
    
    // 服务报修-服务分类
    public void getReportServiceItems(String projectId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_REPORT_SERVICE_ITEMS, params, callback);
    }


    //=====================================================账单 start==================================================================
    /**
     * 账单首页
     */
    public void getBillIndex(String memberId, String roomId, HttpRequestCallBack callback) {
        // Bill queries are keyed by memberId and roomId, rather than the accountId that the matter
        // methods above use.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("roomId", roomId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_BILL_INDEX, params, callback);

    }

    // 账单-我的订单
    public void getFeeOrderList(String memberId, String roomId, Integer pageNo, Integer pageSize, HttpRequestCallBack callback) {
        // Paged like getMatterList, but scoped to a member and room instead of an account and
        // project.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("roomId", roomId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_BILL_FEE_ORDER_LIST, params, callback);
    }

    // 查询房号下是否还有未支付和未过期的账单
    public void getFeeByMonth(String memberId, String roomId, Integer feeStatus, Integer pageNo, Integer pageSize, HttpRequestCallBack callback) {
        // Takes the same fields as getFeeOrderList plus feeStatus, and sends them to a different
        // endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("roomId", roomId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // feeStatus is passed through unchanged as a boxed Integer; this method does not check
        // which values are allowed.
        map.put("feeStatus", feeStatus);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_BILL_FEE_BY_MONTH, params, callback);
    }

    // 账单-账单详情(waitCharge)
    public void getBillDetail(String roomId, Long month, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("month", month);
        // payStatus is fixed to the string "0", not a number, and memberId is read from
        // UserInfoUtil at call time instead of being taken from the caller; getRoomPropertyBills
        // posts to the same URL but lets the caller supply both.
        map.put("payStatus", "0");
        map.put("memberId", UserInfoUtil.getMemberId());

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_BILL_DETAIL, params, callback);
    }

    // 账单-服务项目
    public void getProjectPropertyServiceByProjectId(String projectId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_PROJECT_PROPERTY_SERVICE, params, callback);

    }

    // 账单-账单明细
    public void getPropertyChargesOrder(String roomId, String memberId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("memberId", memberId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_PROPERTY_CHARGES_ORDER, params, callback);
    }

    // 账单-账单详情(waitPaid)
    public void getRoomPropertyBills(String date, String memberId, Long month, String payStatus, String roomId, HttpRequestCallBack callback) {
        Map<String, Object> map = new HashMap<>();
        // Posts to the same endpoint as getBillDetail, but here date, month, payStatus and
        // memberId all come from the caller, and payStatus stays a caller-chosen String.
        map.put("date", date);
        map.put("memberId", memberId);
        map.put("month", month);
        map.put("payStatus", payStatus);
        map.put("roomId", roomId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_BILL_DETAIL, params, callback);
    }


    // 账单-订单详情
    public void getBillOrderDetail(String orderCode, String memberId, String roomId, HttpRequestCallBack callback) {
        // memberId, orderCode and roomId are sent exactly as given; the method does no validation
        // of its own.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("orderCode", orderCode);
        map.put("roomId", roomId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_BILL_ORDER_DETAIL, params, callback);
    }
    // 获取用户下的房间信息
    public void getUserProjectRoom(String projectId, String memberId, HttpRequestCallBack callback) {
        // Sends only memberId and projectId; although this method sits among the bill methods, it
        // posts to the user-rooms endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("projectId", projectId);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_GET_USER_ROOMS, params, callback);

    }

    // 取消订单
    public void cancelOrder(String memberId, String orderCode, HttpRequestCallBack callback) {
        // The method returns before any result exists, so whether the order was cancelled is known
        // only when the callback reports back.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("orderCode", orderCode);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_CANCEL_ORDER, params, callback);
    }
    //=====================================================账单 end==================================================================


    //=====================================================访客 start==================================================================
    /**
     * 删除访客记录.
     * @param accountId 帐号id
     * @param id 访客记录id
     */
    public void delAccessControlHistory(String accountId, String id,  HttpRequestCallBack callback) {
        // Deletes one record, chosen by the pair of accountId and record id that is placed in the
        // body.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("id", id);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        // This URL comes from the nested GlobleConstant.ManagerURL, unlike most endpoints in this
        // class.
        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.ManagerURL.URL_DEL_ACCESS_CONTROL_HISTORY, params, callback);
    }

    /**
     * 获取来访目的字典列表.
     */
    public void getPurposeOfVisitDicsByProjectId(HttpRequestCallBack callback) {
        // Like getEvaluationLabelDics, the body is built from an empty map; no project id is sent,
        // whatever the method name suggests.
        Map<String, Object> map = new HashMap<>();

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.ManagerURL.URL_GET_PURPOSEVISIT_DICS_BY_PROJECTID, params, callback);
    }

    /**
     * 按照帐号及项目查询访客信息.
     * @param accountId 帐号id
     * @param projectId 项目id.
     * @param pageNo 页码
     * @param pageSize 每页大小
     */
    public void getQueryVisitor(String accountId, String projectId, int pageNo, int pageSize, HttpRequestCallBack callback) {
        // pageNo and pageSize are primitive ints here and are autoboxed into the map, so unlike
        // the Integer-typed paging methods they can never be null.
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("projectId", projectId);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_QUERY_VISITOR, params, callback);
    }

    /**
     * 查询访客记录-分页查询.
     * @param memberId 会员id
     * @param projectId 项目id.
     * @param pageNo 页码
     * @param pageSize 每页大小
     */
    public void getQueryInvitation(String memberId, String projectId, int pageNo, int pageSize, HttpRequestCallBack callback) {
        // Paged like getQueryVisitor, but keyed by memberId instead of accountId, and posted to
        // the invitation endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("projectId", projectId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(map));

        QDHttpClientAPI.getInstance(context).doPostRequest(GlobleConstant.URL_QUERY_INVITATION, params, callback);
    }
    //=====================================================访客 end==================================================================
}
