package com.taldabex.community.skip.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.qd.face.sdk.activity.FaceSDKActivity;
import com.qd.face.sdk.binding.DateFragmentBinding;
import com.qd.face.sdk.binding.InviteShareFragmentBinding;
import com.qd.face.sdk.binding.VisitorInviteBinding;
import com.qd.face.sdk.fragment.date.DateFragment;
import com.qd.face.sdk.fragment.invite.InviteRecordsFragment;
import com.qd.face.sdk.fragment.invite.InviteShareFragment;
import com.qd.face.sdk.fragment.invite.VisitorInviteFragment;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.car.Activity.CarParkingLoadActivity;
import com.taldabex.car.constans.AppConstant;
import com.taldabex.cloud.business.activity.ManagerServiceTabActivity;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.community.activity.ActivityDetailActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentDetailActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentHistoryActivity;
import com.taldabex.community.business.manager.activity.ManagerNewPostRepairActivity;
import com.taldabex.community.business.manager.activity.ManagerNoticeListActivity;
import com.taldabex.community.business.manager.activity.ManagerPropertyBillHomeActivity;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.global.business.pay.OrderPosQrCodeActivity;
import com.taldabex.community.global.business.pay.PayCheckStandActivity;
import com.taldabex.community.global.business.pay.alipay.AliPayActivity;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.server.ManagerEndpoints;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.server.WebPayEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.welvetec.xqx.sdk.cloudalarm.activity.AlarmInfoActivity;
import com.welvetec.xqx.sdk.cloudalarm.activity.HistoryActivity;
import com.welvetec.xqx.sdk.cloudalarm.activity.InformationActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.server.XqxServer;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.home.tab.HomeParentFragment;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.GoDeviceListActivity;

/**
 * The butler tab's property board of the start's project (StartTest's seeds, with the stand-ins
 * StandInServers starts), signed in through the login screen by a member with a house there: each
 * service icon hands its skip model to SkipDispatcher, which opens it through the skip router
 * (skip/dispatch). 报事报修 (2111) opens the repair form, 报修记录 (8200) the member's reports, 视频停车
 * (8001) the parking's page from the parking stand-in, 云报警 (8101) the cloud-alarm home (the
 * project has the alarm), where the start's member protects and disarms the start's house's
 * gateway and opens its help, alarm areas (one protected and disarmed with its delays) and history, 智能门锁 (9010) the lock SDK's device list (empty), 智能门禁 (9002) the face SDK's home with the face stand-in's functions (its client set up by its provider as the
 * application starts) and its visitor invite (the start's member: the room, a reason and a custom date
 * on the invite, the reason on the pass, the room in the records, whose bar's back goes back to the invite), 物业缴费 (2108) the room's bills, paid at the check
 * stand (an unpaid order leaves its months owed, a paid one's months read paid; its house header opens the house select page, with no address control); the banner's notice opens the notice and its more-area the notice list, whose row opens
 * the same notice; the services card's more-area opens the service list (4001). Signing in connects
 * the IM, through the service that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ButlerBoardSkipTest {
    static final String PROJECT = "p320501";

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Signed in through the login screen in the start's project, a house there, the main tabs on
     * the butler tab, its board loaded.
     */
    private static MainActivity butlerBoard(String mobile) throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(mobile, "管家用户", "pw123456", PROJECT);
        AppRig.server().addHouse(mobile, PROJECT, "r" + mobile, "2栋" + mobile.substring(9) + "室", 1);
        return butlerTab();
    }

    /** The main tabs on the butler tab, its board loaded. */
    private static MainActivity butlerTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        main.findViewById(R.id.tab_butler).performClick();
        AppRig.await(() -> board(main) != null && AppRig.shows(board(main), "物业缴费"));
        AppRig.settle();
        return main;
    }

    /** The butler tab's board (the home tab, hidden, has a list of that id too). */
    private static View board(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeParentFragment && tab.getView() != null) {
                return tab.getView().findViewById(R.id.rlv_content);
            }
        }
        return null;
    }

    /** Taps the board's view showing that text (up to the view that takes the tap). */
    private static void tap(MainActivity main, String name) {
        View icon = AppRig.withText(board(main), name);
        while (!icon.isClickable()) {
            icon = (View) icon.getParent();
        }
        icon.performClick();
    }

    /** The latest start of the page among those the context made (the main tabs start others too). */
    private static Intent started(ContextWrapper from, Class<?> page) throws Exception {
        Intent[] found = new Intent[1];
        AppRig.await(() -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T open(ContextWrapper from, Class<T> page) throws Exception {
        T opened = Robolectric.buildActivity(page, started(from, page)).setup().get();
        AppRig.settle();
        return opened;
    }

    @Test
    public void signingInConnectsTheImThroughTheServiceTheAppStarts() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen("13603600009", "管家用户", "pw123456", PROJECT);
        assertEquals(UserCache.getMember2().getMemberId(), RongIMClient.getCurrentUserId());
    }

    @Test
    public void theRepairIconOpensTheRepairForm() throws Exception {
        MainActivity main = butlerBoard("13603600001");
        tap(main, "报事报修");
        ManagerNewPostRepairActivity form = open(main, ManagerNewPostRepairActivity.class);
        assertTrue(form.findViewById(R.id.submit_btn).isShown());
        assertTrue(form.findViewById(R.id.room_name).isShown());
        assertTrue(AppRig.shows(form.findViewById(R.id.rl_add_photo), "添加图片"));
    }

    @Test
    public void theReportsIconOpensMyReportsWithTheirAddressAndText() throws Exception {
        MainActivity main = butlerBoard("13603600002");
        SignedIn.call(ManagerEndpoints.APPLY_REPORT, "{\"content\":\"楼道灯不亮\",\"roomId\":\"r13603600002\",\"projectId\":\"" + PROJECT + "\"}",
                UserCache.getUserToken2());
        tap(main, "报修记录");
        ManagerAccidentHistoryActivity reports = open(main, ManagerAccidentHistoryActivity.class);
        View list = reports.findViewById(R.id.accident_history_list);
        AppRig.await(() -> AppRig.shows(list, "楼道灯不亮"));
        assertTrue(AppRig.shows(list, "石湖小区-2栋02室"));
        assertFalse(AppRig.shows(list, "null"));
        View row = AppRig.withText(list, "楼道灯不亮");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View progress = row.findViewById(R.id.item_reported_btn_tv);
        while (!progress.hasOnClickListeners()) {
            progress = (View) progress.getParent();
        }
        progress.performClick();
        ManagerAccidentDetailActivity detail = open(reports, ManagerAccidentDetailActivity.class);
        AppRig.await(() -> AppRig.shows(detail.findViewById(R.id.accident_detail_list), "楼道灯不亮"));
    }

    @Test
    public void theParkingIconOpensTheParkingPage() throws Exception {
        MainActivity main = butlerBoard("13603600003");
        tap(main, "视频停车");
        // the parking SDK's page, which loads its web page from the parking stand-in
        Activity parking = open(RuntimeEnvironment.getApplication(), CarParkingLoadActivity.class);
        String url = ((WebView) parking.findViewById(com.taldabex.car.R.id.web_view)).getUrl();
        assertTrue(url, url.startsWith(System.getProperty(AppConstant.SERVER_URL_FOR_TEST_KEY) + "md/index.html?"));
        assertTrue(read(url).contains("石湖小区停车场"));
    }

    @Test
    public void theCloudAlarmIconOpensTheAlarmHomeThatProtectsAndDisarmsTheGateway() throws Exception {
        AppServer server = AppRig.server();
        // the start's member, with the start's house and its alarm gateway (StandInServers' cloud intercom)
        StartTest.seed(server);
        List<House> earlier = User2.getIns().getHouses();
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, PROJECT);
        MainActivity main = butlerTab();
        // the main tabs signed the member in to the cloud intercom: its houses, then their gateways
        AppRig.await(() -> User2.getIns().getHouses() != earlier && !User2.getIns().getHouses().get(0).getAlarmGateWays().isEmpty());
        int asked = server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size();
        tap(main, "云报警");
        AppRig.await(() -> server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size() > asked);
        AppRig.settle();
        Application app = RuntimeEnvironment.getApplication();
        Intent home = shadowOf(app).getNextStartedActivity();
        while (home != null && home.getComponent() != null) {
            home = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the cloud-alarm home started", home);
        assertEquals(com.welvetec.xqx.sdk.activity.MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(home, 0).activityInfo.name);

        // the alarm home, once it has fetched the gateways: the member's house with its gateway, disarmed, on the single toggle
        Activity alarm = Robolectric.buildActivity(com.welvetec.xqx.sdk.activity.MainActivity.class, home).setup().get();
        View page = alarm.getFragmentManager().findFragmentById(com.smart.sdk.cloudalarm.R.id.fl_container).getView();
        TextView toggle = page.findViewById(com.smart.sdk.cloudalarm.R.id.tv_operator);
        String off = alarm.getString(com.smart.sdk.cloudalarm.R.string.ke_operation_already_off);
        AppRig.await(() -> page.findViewById(com.smart.sdk.cloudalarm.R.id.loading_page).getVisibility() == View.GONE);
        assertEquals(off, toggle.getText().toString());
        String gateways = System.getProperty(XqxEnvironment.SERVER_URL_PROPERTY) + XqxServer.LIST_AGWS;
        page.findViewById(com.smart.sdk.cloudalarm.R.id.ll_operation).performClick();
        AppRig.await(() -> alarm.getString(com.smart.sdk.cloudalarm.R.string.ke_operation_already_on).equals(toggle.getText().toString()));
        assertEquals(alarm.getString(com.smart.sdk.cloudalarm.R.string.enable_success), ShadowToast.getTextOfLatestToast());
        assertTrue(read(gateways).contains("\"aptm_id\":\"r3205011\"") && read(gateways).contains("\"enable\":true"));
        page.findViewById(com.smart.sdk.cloudalarm.R.id.ll_operation).performClick();
        AppRig.await(() -> off.equals(toggle.getText().toString()));
        assertEquals(alarm.getString(com.smart.sdk.cloudalarm.R.string.disable_success), ShadowToast.getTextOfLatestToast());
        assertTrue(read(gateways).contains("\"enable\":false"));

        // 帮助 opens the stand-in's help page; 报警信息, an area's detail and 历史记录 each close with their 返回
        alarm.findViewById(com.smart.sdk.cloudalarm.R.id.tv_right).performClick();
        Activity help = open(alarm, com.welvetec.xqx.sdk.common.view.WebActivity.class);
        WebView helpPage = help.findViewById(com.smart.sdk.cloudalarm.R.id.web_view);
        assertTrue(read(helpPage.getUrl()).contains("<title>云报警帮助</title>"));
        // the title and 返回 stand above the page, which fills the rest of the screen (Robolectric's WebView keeps
        // no frame of its own: the page's top is its screen's bottom less the page's measured height)
        View screen = (View) helpPage.getParent();
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        int pageTop = at[1] + screen.getHeight() - helpPage.getMeasuredHeight();
        for (View bar : new View[] {help.findViewById(com.smart.sdk.cloudalarm.R.id.tv_title), AppRig.withText(screen, "返回")}) {
            bar.getLocationInWindow(at);
            assertTrue(at[1] + bar.getHeight() <= pageTop);
        }
        assertTrue(helpPage.getMeasuredHeight() > screen.getHeight() / 2);
        // an area of 报警信息: its delays picked, 布防 keeps them with the area on the gateway; 报警信息 and the area,
        // reopened once the gateways are fetched again, show them; 撤防 the same way
        // (once 报警信息's own fetch has answered: a data update resets the delays picked but not sent)
        InformationActivity info = information(alarm, page);
        AlarmInfoActivity detail = area(info, "红外报警 客厅 撤防");
        for (String[] pick : new String[][] {{"布防延时", "60s"}, {"报警延时", "30s"}}) {
            ((View) AppRig.withText(detail.getWindow().getDecorView(), pick[0]).getParent()).performClick();
            AppRig.settle();
            ListView delays = detail.findViewById(com.smart.sdk.cloudalarm.R.id.item_list);
            View delay = AppRig.withText(delays, pick[1]);
            delays.performItemClick(delay, delays.getPositionForView(delay), 0);
        }
        detail.findViewById(com.smart.sdk.cloudalarm.R.id.btn_send_operation).performClick();
        AppRig.await(detail::isFinishing);
        String kept = read(gateways);
        assertTrue(kept, kept.contains("\"enable\":true") && kept.contains("\"delay_enable_ts\":60,\"delay_alarm_ts\":30"));
        goesBack(info);
        info = information(alarm, page);
        detail = area(info, "红外报警 客厅 布防");
        assertEquals(Arrays.asList("布防", "60s", "30s", "撤防"), Arrays.asList(text(detail, com.smart.sdk.cloudalarm.R.id.tv_status),
                text(detail, com.smart.sdk.cloudalarm.R.id.tv_enable_delay), text(detail, com.smart.sdk.cloudalarm.R.id.tv_alarm_delay),
                text(detail, com.smart.sdk.cloudalarm.R.id.btn_send_operation)));
        detail.findViewById(com.smart.sdk.cloudalarm.R.id.btn_send_operation).performClick();
        AppRig.await(detail::isFinishing);
        goesBack(info);
        info = information(alarm, page);
        detail = area(info, "红外报警 客厅 撤防");
        assertEquals(Arrays.asList("撤防", "60s", "30s"), Arrays.asList(text(detail, com.smart.sdk.cloudalarm.R.id.tv_status),
                text(detail, com.smart.sdk.cloudalarm.R.id.tv_enable_delay), text(detail, com.smart.sdk.cloudalarm.R.id.tv_alarm_delay)));
        goesBack(detail);
        goesBack(info);
        page.findViewById(com.smart.sdk.cloudalarm.R.id.ll_history).performClick();
        goesBack(open(alarm, HistoryActivity.class));
    }

    /** 报警信息 from the alarm home, once it has fetched the gateways again. */
    private static InformationActivity information(Activity alarm, View page) throws Exception {
        Object gateway = User2.getIns().getHouses().get(0).getAlarmGateWays().get(0);
        page.findViewById(com.smart.sdk.cloudalarm.R.id.ll_information).performClick();
        InformationActivity info = open(alarm, InformationActivity.class);
        AppRig.await(() -> User2.getIns().getHouses().get(0).getAlarmGateWays().get(0) != gateway);
        AppRig.settle();
        return info;
    }

    /** The area of 报警信息's row that shows the text, opened. */
    private static AlarmInfoActivity area(InformationActivity info, String row) throws Exception {
        ListView areas = info.findViewById(com.smart.sdk.cloudalarm.R.id.lv_alarms);
        View area = AppRig.withText(areas, row);
        areas.performItemClick(area, areas.getPositionForView(area), 0);
        return open(info, AlarmInfoActivity.class);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the page's 返回: the page closes. */
    private static void goesBack(Activity page) {
        AppRig.withText(page.getWindow().getDecorView(), "返回").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLockIconOpensTheLockSdksDeviceList() throws Exception {
        AppServer server = AppRig.server();
        MainActivity main = butlerBoard("13603600005");
        int asked = server.posted(GlobalEndpoints.GUOJIA_TOKEN).size();
        tap(main, "智能门锁");
        GoDeviceListActivity locks = open(RuntimeEnvironment.getApplication(), GoDeviceListActivity.class);
        assertEquals(asked + 1, server.posted(GlobalEndpoints.GUOJIA_TOKEN).size());
        AppRig.await(() -> locks.findViewById(cn.lorbevio.taldabex.igosdk.R.id.ll_empty).isShown());
        // the empty list's only back shows its word
        LockTestSupport.assertTitleWord(locks, cn.lorbevio.taldabex.igosdk.R.id.iv_back_empty, "返回");
    }

    @Test
    public void theDoorAccessIconOpensTheFaceSdksVisitorInvite() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, PROJECT);
        MainActivity main = butlerTab();
        tap(main, "智能门禁");
        FaceSDKActivity face = open(main, FaceSDKActivity.class);
        // the SDK's home lists the functions of the face stand-in, its client set up by the provider at the start
        ViewGroup items = face.findViewById(com.qd.face.sdk.R.id.itemGroupView);
        AppRig.await(() -> items.getChildCount() == 4);
        assertTrue(AppRig.shows(items, "访客邀请") && AppRig.shows(items, "电话转接"));
        View item = AppRig.withText(items, "访客邀请");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        AppRig.await(() -> page(face, VisitorInviteFragment.class) != null);
        VisitorInviteBinding invite = DataBindingUtil.getBinding(page(face, VisitorInviteFragment.class).requireView());
        assertEquals("拜访房屋1栋1单元101", drawn(invite.wechatItem)); // the member's room
        invite.smsItem.performClick(); // 亲友来访
        invite.moreItem.performClick(); // 自定义日期: the date page's day, start and end, each picked
        AppRig.await(() -> page(face, DateFragment.class) != null);
        DateFragment datePage = page(face, DateFragment.class);
        AppRig.await(() -> "自定义有效期".contentEquals(face.getTitle())); // its title in the bar
        DateFragmentBinding date = DataBindingUtil.getBinding(datePage.requireView());
        // the day after tomorrow (its hours from 00 at any time of day), 09:30 to 11:15: each dragged
        // on its wheels and taken with 确定; the end's minutes start after 09:30's until its hour moves
        Calendar ahead = Calendar.getInstance(Locale.CHINA);
        ahead.add(Calendar.DAY_OF_MONTH, 2);
        String day = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(ahead.getTime());
        Object[][] picks = {{date.topItem, com.qd.face.sdk.R.id.dayPickerView, day},
                {date.bottomItem, com.qd.face.sdk.R.id.hourPickerView, "09", com.qd.face.sdk.R.id.minutePickerView, "30"},
                {date.middleItem, com.qd.face.sdk.R.id.hourPickerView, "11", com.qd.face.sdk.R.id.minutePickerView, "15"}};
        for (Object[] pick : picks) {
            ((View) pick[0]).performClick();
            AppRig.settle();
            List<Fragment> pickers = datePage.getChildFragmentManager().getFragments();
            View picker = pickers.get(pickers.size() - 1).requireView();
            for (int i = 1; i < pick.length; i += 2) {
                drag(picker.findViewById((Integer) pick[i]), (String) pick[i + 1]);
            }
            assertTrue(AppRig.shows(picker, "取消"));
            AppRig.withText(picker, "确定").performClick();
        }
        AppRig.settle();
        AppRig.withText(datePage.requireView(), "确定").performClick();
        AppRig.await(() -> page(face, VisitorInviteFragment.class) != null && drawn(invite.moreItem).equals("自定义日期" + day + "\t09:30-11:15"));
        invite.shareButton.performClick();
        // the face stand-in's pass, for the member's room in the start's project, with the reason
        AppRig.await(() -> page(face, InviteShareFragment.class) != null
                && AppRig.shows(page(face, InviteShareFragment.class).requireView(), "石湖小区-1栋1单元101")
                && AppRig.shows(page(face, InviteShareFragment.class).requireView(), day + "\t09:30-11:15"));
        InviteShareFragmentBinding share = DataBindingUtil.getBinding(page(face, InviteShareFragment.class).requireView());
        assertEquals("亲友来访", drawn(share.reasonView));
        face.onBackPressed();
        AppRig.settle();
        AppRig.withText(face.getWindow().getDecorView(), "历史记录").performClick(); // in the title bar
        // the invite's start and end as the face stand-in keeps them
        String on = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA).format(ahead.getTime());
        AppRig.await(() -> page(face, InviteRecordsFragment.class) != null
                && AppRig.shows(page(face, InviteRecordsFragment.class).requireView(), "石湖小区-一期-1栋-101")
                && AppRig.shows(page(face, InviteRecordsFragment.class).requireView(), on + "09:30")
                && AppRig.shows(page(face, InviteRecordsFragment.class).requireView(), on + "11:15"));
        // the bar's back, a light placeholder on the dark bar, reads 返回 beside it, then the page's title;
        // a tap on its word goes back to 访客通行, and one on it to the SDK's home
        View bar = face.findViewById(androidx.appcompat.R.id.action_bar);
        java.util.ArrayList<View> back = new java.util.ArrayList<>();
        bar.findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ImageView up = (ImageView) back.get(0);
        assertTrue(up.isShown() && android.graphics.Color.luminance(
                ((android.graphics.drawable.BitmapDrawable) up.getDrawable()).getBitmap().getPixel(0, 0)) > 0.8f);
        ReadingOrder.laidOut(bar);
        ReadingOrder.assertReadsAcross(up, AppRig.withText(bar, "返回"), AppRig.withText(bar, "历史记录"));
        AppRig.withText(bar, "返回").performClick();
        AppRig.await(() -> page(face, VisitorInviteFragment.class) != null && AppRig.shows(bar, "访客通行"));
        up.performClick();
        AppRig.await(() -> page(face, VisitorInviteFragment.class) == null && AppRig.shows(bar, "人脸门禁"));
    }

    /** Drags the wheel upwards, as a user does, until its selected row shows the value, and lets go. */
    private static void drag(WheelPicker wheel, String value) {
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        while (!String.valueOf(wheel.getData().get(wheel.getCurrentItemPosition())).startsWith(value)) {
            assertTrue(value + " not on the wheel", y > -10000);
            y -= 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The words a row draws wholly within its bounds, on a canvas as large as its window, as this
     * host draws the window on one (the canvas keeps what is drawn on it in the default graphics mode).
     */
    private static String drawn(TextView row) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(row.getRootView().getWidth(), row.getRootView().getHeight(), Bitmap.Config.ARGB_8888));
        row.draw(canvas);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = shadowOf(canvas).getDrawnTextEvent(i);
            if (text.x + text.paint.measureText(text.text) <= row.getWidth() && text.y <= row.getHeight()) {
                words.append(text.text);
            }
        }
        return words.toString();
    }

    @Test
    public void theBillsIconOpensTheRoomsBillsPaidAtTheCheckStand() throws Exception {
        MainActivity main = butlerBoard("13603600007");
        tap(main, "物业缴费");
        ManagerPropertyBillHomeActivity bills = open(main, ManagerPropertyBillHomeActivity.class);
        AppRig.await(() -> AppRig.shows(bills.getWindow().getDecorView(), "2026"));
        // the house header opens the house select page: the member's house, and no address control at its foot
        bills.findViewById(R.id.home_info_layout).performClick();
        MineHouseSelectedActivity houses = open(bills, MineHouseSelectedActivity.class);
        AppRig.await(() -> AppRig.shows(houses.findViewById(R.id.list), "2栋07室"));
        assertFalse(AppRig.shows(houses.getWindow().getDecorView(), "新增收货地址"));
        houses.finish();
        // the room's bills month by month, then paid at the check stand, whose payment answers unpaid
        bills.findViewById(R.id.house_bill_radio_btn).performClick();
        AppRig.await(() -> bills.findViewById(R.id.house_bill_list_view) != null
                && AppRig.shows(bills.findViewById(R.id.house_bill_list_view), "2026-12"));
        View months = bills.findViewById(R.id.house_bill_list_view);
        ReadingOrder.laidOut(months);
        ReadingOrder.assertReadsDown(AppRig.withText(months, view -> view.getId() == R.id.year_name_tv),
                AppRig.withText(months, view -> view.getText().toString().contains("2026-1")));
        bills.findViewById(R.id.my_bill_radio_btn).performClick();
        PayCheckStandActivity stand = checkStand(bills);
        assertEquals("¥900.00", ((TextView) stand.findViewById(R.id.orderMoneyTv)).getText().toString());
        ShadowActivity.IntentForResult alipay = WebPayRig.pay(stand, "支付宝", AliPayActivity.class);
        AliPayActivity service = Robolectric.buildActivity(AliPayActivity.class, alipay.intent).setup().get();
        AppRig.await(service::isFinishing);
        shadowOf(stand).receiveResult(alipay.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // left unpaid, its order leaves the three months owed when 物业账单 opens again; paid at a POS terminal, the next order's
        // months read paid, and the room owes nothing
        stand.finish();
        bills.finish();
        ManagerPropertyBillHomeActivity owed = reopenBills(main, "¥900.00");
        assertTrue(AppRig.shows(owed.findViewById(R.id.contribute_list_view), "2026-10"));
        stand = checkStand(owed);
        ShadowActivity.IntentForResult pos = WebPayRig.pay(stand, "POS", OrderPosQrCodeActivity.class);
        OrderPosQrCodeActivity terminal = Robolectric.buildActivity(OrderPosQrCodeActivity.class, pos.intent).setup().get();
        WebPayEndpoints.markPaid(AppRig.server(), stand.getIntent().getStringExtra("orderCode"));
        AppRig.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return terminal.isFinishing();
        });
        shadowOf(stand).receiveResult(pos.intent, shadowOf(terminal).getResultCode(), shadowOf(terminal).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(stand).getResultCode());
        owed.finish();
        ManagerPropertyBillHomeActivity paid = reopenBills(main, "¥0.00");
        assertEquals("¥0.00", ((TextView) paid.findViewById(R.id.pay_money_tv)).getText().toString());
        assertFalse(AppRig.shows(paid.findViewById(R.id.contribute_list_view), "2026-10"));
        paid.findViewById(R.id.house_bill_radio_btn).performClick();
        AppRig.await(() -> paid.findViewById(R.id.house_bill_list_view) != null
                && AppRig.shows(paid.findViewById(R.id.house_bill_list_view), "已缴"));
        assertFalse(AppRig.shows(paid.findViewById(R.id.house_bill_list_view), "未缴"));
    }

    /** 物业缴费 on the board again: 物业账单, once its 欠费总额 reads that. */
    private static ManagerPropertyBillHomeActivity reopenBills(MainActivity main, String debt) throws Exception {
        tap(main, "物业缴费");
        ManagerPropertyBillHomeActivity bills = open(main, ManagerPropertyBillHomeActivity.class);
        AppRig.await(() -> ((TextView) bills.findViewById(R.id.unpaid_money_tv)).getText().toString().equals(debt));
        return bills;
    }

    /** 立即缴费 on 我的账单: the check stand of the order placed, once its channels are listed. */
    private static PayCheckStandActivity checkStand(ManagerPropertyBillHomeActivity bills) throws Exception {
        bills.findViewById(R.id.now_pay_btn).performClick();
        Intent[] order = new Intent[1];
        AppRig.await(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(bills).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && PayCheckStandActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    order[0] = next.intent;
                }
            }
            return order[0] != null;
        });
        PayCheckStandActivity stand = Robolectric.buildActivity(PayCheckStandActivity.class, order[0]).setup().get();
        AppRig.await(() -> ((ViewGroup) stand.findViewById(R.id.payGroup)).getChildCount() > 0);
        return stand;
    }

    @Test
    public void theBannersNoticeOpensTheNoticeAndItsList() throws Exception {
        MainActivity main = butlerBoard("13603600008");
        tap(main, "小区停水通知");
        Intent notice = started(main, WebActivity.class);
        View card = AppRig.withText(board(main), "小区停水通知");
        while (card.findViewById(R.id.rl_title_right) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.rl_title_right).performClick(); // the card's more-area
        ManagerNoticeListActivity list = open(main, ManagerNoticeListActivity.class);
        ListView rows = ((RefreshableListView) list.findViewById(R.id.notices_list_view)).getRefreshableView();
        AppRig.await(() -> AppRig.shows(rows, "小区停水通知"));
        View row = AppRig.withText(rows, "小区停水通知");
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        assertEquals(notice.getExtras().toString(), started(list, WebActivity.class).getExtras().toString());
    }

    /**
     * The start's member: the services card's icons show the stand-in's pictures, and its more-area
     * opens the property's service list, which lists the card's services with their pictures and
     * names; one opens its page.
     */
    @Test
    public void theServicesCardShowsItsIconsAndItsMoreOpensTheServiceList() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, PROJECT);
        UserCache.getInstance().setCityId("320500"); // the project's city, as the start's city select keeps it
        MainActivity main = butlerTab();
        View card = AppRig.withText(board(main), "物业缴费");
        while (card.findViewById(R.id.rl_title_right) == null) {
            card = (View) card.getParent();
        }
        // the title bar's right corner: today's weather in 苏州, the start's city
        String weather = ((TextView) board(main).findViewById(R.id.tv_weather_bottom)).getText().toString();
        assertTrue(weather, weather.startsWith("5~12"));
        RecyclerView icons = card.findViewById(R.id.rlv_property_service);
        assertEquals(8, icons.getChildCount());
        for (int i = 0; i < icons.getChildCount(); i++) {
            ImageView icon = icons.getChildAt(i).findViewById(R.id.imageView);
            AppRig.await(() -> icon.getDrawable() != null
                    && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.home_icon_base_service_default);
        }
        card.findViewById(R.id.rl_title_right).performClick();
        ManagerServiceTabActivity services = open(main, ManagerServiceTabActivity.class);
        // the list: the card's services, each a picture of icon size above its name
        AppRig.await(() -> AppRig.shows(services.getWindow().getDecorView(), "物业缴费"));
        GridView grid = (GridView) AppRig.withText(services.getWindow().getDecorView(), "物业缴费").getParent().getParent();
        assertEquals(8, grid.getChildCount());
        for (int i = 0; i < icons.getChildCount(); i++) {
            TextView name = icons.getChildAt(i).findViewById(R.id.textView);
            View row = grid.getChildAt(i);
            ImageView picture = row.findViewById(R.id.service_icon);
            assertEquals(name.getText(), ((TextView) row.findViewById(R.id.service_name)).getText());
            AppRig.await(() -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.common_img_imageloder_default
                    && picture.getHeight() == icons.getChildAt(0).findViewById(R.id.imageView).getHeight());
            assertTrue(picture.isShown() && row.findViewById(R.id.service_name).getHeight() > 0);
        }
        grid.performItemClick(grid.getChildAt(6), 6, 0);
        open(services, ManagerPropertyBillHomeActivity.class);
    }

    /**
     * The start's member reads the cards of 社区资讯 across, each title under its picture and as wide
     * as it, apart from the next (they ran into each other: 南门停车场重新划线冬季供暖开始啦); a card
     * tapped opens its page.
     */
    @Test
    public void aNewsCardOpensItsPage() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, PROJECT);
        MainActivity main = butlerTab();
        TextView first = AppRig.withText(board(main), "南门停车场重新划线");
        TextView next = AppRig.withText(board(main), "冬季供暖开始啦");
        View picture = ((View) first.getParent()).findViewById(R.id.ri_value);
        ReadingOrder.assertReadsDown(picture, first);
        ReadingOrder.assertReadsAcross(first, next);
        assertEquals(picture.getWidth(), first.getWidth());
        tap(main, "冬季供暖开始啦");
        WebActivity page = open(main, WebActivity.class);
        assertTrue(read(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()).contains("<title>冬季供暖开始啦</title>"));
    }

    /** The start's member: 物业生活 stands above its cards; a card's picture opens the project's activity of its title. */
    @Test
    public void aLifeCardOpensItsActivity() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, PROJECT);
        MainActivity main = butlerTab();
        View card = (View) AppRig.withText(board(main), "周末亲子手工课").getParent();
        int[] title = new int[2];
        int[] first = new int[2];
        AppRig.withText(board(main), "物业生活").getLocationInWindow(title);
        card.getLocationInWindow(first);
        assertTrue(title[1] < first[1]);
        card.findViewById(R.id.iv_bg_life).performClick();
        ActivityDetailActivity detail = open(main, ActivityDetailActivity.class);
        AppRig.await(() -> AppRig.shows(detail.findViewById(android.R.id.content), "社区活动中心"));
    }

    /** The SDK's page of that type that its screen shows, if any. */
    private static <T extends Fragment> T page(FaceSDKActivity face, Class<T> type) {
        T found = null;
        for (Fragment shown : face.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(shown) && shown.isVisible()) {
                found = type.cast(shown);
            }
        }
        return found;
    }

    private static String read(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
