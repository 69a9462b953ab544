package com.taldabex.community;

import com.taldabex.community.global.func.netty.NettyClient;
import com.taldabex.community.global.func.netty.NettyClientBootstrap;
import com.taldabex.community.global.func.netty.NettyRetryConnect;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.welvetec.xqx.sdk.cloudalarm.database.AlarmGWDatabaseHelper;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import io.netty.channel.EventLoopGroup;
import io.netty.util.concurrent.FastThreadLocalThread;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric calls this before each test makes its application: the app's static state that a new
 * process starts without is dropped. The default event bus: screens of earlier tests stayed
 * subscribed to it, and each sign-in's login event had every earlier main screen refresh its tabs
 * and start its door, IM and push sign-ins, a flood of requests that this test then waited for. The
 * cloud alarm's database helper, opened on an earlier test's application, with that test's records.
 * The room list's manager, whose loading flag an earlier test's unanswered fetch left set (its answer
 * never ran), so that it fetched no rooms again. The robot chat's connection, which an earlier
 * test's robot page opened or is opening (left to itself: the app starts with none): a start or a
 * reconnect still under way ends first, then the connection and its threads go, and its closing makes no reconnect
 * (the next start allows them again); the reconnects' delay goes back to its first.
 * The tap guards' last taps (static fields, which outlive each test's clock). The door SDK's host
 * goes back to the start's door stand-in, and the cloud intercom's setting to the start's
 * (StandInServers), where tests that ran their own left them.
 */
public final class EachTestFresh implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            for (Thread making : Thread.getAllStackTraces().keySet()) { // a reconnect or a start still under way
                if (making.getClass().getName().equals(NettyRetryConnect.class.getName() + "$ReconnectThread")
                        || !(making instanceof FastThreadLocalThread) // not the connection's own event loop
                        && Arrays.stream(making.getStackTrace()).anyMatch(at -> at.getClassName().equals(NettyClient.class.getName()))) {
                    making.join(10000);
                }
            }
            synchronized (NettyClient.class) {
                Field held = NettyClient.class.getDeclaredField("bootstrap"), group = NettyClientBootstrap.class.getDeclaredField("eventLoopGroup");
                held.setAccessible(true);
                group.setAccessible(true);
                NettyClient.setInitiativeClose(true);
                if (held.get(null) != null && group.get(held.get(null)) != null) {
                    ((EventLoopGroup) group.get(held.get(null))).shutdownGracefully(0, 0, TimeUnit.SECONDS).syncUninterruptibly();
                }
                NettyClient.setBootstrap(null);
            }
            for (Field held : new Field[] {EventBus.class.getDeclaredField("defaultInstance"),
                    AlarmGWDatabaseHelper.class.getDeclaredField("instance"),
                    RoomBindingManager.class.getDeclaredField("instance"),
                    NettyRetryConnect.class.getDeclaredField("instance")}) {
                held.setAccessible(true);
                held.set(null, null);
            }
            AppRig.forgetLastTaps();
            if (System.getProperty(StandInServers.START_DOORS) != null) {
                System.setProperty("welvetec.opendoor.host", System.getProperty(StandInServers.START_DOORS));
            }
            if (System.getProperty(StandInServers.START_XQX_URL) != null) {
                System.setProperty(XqxEnvironment.SERVER_URL_PROPERTY, System.getProperty(StandInServers.START_XQX_URL));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
