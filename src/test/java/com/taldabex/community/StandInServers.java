package com.taldabex.community;

import cn.lorbevio.locker.cloud.LockCloudServer;
import cn.lorbevio.taldabex.igosdk.config.SdkConfig;
import com.google.gson.JsonParser;
import com.qd.face.sdk.provider.FaceSDKProvider;
import com.qd.face.sdk.server.FaceApiServer;
import com.qd.stat.collector.StatCollectorServer;
import com.taldabex.car.constans.AppConstant;
import com.taldabex.car.server.ParkingServer;
import com.taldabex.community.server.RobotChatServer;
import com.taldabex.community.server.WebPayEndpoints;
import com.taldabex.community.utils.ServerEnvironment;
import com.taldabex.faceaccess.talk.network.HttpProvider;
import com.taldabex.hk.talk.provider.CloudTalkProvider;
import com.taldabex.hk.talk.server.HkTalkServer;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.opendoor.server.DoorServerStandIn;
import com.welvetec.xqx.server.XqxServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Test helper (a JUnit listener that pom.xml gives surefire): before the first test, and so before
 * any application is created, it starts the stand-in servers that the app reaches from its start
 * on, each on a free port of 127.0.0.1, and points the app at them through their settings: the
 * cloud intercom's (XqxServer, "xqx.server.url"; sign-in and the main tabs; seeded with the start's
 * member's cloud alarm), the cloud talk's
 * (HkTalkServer, "hk.talk.host", the application's start; "faceaccess.talk.host", the talk
 * service's sign-in), the door SDK's (DoorServerStandIn, "welvetec.opendoor.host", sign-in; it
 * knows the start's project's door system, for visitor passes), the
 * statistics collector (StatCollectorServer, "qd.stat.collector.url"), and those of the butler
 * board's icons: the parking's (ParkingServer with one parking, "qdparking.test.url"; its orders to
 * pay go to the app's server stand-in, whose check stand offers them), the face
 * SDK's (FaceApiServer, "face.sdk.host", and its uploads, "qiniu.upload.url"; it knows the start's
 * member's room) and the lock
 * cloud (LockCloudServer, "igosdk.cloud.url"), and the butler robot's chat (RobotChatServer,
 * "qd.netty.port"; it holds a few questions and answers of the start's project, and records each member's
 * chat in the app's server stand-in, whose history the robot page reads). The app's own server
 * stand-in is AppRig's. It also notes each other host that a connection is asked for (the JVM's proxy
 * selector: HttpURLConnection and OkHttp ask it first); the selector's toString lists them.
 */
public class StandInServers extends RunListener {
    /** The start's door stand-in, which EachTestFresh points the door SDK back at before each test. */
    static final String START_DOORS = "start.welvetec.opendoor.host";
    /** The start's cloud intercom setting, which EachTestFresh gives back before each test. */
    static final String START_XQX_URL = "start." + XqxEnvironment.SERVER_URL_PROPERTY;
    /** The butler robot's chat stand-in, whose feedback received the robot's tests read (robotFeedbacks). */
    static RobotChatServer robot;

    /**
     * The feedback packets (their JSON) that reached the robot chat stand-in, as a test reads them
     * from its sandbox, which holds a copy of this class of its own: the listener's is the system class loader's.
     */
    public static List<?> robotFeedbacks() throws Exception {
        Field held = ClassLoader.getSystemClassLoader().loadClass(StandInServers.class.getName()).getDeclaredField("robot");
        held.setAccessible(true);
        Object chat = held.get(null);
        return (List<?>) chat.getClass().getMethod("feedbacks").invoke(chat);
    }

    /** The robot chat stand-in drops the connections open now, as its server does when it restarts. */
    public static void dropRobotConnections() throws Exception {
        Field held = ClassLoader.getSystemClassLoader().loadClass(StandInServers.class.getName()).getDeclaredField("robot");
        held.setAccessible(true);
        Object chat = held.get(null);
        chat.getClass().getMethod("dropConnections").invoke(chat);
    }

    @Override
    public void testRunStarted(Description description) throws Exception {
        XqxServer xqx = new XqxServer().start();
        // the start's member (StartTest's): the cloud alarm on, the start's house with a disarmed alarm gateway
        xqx.setAnswer(XqxServer.SERVICE_ON_OFF, JsonParser.parseString("{\"cloud_talk\":false,\"cloud_alarm\":true}"));
        xqx.setAnswer(XqxServer.USER_DETAIL, JsonParser.parseString(
                "{\"appUser\":{\"roomList\":[{\"id\":\"r3205011\",\"aptm_name\":\"石湖小区1栋1单元101\"}]}}"));
        xqx.setAnswer(XqxServer.USER_INFO, JsonParser.parseString("{\"appUser\":{\"name\":\"王小明\"}}"));
        xqx.setAnswer(XqxServer.LIST_AGWS, JsonParser.parseString("{\"collection\":[{\"id\":\"agw3205011\","
                + "\"aptm_id\":\"r3205011\",\"heartbeat\":{\"status\":\"up\"},\"net\":\"WiFi\",\"alarm_areas\":["
                + "{\"alarm_id\":1,\"alarm_type\":2,\"loc_name\":\"客厅\",\"enable\":false,\"order\":1}]}]}"));
        System.setProperty(XqxEnvironment.SERVER_URL_PROPERTY, xqx.url());
        System.setProperty(START_XQX_URL, xqx.url());
        HkTalkServer talk = new HkTalkServer();
        System.setProperty(CloudTalkProvider.HOST_PROPERTY, talk.url());
        System.setProperty(HttpProvider.HOST_PROPERTY, talk.url());
        DoorServerStandIn doors = new DoorServerStandIn();
        doors.setProjectType("p320501", 2); // the start's project (StartTest): door passwords
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        System.setProperty(START_DOORS, doors.getUrl());
        System.setProperty("qd.stat.collector.url", new StatCollectorServer().start().baseUrl());
        ParkingServer parking = new ParkingServer();
        parking.addParking("park320501", "石湖小区停车场", 20, 1800);
        parking.checkoutAt(System.getProperty(ServerEnvironment.SERVER_PROPERTY) + WebPayEndpoints.ADD_ORDER);
        System.setProperty(AppConstant.SERVER_URL_FOR_TEST_KEY, parking.baseUrl());
        FaceApiServer face = new FaceApiServer();
        // the start's member's room (StartTest's), the location of the invites made for it
        face.rooms.add("r3205011", JsonParser.parseString("{\"projectName\":\"石湖小区\",\"groupName\":\"一期\","
                + "\"buildName\":\"1栋\",\"unitName\":\"1单元\",\"roomName\":\"101\"}"));
        System.setProperty(FaceSDKProvider.HOST_PROPERTY, face.url());
        System.setProperty("qiniu.upload.url", face.url() + "upload");
        System.setProperty(SdkConfig.CLOUD_PROPERTY, new LockCloudServer().start().baseUrl());
        robot = new RobotChatServer();
        robot.addAnswer("p320501", "物业电话是多少？", "石湖小区物业服务中心电话：0512-68881234");
        robot.addAnswer("p320501", "门禁卡丢了怎么办？", "请带身份证到石湖小区物业服务中心补办门禁卡");
        robot.addAnswer("p320501", "物业费怎么交？", "在管家页点物业缴费，选择房屋后即可在线缴纳");
        robot.recordAt(System.getProperty(ServerEnvironment.SERVER_PROPERTY)); // the member's chat history
        System.setProperty("qd.netty.port", String.valueOf(robot.port()));
        final ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            private final Set<String> reached = Collections.synchronizedSet(new TreeSet<String>());

            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost() != null && !uri.getHost().equals("127.0.0.1") && !uri.getHost().equals("localhost")) {
                    reached.add(uri.getHost());
                }
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }

            @Override
            public String toString() {
                return "hosts reached " + reached;
            }
        });
    }
}
