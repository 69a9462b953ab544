/*
 * Runs a chat with a robot assistant. User text can first be segmented over HTTP, is drawn as a
 * customer bubble, and is then sent through NettyClient. Only replies whose task id matches the
 * latest question are drawn as robot bubbles. The replying flag is set by checkBeforeSend and
 * cleared by a reply, the no-input message, the timeout or resetReplying. A 4-second timeout
 * posted when sending starts draws a busy message and sets taskId to "timeOut", so a late reply no
 * longer matches. Feedback messages take a separate path that updates a row's feedback status, and
 * chat history loads by record group id.
 */
package com.taldabex.community.manager.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerChatMsgBean;
import com.taldabex.community.business.manager.bean.ManagerRobotChatHistoryBean;
import com.taldabex.community.business.manager.bean.ManagerRobotItemTypeEnum;
import com.taldabex.community.business.manager.bean.ManagerRobotSegBean;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.AppVersion;
import com.taldabex.community.utils.NetworkUtils2;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.global.func.netty.NettyClient;
import com.taldabex.community.global.func.netty.msg.NettyRequestType;
import com.taldabex.community.global.func.netty.msg.RequestTextMsg;
import com.taldabex.community.global.func.netty.msg.ResponseTextMsg;
import com.taldabex.community.manager.contract.ManagerRobotChatContract;
import com.taldabex.community.manager.request.ChatRecordModel;
import com.taldabex.community.manager.request.RobotSegModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.log.Logger;

public class RobotChatPresenter extends BasePresenter<ManagerRobotChatContract.RobotChatView> implements ManagerRobotChatContract.RobotChatPresenter {

    /**
     * Milliseconds to wait for a reply before the busy message is drawn.
     */
    private static final long TIMEOUT_MS = 4000;
    private RobotSegModel segRequest = new RobotSegModel();
    private final ChatRecordModel chatHistoryRequest = new ChatRecordModel();
    /**
     * Created with the no-argument Handler, so it binds to the constructing thread's Looper. The
     * presenter must be built on a thread that has one, and the timeout runs on that thread.
     */
    private Handler handler;
    private Runnable timeoutRunnable;
    private boolean replying = false;

    /**
     * Task id of the latest question awaiting a reply. It is set before the callback that reads it
     * is registered.
     */
    private String taskId;

    public RobotChatPresenter(ManagerRobotChatContract.RobotChatView view) {
        super(view);

        initTimeout();
    }

    public void loadChatHistory(String recordGroupId) {
        chatHistoryRequest.resetParams(recordGroupId);
        chatHistoryRequest.Settings().setCustomError(true);
        // onAfter ends the view's refresh for every outcome. A failed response still gives the
        // view an empty history whose next group id is "".
        chatHistoryRequest.request(new QDHttpParserCallback<ManagerRobotChatHistoryBean>() {
            @Override
            public void onAfter(QDResponse response, Exception e) {
                mIView.onRefreshComplete();
            }

            @Override
            public void onSuccess(QDResponse<ManagerRobotChatHistoryBean> response) {
                if (response.isSuccess()) {
                    ManagerRobotChatHistoryBean data = response.getData();
                    mIView.setChatHistoryList(data);
                } else {
                    ManagerRobotChatHistoryBean data = new ManagerRobotChatHistoryBean();
                    data.setNextChatRecordGroupId("");
                    mIView.setChatHistoryList(data);
                }
            }
        });
    }

    /**
     * When it fires, it draws the busy message and clears replying. Changing taskId makes
     * isSameTask reject any answer that arrives afterwards.
     */
    public void initTimeout() {
        handler = new Handler();
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                ManagerChatMsgBean chatToRecordBean = new ManagerChatMsgBean();
                chatToRecordBean.setRecordContent(UiUtils.getString2(R.string.robot_busy));
                chatToRecordBean.setItemType(ManagerRobotItemTypeEnum.ITEM_TYPE_ROBOT_FEEDBACK);
                chatToRecordBean.setRecordType(2);
                mIView.robotLeftUiDraw(chatToRecordBean);
                RobotChatPresenter.this.replying = false;
                RobotChatPresenter.this.taskId = "timeOut";
            }
        };
    }

    public void release() {

    }

    /**
     * Works only through side effects. With a network and no reply pending it sets replying.
     * Otherwise it shows a toast (already replying) or an alert (no network) and leaves replying
     * unchanged.
     */
    public void checkBeforeSend(String question) {
        //发送文字前的操作，检查网络，是否正在回复等
        if (NetworkUtils2.isNetworkAvailable(QDApplicationUtil.getContext())) {
            if (!replying) {
                replying = true;
            } else {
                mIView.showToast("小禾正在努力帮您解答中~");
                return;
            }

        } else {
            mIView.showAlert("请链接网络,青禾小助手才能为你服务哦！");
            return;
        }
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Each call queues one more run. handleReply's cancelTimeout removes every pending post of
     * this runnable.
     */
    public void startTimeout() {
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    /**
     * Empty input draws the no-voice reply and sends nothing. Otherwise lastRecordId travels in
     * the extra slot.
     */
    public void sendCustomerText(String question, String seg, String lastRecordId) {
        //用户输入文字后发送
        if (isEmptyText(question)) {
            showNoVoiceReply();
        } else {
            ManagerChatMsgBean chatMsgBean = buildCustomerMsg(question);
            mIView.customerRightUiDraw(chatMsgBean);
            sendTextMsg(question, seg, lastRecordId, NettyRequestType.TEXT.getValue(), "");
        }
    }

    /**
     * With an empty question, sendTextMsg takes its no-answer branch, so no taskId is set and no
     * timeout is started.
     */
    public void sendPlainText(String text) {
        //发送未经分词处理直接文本
        sendTextMsg("", text, "", NettyRequestType.TEXT.getValue(), "");
    }

    /**
     * Arguments shift one slot: taskId goes in as question and is later parsed with
     * Integer.parseInt, so it must be a decimal integer. text becomes seg and seg becomes extra.
     */
    public void sendFeedback(String taskId, String text, String seg, String feedbackType) {

        sendTextMsg(taskId, text, seg, NettyRequestType.FEDD_BACK.getValue(), feedbackType);
    }

    /**
     * Does nothing when AppVersion.isUpdateRequired() is true. extra is sent in the seg slot.
     */
    public void sendTextIfOnline(String question, String extra) {
        if (!AppVersion.isUpdateRequired()) {
            if (isEmptyText(question)) {
                showNoVoiceReply();
            } else {
                ManagerChatMsgBean chatMsgBean = buildCustomerMsg(question);
                mIView.customerRightUiDraw(chatMsgBean);
                sendTextMsg(question, extra, "", NettyRequestType.TEXT.getValue(), "");
            }
        }
    }

    /**
     * Every outcome still sends. Success sends the segmented text, while a failed response or an
     * error sends the original question unchanged.
     */
    public void requestSegmentation(final String question, final String extra) {
        //请求文字分词
        segRequest.setSeg(question);
        segRequest.Settings().setCustomError(true);
        segRequest.request(new QDHttpParserCallback<ManagerRobotSegBean>() {
            @Override
            public void onSuccess(QDResponse<ManagerRobotSegBean> response) {
                if (response.isSuccess()) {

                    Logger.verbose("qdResponse=" + response.getData());
                    sendTextIfOnline(response.getData().getSeg(), extra);
                } else {
                    Logger.verbose("默认=" + question);
                    sendTextIfOnline(question, extra);
                }
            }

            @Override
            public void onError(QDResponseError error, String message) {
                sendTextIfOnline(question, extra);
            }
        });
    }

    private void sendTextMsg(String question, String seg, String extra, int requestType, String feedbackType) {
        String projectId = UserCache.getProjectId2();
        final RequestTextMsg textMsg = new RequestTextMsg(question, seg, extra, requestType, feedbackType, projectId);
        if (requestType == NettyRequestType.FEDD_BACK.getValue()) {
            // feedback's answer marks its row: the result ("1" praise, "2" trample) and the record id
            // ride in question and feedbackType (sendFeedback); other answers go on to the question's callback
            final NettyClient.NettyCallback asked = NettyClient.getNettyCallBack();
            NettyClient.sendTextMsg(textMsg, new NettyClient.NettyCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(ResponseTextMsg responseTextMsg) {
                    if (textMsg.getTaskId().equals(responseTextMsg.getTaskId())) {
                        mIView.updateFeedBackStatus(feedbackType, Integer.parseInt(question));
                    } else if (asked != null) {
                        asked.onResponse(responseTextMsg);
                    }
                }
            });
            return;
        }
        if (isEmptyText(question)) {
            // the session's opening waits for no answer
            NettyClient.sendTextMsg(textMsg);
            return;
        }
        // Set before sending so that even an immediate reply matches.
        taskId = textMsg.getTaskId();
        NettyClient.sendTextMsg(textMsg, new NettyClient.NettyCallback() {
            @Override
            public void onStart() {
                // The timeout starts when NettyClient reports the start, not when this method
                // returns.
                startTimeout();
            }

            @Override
            public void onResponse(ResponseTextMsg responseTextMsg) {
                // Answers to older questions, or any answer after the timeout has replaced taskId,
                // are dropped.
                if (isSameTask(responseTextMsg)) {
                    handleReply(responseTextMsg.getAnswer());
                }
            }
        });
    }

    private void handleReply(String reply) {
        // Cancelled first so the busy message cannot also appear after a real answer.
        cancelTimeout();
        showRobotReply(reply);
    }

    private void showRobotReply(String reply) {
        // An empty answer is shown as the robot_busy text.
        String replyText = TextUtils.isEmpty(reply) ? UiUtils.getString2(R.string.robot_busy) : reply;
        ManagerChatMsgBean chatToRecordBean = buildRobotMsg(replyText);
        replying = false;
        mIView.robotLeftUiDraw(chatToRecordBean);
    }

    private void showNoVoiceReply() {
        // Drawing and the flag reset run on the UI thread through ThreadUtils, with the extra 1000
        // ms argument to robotLeftUiDraw.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ManagerChatMsgBean chatMsgBean = buildRobotMsg(UiUtils.getString2(R.string.robot_no_voice));
                mIView.robotLeftUiDraw(chatMsgBean, 1000L);
                replying = false;
            }
        });
    }

    /**
     * Record type 2 with the robot feedback item type. buildCustomerMsg uses record type 1 and the
     * customer item type.
     */
    public ManagerChatMsgBean buildRobotMsg(String result) {
        ManagerChatMsgBean chatToRecordBean = new ManagerChatMsgBean();
        chatToRecordBean.setItemType(ManagerRobotItemTypeEnum.ITEM_TYPE_ROBOT_FEEDBACK);
        chatToRecordBean.setRecordType(2);
        chatToRecordBean.setRecordContent(result);
        return chatToRecordBean;
    }

    public ManagerChatMsgBean buildCustomerMsg(String question) {
        ManagerChatMsgBean chatToRecordBean = new ManagerChatMsgBean();
        chatToRecordBean.setItemType(ManagerRobotItemTypeEnum.ITEM_TYPE_CUSTOMER);
        chatToRecordBean.setRecordType(1);
        chatToRecordBean.setRecordContent(question);
        return chatToRecordBean;
    }

    private boolean isEmptyText(String question) {
        return TextUtils.isEmpty(question);
    }

    private boolean isSameTask(ResponseTextMsg msgBean) {
        return taskId.equals(msgBean.getTaskId());
    }

    /**
     * Same as showNoVoiceReply but with the robot_busy text.
     */
    private void showBusyReply() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ManagerChatMsgBean chatMsgBean = buildRobotMsg(UiUtils.getString2(R.string.robot_busy));
                mIView.robotLeftUiDraw(chatMsgBean, 1000L);
                replying = false;
            }
        });
    }

    public void resetReplying() {
        replying = false;
    }
}
