package com.taldabex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectCityActivity;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectProjectActivity;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.activity.PerfectMemberInfoActivity;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.LauncherActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.activity.ManagerNewPostRepairActivity;
import com.taldabex.community.global.opendoor.ShortcutOpenDoorActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.CloudBoardEndpoints;
import com.taldabex.community.server.ManagerEndpoints;
import com.taldabex.community.server.MineEndpoints;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ProxySelector;
import java.util.List;

/**
 * The program's start, as a new user goes (the README's start command runs this class alone): the
 * application from the manifest, the launcher's intent, the city and project select, the main
 * tabs signed out, the mine tab's login button, a wrong password and then the right one, each main
 * tab and the butler board's first icon. Each screen reached is printed (its class and the texts it
 * shows) and drawn to target/start/NN-Screen.png: in Robolectric's native graphics mode, which the
 * start command sets for its run (-Drobolectric.graphicsMode=NATIVE); in the suite's sandbox (legacy
 * graphics, which this class shares so that the native libraries load once) the pictures are blank.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    public static final String MOBILE = "13912345678";
    public static final String PASSWORD = "pw123456";
    private int shots;

    /** Starts and seeds the server stand-in before the application is created; drops a former run's pictures. */
    @BeforeClass
    public static void startServer() throws Exception {
        File[] pictures = new File("target/start").listFiles();
        for (int i = 0; pictures != null && i < pictures.length; i++) {
            pictures[i].delete();
        }
        seed(AppRig.server());
    }

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * The seeds: two cities (the user located in 苏州), two projects in 苏州 (石湖小区 with repairs,
     * room binding and visitor passes opened, the cloud alarm, the butler robot, and its property's phone; 金鸡湖花园 with
     * two TelvoZo doors, ServerEnvironment's TelvoZo project), one member (with an earlier exchange with the robot) with a house in each, a room in 石湖小区 that the property
     * registered with the member's mobile; the property's own goods (the shop's milk) picked up at its pickup address, and two life services; 金鸡湖花园's butler tab with its other boards; 苏州's weather for the coming days.
     */
    public static void seed(AppServer server) {
        if (server.user(MOBILE) != null) {
            return;
        }
        server.addCity("320500", "苏州", "suzhou");
        server.addCity("330100", "杭州", "hangzhou");
        server.locate("320500");
        server.addProject("p320501", "石湖小区", "320500").addProperty("cloudAlarm", true);
        server.project("p320501").addProperty("propertyPhone", "051268881234");
        server.addProject("p320502", "金鸡湖花园", "320500");
        server.addTelvoZoDoor("p320502", "东门");
        server.addTelvoZoDoor("p320502", "南门");
        server.addUser(MOBILE, "王小明", PASSWORD);
        server.addHouse(MOBILE, "p320501", "r3205011", "1栋1单元101", 1);
        server.addHouse(MOBILE, "p320502", "r3205021", "3栋2单元302", 1);
        MineEndpoints.of(server).addProjectProperty("p320501", "PROJECT_BSBX", "1", "报事报修", "");
        MineEndpoints.of(server).addProjectProperty("p320501", "BIND_ROOM", "13", "绑定房屋", "");
        // visitor passes (subType 2: the door button opens the shortcut door, as without); the door
        // stand-in knows the project (StandInServers)
        MineEndpoints.of(server).addProjectProperty("p320501", "PROJECT_TXZ", "2", "访客通行", "");
        // the butler robot (skip 4206 from the robot) on the board, chatting through the robot chat stand-in (StandInServers)
        MineEndpoints.of(server).addProjectProperty("p320501", "NETTY_SWITCH", "1", "管家机器人", "");
        CloudBoardEndpoints.of(server).addService("p320501", "管家机器人", "{\"entity\":{\"skno\":4206,\"source\":\"robot\"}}");
        // an earlier exchange with the robot, its answer from its knowledge (to praise or trample)
        String memberId = server.user(MOBILE).get("memberId").getAsString();
        ManagerEndpoints.of(server).addChatRecord(memberId, "g320501", 1, "垃圾什么时候清运？", null, null);
        ManagerEndpoints.of(server).addChatRecord(memberId, "g320501", 2, "石湖小区的垃圾每天早上7点和晚上7点清运", null, "k320501");
        ShopLoginEndpoints.of(server).registerRoomMobile("p320501", "p320501-1-201", MOBILE);
        // the property's own milk, picked up at its service centre
        ShopLoginEndpoints.of(server).addPickup("p320501", "P3", "石湖小区物业服务中心");
        ShopLoginEndpoints.of(server).sellAtProperty("p320501", "1002_2002");
        // its life services (the shop's 服务到家), each opening its page
        ShopLoginEndpoints.of(server).addLifeService("p320501", "家政保洁",
                "{\"entity\":{\"skno\":7000,\"url\":\"" + server.addPage("life/1", "家政保洁", "日常保洁 2小时起约") + "\"}}");
        ShopLoginEndpoints.of(server).addLifeService("p320501", "家电维修",
                "{\"entity\":{\"skno\":7000,\"url\":\"" + server.addPage("life/2", "家电维修", "空调 冰箱 洗衣机上门维修") + "\"}}");
        // the butler tab's other boards of 金鸡湖花园, whose white list lacks the property board (the tab shows them there):
        // services recently used, the shop's categories, goods with a neighbour's word, and two pages of recommended services
        CloudBoardEndpoints.of(server).board("p320502").modules.remove("service");
        ManagerEndpoints boards = ManagerEndpoints.of(server);
        boards.addRecentService("p320502", "报事报修", "{\"entity\":{\"skno\":2111}}");
        boards.addRecentService("p320502", "报修记录", "{\"entity\":{\"skno\":8200}}");
        boards.addShopCategory("p320502", "11", "粮油");
        boards.addShopCategory("p320502", "12", "乳品");
        boards.addGoodPick("p320502", "1002_2002", "李阿姨", "奶香浓，孩子爱喝");
        boards.addGoodPick("p320502", "1001_2001", "张先生", "米粒饱满，煮饭很香");
        for (String service : new String[] {"家政保洁", "家电清洗", "管道疏通", "开锁换锁", "搬家服务", "洗衣洗鞋",
                "宠物寄养", "上门维修", "鲜花绿植", "汽车保养", "月嫂育儿", "老人陪护"}) {
            boards.addRecommendService("p320502", service, service + "：预约后上门服务");
        }
        // 苏州's weather from today, which the butler tab's title bar shows (today's) and the weather page lists
        // in degrees: the title bar adds the C
        String[][] days = {{"多云", "5~12°"}, {"晴", "4~13°"}, {"小雨", "6~10°"}};
        for (int day = 0; day < days.length; day++) {
            CloudBoardEndpoints.of(server).addForecast("320500", day, days[day][0], days[day][1], "东风2级", 40 + 10 * day);
        }
    }

    @Test
    public void aNewUserGoesFromTheLauncherThroughSignInToEachTab() throws Exception {
        // what the suite's earlier tests asked for is theirs
        List<String> unknownBefore = AppRig.server().unknownPaths();
        String hostsBefore = ProxySelector.getDefault().toString();
        int startsBefore = AppRig.server().posted(AppServer.STARTUP_APP).size();
        AppRig.forgetLastTaps();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        show(launcher);
        launcher.findViewById(R.id.guide_skip_img).performClick();

        ActivityController<BrickSelectCityActivity> citySelect = Robolectric.buildActivity(BrickSelectCityActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        BrickSelectCityActivity city = citySelect.get();
        ListView cities = city.findViewById(R.id.list_view);
        AppRig.await(() -> AppRig.shows(cities, "苏州") && AppRig.shows(cities, "杭州"));
        show(city);
        // the located city leads on to its projects
        assertEquals("320500", UserCache.getInstance().getCityId());

        Intent toProject = shadowOf(city).peekNextStartedActivity();
        BrickSelectProjectActivity project = AppRig.next(city, BrickSelectProjectActivity.class);
        ListView projects = project.findViewById(R.id.listLv);
        AppRig.await(() -> AppRig.shows(projects, "石湖小区"));
        show(project);
        View shihu = AppRig.withText(projects, "石湖小区");
        projects.performItemClick(shihu, projects.getPositionForView(shihu), 0);
        assertEquals("p320501", UserCache.getProjectId2());
        // the project select's result closes the city select, as the system hands it back
        shadowOf(city).receiveResult(toProject, shadowOf(project).getResultCode(), null);
        assertTrue(city.isFinishing());
        citySelect.pause().stop().destroy(); // its location client stops with it

        MainActivity main = AppRig.next(project, MainActivity.class);
        AppRig.settle();
        show(main);
        tab(main, R.id.tab_mine);
        main.findViewById(R.id.tv_login_btn).performClick();

        LoginActivityV201 login = AppRig.next(main, LoginActivityV201.class);
        show(login);
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong-" + PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        AppRig.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        assertFalse(UserCache.isLoggedIn());
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        AppRig.await(UserCache::isLoggedIn);
        AppRig.settle();
        assertTrue(login.isFinishing());

        // the app's first sign-in asks for the rest of the member's details (PerfectMemberInfoActivity,
        // once: in the suite another test may have had it)
        Activity details = opened(main);
        if (details != null) {
            assertEquals(PerfectMemberInfoActivity.class, details.getClass());
            details.finish();
        }

        for (int tab : new int[] {R.id.tab_home, R.id.tab_butler, R.id.tab_social, R.id.tab_mine}) {
            tab(main, tab);
        }
        View content = main.findViewById(R.id.content);
        assertTrue(AppRig.shows(content, "石湖小区1栋1单元101"));
        assertTrue(AppRig.shows(content, "我的服务"));

        main.findViewById(R.id.tab_more).performClick();
        Activity door = opened(main);
        assertEquals(ShortcutOpenDoorActivity.class, door.getClass());
        door.finish();

        tab(main, R.id.tab_butler);
        View icon = AppRig.withText(main.findViewById(R.id.rlv_content), "报事报修");
        while (!(icon.getParent() instanceof RecyclerView)) {
            icon = (View) icon.getParent(); // up to the icon's item
        }
        tappable(icon).performClick();
        assertEquals(ManagerNewPostRepairActivity.class, opened(main).getClass());

        // started again, the signed-in member goes straight to the main tabs; the room that the
        // property registered with the member's mobile is bound to the member now (beside its houses in both projects)
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        show(again);
        again.findViewById(R.id.guide_skip_img).performClick();
        MainActivity restarted = (MainActivity) opened(again);
        assertTrue(AppRig.server().posted(AppServer.STARTUP_APP).size() > startsBefore);
        tab(restarted, R.id.tab_mine);
        assertEquals("3", ((TextView) restarted.findViewById(R.id.tv_house_count)).getText().toString());
        AppRig.settle();
        assertEquals("asked of the server stand-in and not answered", unknownBefore, AppRig.server().unknownPaths());
        assertEquals("no host but 127.0.0.1", hostsBefore, ProxySelector.getDefault().toString());
    }

    /**
     * The page that the activity started last (what it started before is dropped), started with its
     * intent and shown; null when it started none.
     */
    private Activity opened(Activity from) throws Exception {
        AppRig.settle();
        Intent last = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            last = next.getComponent() != null ? next : last;
        }
        if (last == null) {
            return null;
        }
        Activity page = Robolectric.buildActivity(activityClass(last), last).setup().get();
        AppRig.settle();
        show(page);
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Taps a main tab, waits for its requests, and shows the screen. */
    private void tab(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        AppRig.settle();
        show(main);
    }

    /** Prints the screen (its class, its shown fragments and its shown texts) and draws it to a PNG under target/start. */
    private void show(Activity screen) throws Exception {
        shadowOf(screen.getMainLooper()).idle();
        StringBuilder name = new StringBuilder(screen.getClass().getSimpleName());
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    name.append('-').append(fragment.getClass().getName().replaceAll(".*\\.(\\w+\\.\\w+)$", "$1"));
                }
            }
        }
        View decor = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        texts(decor, texts);
        System.out.println("screen " + ++shots + ": " + screen.getClass().getName() + " " + name.substring(name.indexOf("-") + 1)
                + "\n  " + texts);
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/start", String.format("%02d-%s.png", shots, name));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first view under root (root included, depth first) that takes taps; null when none does. */
    private static View tappable(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tappable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
