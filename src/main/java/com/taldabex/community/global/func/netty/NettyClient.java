/*
 * Static access to one shared NettyClientBootstrap that holds the app's long-lived socket
 * connection. The bootstrap is created lazily on first use. start connects, or sends a heartbeat
 * when already connected, and the send methods hand messages to the bootstrap. Only one callback
 * is stored at a time: each sendTextMsg with a callback replaces it, and NettyClientHandler reads
 * it through getNettyCallBack to deliver replies. initiativeClose is cleared by start and set by
 * closeChannel, marking whether the app closed the channel itself.
 */
package com.taldabex.community.global.func.netty;

import com.taldabex.community.global.func.session.UserSession;
import com.taldabex.community.utils.ThreadUtils;
import com.taldabex.community.global.func.netty.msg.RequestFirstMsg;
import com.taldabex.community.global.func.netty.msg.RequestHeartMsg;
import com.taldabex.community.global.func.netty.msg.RequestTextMsg;
import com.taldabex.community.global.func.netty.msg.ResponseTextMsg;

public class NettyClient {

    // netty连接的引导
    private static NettyClientBootstrap bootstrap;
    
    // 异步回调接口
    private static NettyCallback mNettyCallBack;
    
    /**
     * 是否主动关闭连接
     */
    private static Boolean initiativeClose = false;
    
    /**
     * Creates the bootstrap on first access, so callers get null only if setBootstrap(null) was
     * called in between.
     */
    private static NettyClientBootstrap getBootstrap() {
    	if(null == bootstrap) {
    		create();
    	}
		return bootstrap;
	}
    
    public static void setBootstrap(NettyClientBootstrap bstrap) {
		bootstrap = bstrap;
	}

    /**
     * 创建Bootstrap对象
     */
    public static void create() {
    	setBootstrap(new NettyClientBootstrap());
    	
    }

    /**
     * 连接服务器
     */
    public synchronized static void start() {
    	// Cleared before connecting, which undoes the mark left by an earlier closeChannel.
    	setInitiativeClose(false);
    	if(getBootstrap() == null){
    		create();
    	}
    	NettyClientBootstrap bb = getBootstrap();
    	try {
    		bb.startNetty();
    	} catch (InterruptedException e) {
    		// An interrupted connect is only printed, and the same bootstrap is kept.
    		e.printStackTrace();
    	}
        setBootstrap(bb);
    }

    /**
     * 关闭连接
     */
    public static void closeChannel() {
    	// Unlike close, this marks the close as the app's own before shutting the channel.
    	setInitiativeClose(true);
    	getBootstrap().closeChannel();
    }
    /**
     * 关闭连接Bootstrap
     */
    public static void close() {
    	// Closes the channel without touching initiativeClose; the bootstrap object stays for
    	// reuse.
    	NettyClientBootstrap bb = getBootstrap();
    	bb.closeChannel();
        setBootstrap(bb);
    }

    /**
     * 判断通道是否断开
     * 
     * @return true:未断开 false:断开
     */
    public static boolean isOpen() {
        return getBootstrap().isOpen();
    }

    /**
     * 发送消息
     * 
     * @param textMsg
     */
    public static void sendTextMsg(RequestTextMsg textMsg, NettyCallback nettyCallBack) {
    	// Held in a static field, so a later call replaces it, and replies to earlier messages
    	// also reach the newest callback.
    	mNettyCallBack = nettyCallBack;
    	
    	if(mNettyCallBack != null){
    		// onStart is posted to the UI thread, so it may run after the message has already been
    		// written.
    		ThreadUtils.runOnUiThread(new Runnable() {
		    	  public void run() {
		    		  mNettyCallBack.onStart();  
		    	  }
    		});
    	}
    	
    	NettyClientBootstrap bb = getBootstrap();
    	if(bb != null){
    		// SendMsg drops the message when the channel is not open.
    		bb.SendMsg(textMsg);
    	}
    }

    /**
     * 发送消息
     * 
     * @param textMsg
     */
    public static void sendTextMsg(RequestTextMsg textMsg) {
    	NettyClientBootstrap bb = getBootstrap();
    	if(bb != null){
    		bb.SendMsg(textMsg);
    	}
    }

    /**
     * 发送心跳包
     */
    public static void sendHeartMsg() {
    	// Heartbeats and login packets go out only while UserSession reports a logged-in user.
    	if(UserSession.isLogin()){
			RequestHeartMsg rhm = new RequestHeartMsg();
			NettyClientBootstrap bb = getBootstrap();
	    	if(bb != null){
	    		bb.SendMsg(rhm);
	    	}
		}
    }
    
    /**
     * 发送登录包
     */
    public static void sendFirstMsg() {
    	if(UserSession.isLogin()){
    		RequestFirstMsg rhm = new RequestFirstMsg();
    		NettyClientBootstrap bb = getBootstrap();
	    	if(bb != null){
	    		bb.SendMsg(rhm);
	    	}
		}
    }
    
    
    public static NettyCallback getNettyCallBack() {
		return mNettyCallBack;
	}
    
    public static Boolean isInitiativeClose() {
		return initiativeClose;
	}
    
    public static void setInitiativeClose(Boolean close) {
		initiativeClose = close;
	}
    
	/**
	 * 初始化netty中心跳时长
	 * 
	 * @param second
	 *            心跳时间间隔，单位：秒
	 */
	public static void setHeartTimeOut(int second) {
		// Converts seconds to the milliseconds the handler compares against; 60 gives 60000. The
		// field is static, so the new value applies to every handler at once.
		NettyClientHandler.MIN_CLICK_DELAY_TIME = second * 1000;
    }

    public interface NettyCallback {
    	void onStart();
    	void onResponse(ResponseTextMsg responseTextMsg);
    }
}
