package com.taldabex.community.manager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.activity.ManagerNewPostRepairActivity;
import com.taldabex.community.business.mine.cart.activity.MineCartActivity;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.business.shop.activity.ShopGoodsListActivity;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.server.CloudBoardEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.home.tab.HomeParentFragment;

/**
 * The manager (butler) tab, the fragment MainActivity adds for tab_butler, for a project whose
 * white list lacks the property board: its home list is the server's property services; a user
 * who has reported nothing sees no report block. The start's member, signed in, finds the project's
 * five boards there in order, each item opening its page (身边好店's goods list with its cart), and pulls up the next
 * recommended services.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListFragmentTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void theButlerTabListsThePropertyServicesFromTheServer() throws Exception {
        // a project whose white list lacks the property service ("service") gets this tab
        CloudBoardEndpoints.of(AppRig.server()).board("p41").modules.clear();
        ManagerRig.signIn("13600000041", "p41");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeParentFragment()).commitNow();

        AppRig.await(() -> host.findViewById(R.id.rlv_manager) != null
                && ManagerRig.shows(host.findViewById(R.id.rlv_manager), "报修记录"));
        View list = host.findViewById(R.id.rlv_manager);
        assertTrue(ManagerRig.shows(list, "物业服务"));
        assertTrue(ManagerRig.shows(list, "报事报修"));
        assertFalse(list.findViewById(R.id.bsbx_ll).isShown());
    }

    @Test
    public void theButlerTabShowsItsFiveBoardsInOrderEachOpeningItsPageAndTheNextRecommended() throws Exception {
        StartTest.seed(AppRig.server());
        // 金鸡湖花园's white list lacks the property board ("service"): the butler tab shows its boards
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320502");
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        main.findViewById(R.id.tab_butler).performClick();
        AppRig.await(() -> main.findViewById(R.id.rlv_manager) != null
                && ((RecyclerView) main.findViewById(R.id.rlv_manager)).getAdapter().getItemCount() == 5);
        AppRig.settle();
        RecyclerView boards = main.findViewById(R.id.rlv_manager);
        // each board: its title, its first two items across, and the page its first item opens
        String[][] read = {{"最近使用", "报事报修", "报修记录"}, {"身边好店", "粮油", "乳品"}, {"物业服务", "报事报修", "报修记录"},
                {"好物推荐", "奶香浓，孩子爱喝", "米粒饱满，煮饭很香"}, {"推荐服务", "家政保洁", "家电清洗"}};
        Class<?>[] pages = {ManagerNewPostRepairActivity.class, ShopGoodsListActivity.class, ManagerNewPostRepairActivity.class,
                ShopGoodsDetailActivity_v24.class, WebActivity.class};
        int[] pictures = {R.id.riv_img, 0, R.id.iv_pro_img, R.id.riv_bg, R.id.riv_img};
        for (int i = 0; i < read.length; i++) {
            ((LinearLayoutManager) boards.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            ReadingOrder.laidOut(boards);
            View board = boards.findViewHolderForAdapterPosition(i).itemView;
            TextView title = board.findViewById(R.id.tv_title);
            assertEquals(read[i][0], title.getText().toString());
            View first = row(AppRig.withText(board, read[i][1]));
            ReadingOrder.assertReadsDown(title, first);
            ReadingOrder.assertReadsAcross(first, row(AppRig.withText(board, read[i][2])));
            // its picture (where it has one) above its words, a neighbour's name beside their avatar
            if (pictures[i] != 0) {
                ReadingOrder.assertReadsDown(first.findViewById(pictures[i]), AppRig.withText(first, read[i][1]));
            }
            if (i == 3) {
                ReadingOrder.assertReadsDown(AppRig.withText(first, read[i][1]), first.findViewById(R.id.civ_header));
                ReadingOrder.assertReadsAcross(first.findViewById(R.id.civ_header), first.findViewById(R.id.tv_nick_name));
            }
            first.performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[i].getName(), opened.getComponent().getClassName());
            if (i == 1) { // 身边好店's goods: the bar's cart reads its word and opens the cart
                ShopGoodsListActivity goods = Robolectric.buildActivity(ShopGoodsListActivity.class, opened).setup().get();
                TextView cart = goods.getRightBtn();
                assertEquals("购物车", cart.getText().toString());
                cart.performClick();
                assertEquals(MineCartActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // at the end, pulled up: the next page of 推荐服务
        boards.scrollBy(0, 100000);
        pullUp(main.findViewById(R.id.srl_manager));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView recommended = boards.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rlv_recommend);
        AppRig.await(() -> recommended.getAdapter().getItemCount() == 12);
        boards.scrollBy(0, 100000);
        ReadingOrder.laidOut(boards);
        assertTrue(AppRig.shows(boards, "老人陪护"));
    }

    /** The row of a list that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        for (int i = 1; i <= 6; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 400 - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 40, 0));
    }
}
