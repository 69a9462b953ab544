/*
 * Turns request events into network calls and posts the same event objects back with their results
 * filled in. The EventDispatcher base class finds each private method here marked @Execute by its
 * single parameter type, and dispatch invokes the one matching an incoming event's class. Each
 * handler builds a request body, wraps it in ApiNetRequest or CloudTalkRequest and sends it with a
 * SimpleCallback. Most callbacks set the event's success flag and result fields, then hand the
 * event to DispatcherService.postEvent. Because results arrive through callbacks, a handler
 * returns before its event is posted.
 */
package com.welvetec.xqx.sdk.cloudtalk.event.dispatch;

import android.content.Context;

import com.welvetec.xqx.sdk.cloudtalk.api.CloudTalkRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.AptmMasterRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.CallOrderRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.ContactPhoneRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.IntradayPasswordRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.OncePasswordRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.ResidentsListRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.SetContactPhoneRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.SetSettingsRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.UserPassGatesRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.request.UserSettingsRequest;
import com.welvetec.xqx.sdk.cloudtalk.api.response.PojoListResponse;
import com.welvetec.xqx.sdk.cloudtalk.api.response.ProjectListResponse;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SettingDelegate;
import com.welvetec.xqx.sdk.cloudtalk.event.CheckResidentMasterEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.GetSettingEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.GetSwitchingTelephoneEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.HouseChangedEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.HouseholdPasswordEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.SaveSettingEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.SetAnswerOrderEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.SetSwitchingTelephoneEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.UserPassGatesEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.VisitorPasswordEvent;
import com.welvetec.xqx.sdk.cloudtalk.event.annotation.Execute;
import com.welvetec.xqx.sdk.cloudtalk.pojo.Household;
import com.welvetec.xqx.sdk.cloudtalk.pojo.UnlockPassword;
import com.welvetec.xqx.sdk.cloudtalk.service.DispatcherService;
import com.welvetec.xqx.sdk.common.bean.QTalkSettings;
import com.welvetec.xqx.sdk.common.net.ApiNetRequest;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import org.json.JSONObject;

public class DataCenterDispatcher extends EventDispatcher {

    private static final String TAG2 = "QTALK/DataCenterDispatcher";
    private Context context;
    /**
     * The base constructor runs registerHandlers, and with it getTargetClass, before this body
     * assigns context, so getTargetClass must not depend on fields of this class.
     */
    public DataCenterDispatcher(Context context){
        this.context = context;
    }

    @Override
    protected Class getTargetClass() {
        return getClass();
    }

    //---------------------------------事件处理方法列表----------------------------

    @Execute
    private void checkResidentMaster(final CheckResidentMasterEvent event){
        // The house id from the event is the only input, and the reply is read as raw JSON rather
        // than mapped to a type.
        AptmMasterRequest req = new AptmMasterRequest(event.houseId);
        ApiNetRequest req2 = new ApiNetRequest(req);
        req2.send(new SimpleCallback<Object>(){
            @Override
            public void success(Object data) {
                LogUtils2.logWithTag(TAG2, "checkResidentMaster...success...house:%s,data:%s", event.houseId, data.toString());
                try{
                    // The reply is parsed from its string form. optBoolean yields false when the
                    // key is missing, so {"isMaster":true} gives true, while {} gives false with
                    // success still true.
                    JSONObject dataObject = new JSONObject(data.toString());
                    boolean isMaster = dataObject.optBoolean("isMaster");
                    LogUtils2.logWithTag(TAG2, "checkResidentMaster...success...house:%s,is_master:%b", event.houseId, isMaster);
                    event.success = true;
                    event.isMaster = isMaster;
                }catch(Exception e){
                    // A reply that is not a JSON object marks the event failed instead of letting
                    // the exception leave the callback.
                    event.success = false;
                }
                // Posted after the try block so subscribers hear back on both parse outcomes.
                DispatcherService.postEvent(event);
            }

            @Override
            public void error() {
                // The event goes back with success false and isMaster left as it was.
                event.success = false;
                DispatcherService.postEvent(event);
                LogUtils2.logWithTag(TAG2, "checkResidentMaster...error...house:%s", event.houseId);
            }
        });

    }

    @Execute
    /**
     * 获取家庭账户信息
     * */
    private void getHouseMember(final HouseChangedEvent event){
        ResidentsListRequest req = new ResidentsListRequest(event.houseId);
        ApiNetRequest req2 = new ApiNetRequest(req);
        // The reply is mapped to PojoListResponse, and its collection becomes the event's member
        // list.
        req2.send(new SimpleCallback<PojoListResponse>(PojoListResponse.class) {
            @Override
            public void success(PojoListResponse data) {
                LogUtils2.logWithTag(TAG2, "getHouseMember...success");
                event.members = data.getCollection();
                event.success = true;
                DispatcherService.postEvent(event);
            }

            @Override
            public void error() {
                // On failure members is not touched, so it keeps any earlier value.
                event.success = false;
                DispatcherService.postEvent(event);
            }
        });
    }

    @Execute
    /**
     * 获取户号的密码。
     * */
    private void getHouseholdPassword(final HouseholdPasswordEvent event){
        final Household household = event.household;
        // With no household, no request is sent and nothing is posted, so a waiting subscriber
        // gets no reply.
        if(household != null){
            IntradayPasswordRequest reqBody = new IntradayPasswordRequest(household.getHouseId());
            CloudTalkRequest req = new CloudTalkRequest(reqBody);
            req.send(new SimpleCallback<UnlockPassword>(UnlockPassword.class){

                @Override
                public void success(UnlockPassword data) {
                    LogUtils2.logWithTag(TAG2, "getHouseholdPassword...id:%s", household.getHouseId());
                    // The password is set and savePassword is then called on the same Household
                    // object the event carries, so subscribers reading event.household see the new
                    // value.
                    household.setHouseholdPwd(data);
                    household.savePassword();
                    event.success = true;
                    DispatcherService.postEvent(event);
                }

                @Override
                public void error() {
                    // Failure clears both the password and its saved time (set to zero) rather
                    // than keeping an old one.
                    household.setHouseholdPwd(null);
                    household.setHouseholdPwdSavedTime(0);//清空保存时间
                    event.success = false;
                    DispatcherService.postEvent(event);
                }
            });
        }
    }

    @Execute
    /**
     * 获取云对讲用户设置
     * */
    private void getSettingsConfigure(GetSettingEvent e) {
        // Results go to SettingDelegate instead of back through the event. Only success is
        // overridden here, so the GetSettingEvent itself is never posted.
        UserSettingsRequest request = new UserSettingsRequest();
        CloudTalkRequest req = new CloudTalkRequest(request);
        req.send(new SimpleCallback<QTalkSettings>(QTalkSettings.class){
            @Override
            public void success(QTalkSettings data) {
                LogUtils2.logWithTag(TAG2, "getSettingsConfigure...success");
                SettingDelegate.getInstance().updateSettings(data);
            }
        });
    }

    @Execute
    /**
     * 获取呼叫转移电话号码
     * */
    private void getSwitchingTelephone(final GetSwitchingTelephoneEvent e) {
        ContactPhoneRequest request = new ContactPhoneRequest(e.houseId);
        CloudTalkRequest req = new CloudTalkRequest(request);
        // The reply is mapped onto a GetSwitchingTelephoneEvent instance only to read its
        // telephone field. The original event e, not that parsed object, is the one posted.
        req.send(new SimpleCallback<GetSwitchingTelephoneEvent>(GetSwitchingTelephoneEvent.class){
            @Override
            public void success(GetSwitchingTelephoneEvent data) {
                e.success = true;
                e.telephone = data.telephone;
                DispatcherService.postEvent(e);
            }

            @Override
            public void error() {
                e.success = false;
                DispatcherService.postEvent(e);
                LogUtils2.logWithTag(TAG2, "getSwitchingTelephone...error...house:%s", e.houseId);
            }
        });
    }

    @Execute
    /**
     * 获取用户可通行的小区列表
     * */
    private void getUserPassGates(final UserPassGatesEvent e) {
        // The request takes no arguments, and the project list comes from the reply's collection.
        UserPassGatesRequest request = new UserPassGatesRequest();
        CloudTalkRequest req = new CloudTalkRequest(request);
        req.send(new SimpleCallback<ProjectListResponse>(ProjectListResponse.class){
            @Override
            public void success(ProjectListResponse data) {
                LogUtils2.logWithTag(TAG2, "success...gates:%s", data.getCollection().toString());
                e.mProjects = data.getCollection();
                e.success = true;
                DispatcherService.postEvent(e);
            }

            @Override
            public void error() {
                LogUtils2.logWithTag(TAG2, "error");
                e.success = false;
                DispatcherService.postEvent(e);
            }
        });
    }

    @Execute
    /**
     * 获取户号的一次性密码。
     * */
    private void getVisitorPassword(final VisitorPasswordEvent event){
        final Household household = event.household;
        // As with the household password, a null household means no request is sent and no event
        // is posted.
        if(household != null){
            OncePasswordRequest reqBody = new OncePasswordRequest(household.getHouseId());
            CloudTalkRequest req = new CloudTalkRequest(reqBody);
            req.send(new SimpleCallback<UnlockPassword>(UnlockPassword.class){

                @Override
                public void success(UnlockPassword data) {
                    LogUtils2.logWithTag(TAG2, "getVisitorPassword...success...id:%s", household.getHouseId());
                    // Unlike getHouseholdPassword, the visitor password is only set on the
                    // household: savePassword is not called and no saved time is touched.
                    household.setVisitorPwd(data);
                    event.success = true;
                    DispatcherService.postEvent(event);
                }

                @Override
                public void error() {
                    household.setVisitorPwd(null);
                    event.success = false;
                    DispatcherService.postEvent(event);
                }
            });
        }
    }

    @Execute
    /**
     * 保存云对讲用户设置
     * */
    private void saveSettingsConfigure(SaveSettingEvent e) {
        // The settings carried by the event are sent as they are. Only success is overridden, and
        // the event is not posted back.
        SetSettingsRequest request = new SetSettingsRequest(e.settings);
        CloudTalkRequest req = new CloudTalkRequest(request);
        req.send(new SimpleCallback<Object>(){
            @Override
            public void success(Object data) {
                LogUtils2.logWithTag(TAG2, "saveSettingsConfigure...success");
            }
        });
    }

    @Execute
    /**
     * 设置户号应答顺序
     * */
    private void setAnswerOrder(final SetAnswerOrderEvent event) {
        CallOrderRequest request = new CallOrderRequest(event.houseId, event.order);
        // Sent through ApiNetRequest, like checkResidentMaster and getHouseMember, while the other
        // handlers use CloudTalkRequest.
        ApiNetRequest req = new ApiNetRequest(request);
        req.send(new SimpleCallback<Object>(){
            @Override
            public void success(Object data) {
                LogUtils2.logWithTag(TAG2, "saveAnswerOrder...success...house:%s", event.houseId);
                event.success = true;
                DispatcherService.postEvent(event);
            }

            @Override
            public void error() {
                event.success = false;
                DispatcherService.postEvent(event);
            }
        });
    }

    @Execute
    /**
     * 设置呼叫转移电话号码
     * */
    private void setSwitchingTelephone(final SetSwitchingTelephoneEvent e) {
        // Both the house id and the new telephone number come from the event. The reply body is
        // ignored, and only success or failure is reported.
        SetContactPhoneRequest request = new SetContactPhoneRequest(e.houseId, e.telephone);
        CloudTalkRequest req = new CloudTalkRequest(request);
        req.send(new SimpleCallback<Object>(){
            @Override
            public void success(Object data) {
                LogUtils2.logWithTag(TAG2, "setSwitchingTelephone...success...house:%s,mobile:%s", e.houseId, e.telephone);
                e.success = true;
                DispatcherService.postEvent(e);
            }

            @Override
            public void error() {
                e.success = false;
                DispatcherService.postEvent(e);
            }
        });
    }

}
