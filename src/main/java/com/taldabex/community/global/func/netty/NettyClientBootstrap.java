/*
 * Owns the socket connection. startNetty connects when no channel is open and the NETTY_SWITCH
 * property is present; otherwise it sends a heartbeat. connect builds the Netty event loop and
 * bootstrap once, with a pipeline that splits input on line ends, decodes and encodes strings, and
 * passes frames to NettyClientHandler. After a successful connect it sends the login and heartbeat
 * packets and calls resetRetryTime, while a thrown error goes to NettyRetryConnect. SendMsg wraps
 * each message in an EncryptProtocolMsg, serialises it as one JSON line and writes it.
 */
package com.taldabex.community.global.func.netty;

import com.alibaba.fastjson.JSON;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.global.constant.AppConstants;
import com.taldabex.community.global.func.netty.msg.BaseMsg;
import com.taldabex.community.global.func.netty.msg.EncryptProtocolMsg;
import com.selvevio.sdk.log.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

public class NettyClientBootstrap {

    private int port = AppConstants.NETTY_PORT;
    private String host = AppConstants.NETTY_HOST;
    public SocketChannel socketChannel;
    private Bootstrap bootstrap;
    private EventLoopGroup eventLoopGroup;

    //开始连接netty
    public void startNetty() throws InterruptedException {
        // A channel that exists but is closed counts the same as no channel and leads to a
        // reconnect.
        if (socketChannel == null || (socketChannel != null && !socketChannel.isOpen())) {
            System.out.println("");
            // Without the NETTY_SWITCH property, no connection is attempted.
            if(ProjectPropertyManager.getInstance().containsContent("NETTY_SWITCH")){
            	connect(host, port);//重新连接
            }
        } else {
            System.out.println("");
            NettyClient.sendHeartMsg();
        }
    }

    /**
     * 连接服务端地址
     *
     * @param host
     * @param port
     */
    private void connect(String host, int port) throws InterruptedException {
    	// The group and bootstrap are built once and reused across reconnects. initChannel runs
    	// for each new channel, so every connection gets a fresh NettyClientHandler.
    	if(null == eventLoopGroup || null == bootstrap){
    		eventLoopGroup = new NioEventLoopGroup();
    		bootstrap = new Bootstrap();
    		bootstrap.channel(NioSocketChannel.class);
    		bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
    		bootstrap.group(eventLoopGroup);
    		bootstrap.handler(new ChannelInitializer<SocketChannel>() {
    			//初始化SocketChannel
    			@Override
    			protected void initChannel(SocketChannel socketChannel) throws Exception {
    				// Reader idle after 20 s, writer idle after 10 s, and no combined idle; the
    				// writer-idle event drives the handler's heartbeat check.
    				socketChannel.pipeline().addLast(new IdleStateHandler(20, 10, 0));
    				// Incoming frames end at a newline and may be at most 5 × 1024 = 5120 bytes; a
    				// longer line raises a decoding error.
    				socketChannel.pipeline().addLast(new LineBasedFrameDecoder(5 * 1024));
    				socketChannel.pipeline().addLast(new StringDecoder());
    				socketChannel.pipeline().addLast(new StringEncoder());
    				socketChannel.pipeline().addLast(new NettyClientHandler());
    			}
    		});
    	}
        try {
            // sync blocks the calling thread until the attempt completes.
            ChannelFuture channelFuture = bootstrap.connect(host, port).sync();
            if (channelFuture.isSuccess()) {
                socketChannel = (SocketChannel) channelFuture.channel();
                LogUtil.debug("connect server  成功---------");
                // Both packets are sent only if a user is logged in.
                NettyClient.sendFirstMsg();//发送登录包
                NettyClient.sendHeartMsg();//发送心跳包
                NettyRetryConnect.getInstance().resetRetryTime();
            } else {
                LogUtil.debug("connect server  失败---------");
                // Calls startNetty again, which reconnects while the channel is still absent or
                // closed.
                startNetty();
            }
        } catch (Exception ex) {
            LogUtil.debug("");
            // An exception from connect or sync goes to the retry logic in place of an immediate
            // reconnect.
            NettyRetryConnect.getInstance().retry();
        }
    }

    /**
     * 关闭netty的通道
     */
    public void closeChannel() {
    	if(socketChannel != null){
    		socketChannel.close();
    	}
    }

    /**
     * 判断netty通道是否断开
     *
     * @return false:断开；true:连接
     */
    public boolean isOpen() {
    	// No channel counts as closed.
    	return socketChannel != null ? socketChannel.isOpen() : false;
    }

    /**
     * 通过通道发送包
     *
     * @param msg
     */
    public void SendMsg(BaseMsg msg) {
        // A message sent while the channel is closed is dropped, not queued.
        if (isOpen()) {
        	EncryptProtocolMsg epm = new EncryptProtocolMsg();
        	epm.encodeContent(msg);
        	// The newline makes each message one line, the same framing LineBasedFrameDecoder uses
        	// for incoming data.
        	String content = JSON.toJSONString(epm) + "\n";
            socketChannel.writeAndFlush(content);
            LogUtil.debug(content);
        }
    }
}
