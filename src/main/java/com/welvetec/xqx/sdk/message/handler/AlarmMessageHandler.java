/*
 * Handles alarm push messages. TYPE_BCF (arm/disarm) notices caused by the current user are
 * dropped; otherwise a notification pointing at the gateway's history screen is posted, or a
 * dialog is shown for recent messages. Unread counts and history listeners are then refreshed.
 * TYPE_BCF also reloads every house's gateway list in the background, and TYPE_OFFLINE marks the
 * matching cached gateway offline.
 */
package com.welvetec.xqx.sdk.message.handler;

import android.content.Context;
import android.content.Intent;

import com.welvetec.xqx.sdk.agw.request.AgwApiRequest;
import com.welvetec.xqx.sdk.agw.request.ListAgwsByAptmRequest;
import com.welvetec.xqx.sdk.alarm.gateway.AlarmGateWayWrapper;
import com.welvetec.xqx.sdk.alarm.listener.AlarmEventManager;
import com.welvetec.xqx.sdk.cloudalarm.activity.HistoryActivity;
import com.welvetec.xqx.sdk.cloudalarm.database.AlarmGWDao;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.AlarmGateWay;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.notification.NotificationHelper;
import com.welvetec.xqx.sdk.common.net.SimpleCallback;
import com.welvetec.xqx.sdk.common.thread.BackgroundExecutor;
import com.welvetec.xqx.sdk.common.utils.DeviceUtils;
import com.welvetec.xqx.sdk.common.utils.StringUtils2;
import com.welvetec.xqx.sdk.message.DeviceUpdate;
import com.welvetec.xqx.sdk.message.Message2;
import com.welvetec.xqx.sdk.message.OperateUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报警通知类
 */

public class AlarmMessageHandler extends NotificationHandler {
    @Override
    public void parse(Context context, String content, int msgType, String msgData) {
        // Stores the context in the base class first, since showDialog starts its activity from
        // that field.
        super.parse(context, content, msgType, msgData);

        //获取当前用户
        User2 user = User2.getIns();
        user.getSettings();

        // Only TYPE_BCF payloads are read as OperateUser to compare the operator; with no
        // logged-in user the message is dropped entirely.
        if (msgType == Message2.MessageType.TYPE_BCF) {

            Message2<OperateUser> message = Message2.fromJson(msgData, OperateUser.class);
            if (StringUtils2.isBlank(user.getId())) {
                return;
            }
            //判断是否为本人操作，是不需要接受该消息
            if (user.getId().equals(message.getMsg_data().getOpUserId())) {
                return;
            }

        }

        //判断应用是否处于前台
        boolean isForeground = DeviceUtils.isForeground(context.getApplicationContext());

        // Every type is parsed again with a DeviceUpdate payload, so msg_data must carry device
        // and updated_at.
        Message2<DeviceUpdate> du = Message2.fromJson(msgData, DeviceUpdate.class);

        // In the foreground, a notification opens HistoryActivity for this gateway, and its id is
        // appended to the list under key 1 of the user's notification map, which is then saved.
        if (isForeground) {
            Intent intent = new Intent(context, HistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("alarmGw_id", du.getMsg_data().getDevice());
            int messageId = NotificationHelper.showVideoCallNotification(context, intent, content);
            Map<Integer, List<Integer>> notificationMap = user.getNotificationMap();
            List<Integer> idList = notificationMap.get(1);
            if (idList == null) {
                idList = new ArrayList<>();
            }
            idList.add(messageId);
            notificationMap.put(1, idList);
            User2.getIns().save();
        } else {
            //判断message是否在一天以内
            long AlarmTime = 24 * 60 * 60 * 1000;
            long endTime = System.currentTimeMillis() - AlarmTime;
            if (du.getMsg_data().getUpdated_at() > endTime) {
                showDialog(content);
            }
        }

        // Runs for every message that passed the own-operation check, whether or not anything was
        // shown; the last-read time defaults to 0 when never stored.
        AlarmGWDao helper = new AlarmGWDao(SessionManager.getInstance().getContext());
        long latestSeenTime = SessionManager.getInstance().getLong2("LastReadRecordTime", 0L);
        //未读记录数量更新
        AlarmEventManager.getInstance().notifyAreaUpdate(
                helper.countUnread(latestSeenTime));
        //更新历史记录
        AlarmEventManager.getInstance().notifyHistoryUpdate(du.getMsg_data().getDevice());
        if (msgType == Message2.MessageType.TYPE_BCF) {
            getAlarmDataBackground(context);
        } else if (msgType == Message2.MessageType.TYPE_OFFLINE) {
            setAlarmStatus(du.getMsg_data().getDevice());
        }


    }

    //获取所有网关信息
    private void getAlarmDataBackground(Context context) {
        // The gateway list request runs off the calling thread; on success it replaces the houses'
        // alarm status and notifies data listeners.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> ids = new ArrayList<>();
                for (House house : User2.getIns().getHouses()) {
                    ids.add(house.getId());
                }

                AgwApiRequest request = new AgwApiRequest(new ListAgwsByAptmRequest(ids));
                request.send(new SimpleCallback<AlarmGateWayWrapper>(AlarmGateWayWrapper.class) {
                    @Override
                    public void success(AlarmGateWayWrapper wrapper) {
                        User2.getIns().setHouseAlarmStatus(wrapper.getCollection());
                        AlarmEventManager.getInstance().notifyDataUpdate();
                    }
                });
            }
        });
    }

    //将指定网关设为离线状态
    private void setAlarmStatus(String gatewayId) {
        // Stops at the first gateway with this id across all houses, sets its net text to offline
        // and notifies status listeners; an unknown id changes nothing.
        outer_loop:
        for (House house : User2.getIns().getHouses()) {
            for (AlarmGateWay gateway : house.getAlarmGateWays()) {
                if (gateway.getId().equals(gatewayId)) {
                    gateway.setNet("离线");
                    AlarmEventManager.getInstance().notifyStatusUpdate(gatewayId);
                    break outer_loop;
                }
            }
        }
    }
}
