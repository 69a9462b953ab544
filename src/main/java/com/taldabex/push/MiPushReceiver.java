/*
 * Receives Xiaomi push SDK callbacks and records the latest values of each in instance fields.
 * Pass-through, arrived and clicked messages log their content and store the first non-empty one
 * of topic, alias or user account. A click also passes the message extra "notify_mi" to
 * PushIntentHelper. Command results update the registration id, alias, topic or accept-time window
 * only when their result code is 0. A successful registration result is also passed to
 * PushReporter.
 */
package com.taldabex.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * @regin 小米推送的接收器和点击跳转
 *
 */

public class MiPushReceiver extends PushMessageReceiver {

    private String mRegId;
    private String mMessage;
    private String mAlias;
    private String mUserAccount;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mCommand;
    private String mReason;
    /**
     * -1 is the initial value; no callback here writes it.
     */
    private long mResultCode = -1;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Builds a log string only; the message is not acted on beyond storing its target field.
        String msg = "{title:" + message.getTitle() + ";content:" + mMessage + ";extra:" + message.getExtra() + "}";
        Log.e("DDAI_MI", "on Payload = " + msg);
        // The else-if chain stores only the first non-empty field; for example, a message with
        // both topic and alias updates mTopic and leaves mAlias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();

        // 输出测试
        String msg = "{title:" + message.getTitle() + ";content:" + mMessage + ";extra:" + message.getExtra() + "}";
        Log.e("DDAI_MI", "on Notification Clicked = " + msg);

        // 页面打开等
        PushIntentHelper.handleIntent(context, "notify_mi", message.getExtra().get("notify_mi"));

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();

        // 输出测试
        String msg = "{title:" + message.getTitle() + ";content:" + mMessage + ";extra:" + message.getExtra() + "}";
        Log.e("DDAI_MI", "on Notification Arrived = " + msg);


        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }



    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.e("DDAI_MI", "onCommandResult = " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists yield null instead of throwing; "accept-time" is the
        // only command that uses the second argument, as the end time.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        //返回结果处理
        if ("register".equals(command)) {
            // 注册
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // Unset commands also store the argument they acted on, so the field holds the last
            // value affected, not the current state.
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.e("DDAI_MI", "onReceiveRegisterResult = " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Registration is reported only when the result code is 0, with the new id as its
                // argument.
                PushReporter.report(2, mRegId);
            }
        }
    }
}
