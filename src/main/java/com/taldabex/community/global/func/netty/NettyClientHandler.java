/*
 * Handles events on each socket connection. Writer-idle events send a heartbeat, throttled to at
 * most one per MIN_CLICK_DELAY_TIME. An inactive channel or an exception closes the context and
 * calls NettyRetryConnect.retry. Each incoming line is decoded into an EncryptProtocolMsg, and its
 * body is read for the numeric type and mapped into a ResponseTextMsg. The message then goes to
 * NettyClient's stored callback on the UI thread, and a LOGOUT message can also log the user out.
 */
package com.taldabex.community.global.func.netty;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.global.constant.eventbus.LogoutEvent;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.global.func.netty.msg.EncryptProtocolMsg;
import com.taldabex.community.global.func.netty.msg.NettyResponseType;
import com.taldabex.community.global.func.netty.msg.ResponseTextMsg;
import com.selvevio.sdk.event.EventBusHelper;
import com.selvevio.sdk.log.LogUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.ReferenceCountUtil;

import org.json.JSONObject;

public class NettyClientHandler extends SimpleChannelInboundHandler<String> {

    /**
     * Static, so shared by all handler instances, and NettyClient.setHeartTimeOut overwrites it.
     * The default is 3 × 60 × 1000 = 180000 ms.
     */
    public static int MIN_CLICK_DELAY_TIME = 3 * 60 * 1000;//心跳时间默认三分钟
    /**
     * Kept per handler, so each new connection starts at 0 and its first writer-idle event always
     * sends a heartbeat.
     */
    private long lastClickTime = 0;

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // Only WRITER_IDLE is handled; reader-idle events fall through the switch.
            switch (e.state()) {
                case WRITER_IDLE:
                	// With writer-idle events every 10 s and the 180000 ms default, events within
                	// 180 s of the last ping return early.
                	if(System.currentTimeMillis() - lastClickTime > MIN_CLICK_DELAY_TIME){
                		//只有间隔时间大于MIN_CLICK_DELAY_TIME才发送心跳
                		lastClickTime = System.currentTimeMillis();
                	}else{
                		return;
                	}
                	//向服务端发送Ping包；
                	NettyClient.sendHeartMsg();
                	LogUtil.debug("send ping to server----------");
                    break;
            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // A dropped channel is closed and reconnection is requested through NettyRetryConnect.
        super.channelInactive(ctx);
        LogUtil.debug("");
        ctx.close();
        NettyRetryConnect.getInstance().retry();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The error is printed, then handled like a dropped connection: close, then retry.
        super.exceptionCaught(ctx, cause);
        LogUtil.debug("");
        cause.printStackTrace();
        ctx.close();
        NettyRetryConnect.getInstance().retry();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String s) throws Exception {
        LogUtil.debug("QDNetty---响应channelRead0");

        EncryptProtocolMsg epm = new EncryptProtocolMsg();
        // The body is parsed twice: once as a JSONObject to read "type" (0 when absent, through
        // optInt), and once into ResponseTextMsg.
        epm.decodeContent(s);
        //回传的信息type
        NettyResponseType responseType = NettyResponseType.getType((new JSONObject(epm.getBody())).optInt("type"));
        //json转化为实体类
        ResponseTextMsg responseTextMsg = JSON.parseObject(epm.getBody(), ResponseTextMsg.class);
        // The looked-up type is stored on the message so callbacks can tell replies apart.
        responseTextMsg.setResponseType(responseType);

        LogUtil.debug("QDNetty-" + JSON.toJSONString(epm));

        // The business callback is posted to the UI thread, while the global handling, including
        // logout, runs at once on the Netty thread.
        final ResponseTextMsg finalResponseTextMsg = responseTextMsg;


        //处理业务逻辑
        bussinessHandler(finalResponseTextMsg);

        //处理全局逻辑
        globalHandler(responseType, finalResponseTextMsg);

        // 释放对象
        ReferenceCountUtil.release(s);
    }

    /**
     * 业务回调处理
     *
     * @param responseTextMsg
     */
    private void bussinessHandler(final ResponseTextMsg responseTextMsg) {

        //业务逻辑在主线程返回
        if (NettyClient.getNettyCallBack() != null) {
            // The callback is fetched again when the task runs, so one set in between receives
            // this reply.
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    NettyClient.getNettyCallBack().onResponse(responseTextMsg);
                }
            });
        }
    }

    /**
     * 全局逻辑处理
     */
    private void globalHandler(NettyResponseType responseType, ResponseTextMsg responseTextMsg) {
        // Only LOGOUT is acted on; every other type passes through.
        switch (responseType) {
            //退出登录
            case LOGOUT:
            	// Without NETTY_SSO_SWITCH the logout message is only logged. With it, the cached
            	// user is cleared and a LogoutEvent(1) is posted.
            	if(ProjectPropertyManager.getInstance().containsContent("NETTY_SSO_SWITCH")){
            		UserCache.logout();
            		EventBusHelper.getInstance().post2(new LogoutEvent(1));
            	}
            	LogUtil.debug("channelRead0----------LOGOUT");
                break;
        }
    }
}
