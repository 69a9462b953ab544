package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.server.ShopLoginEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Evaluating a finished order (the order detail's bottom button): each goods is rated, a rating
 * below good needs a comment before it can be sent; the sent evaluation reaches the server and the
 * detail loads the order again.
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopOrderEvaluateActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aRatedOrderIsEvaluated() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001831", "骆四", "1831");
        JsonObject order = MineHomeEndpoints.of(server).addShopOrder(UserCache.getMemberIdString(), "DD18310001", "1003_2003", "花生油 5L", "89.00", 1);
        order.getAsJsonObject("orderBase").addProperty("orderStatus", 401);
        order.getAsJsonObject("orderBase").addProperty("paymentStatus", 105);

        MineShopOrderDetailActivity detail = MineShopOrderDetailActivityTest.openDetail("DD18310001");
        MineRig.shown(detail.findViewById(android.R.id.content), detail.getString(R.string.go_evaluate)).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        final MineShopOrderEvaluateActivity evaluate = Robolectric.buildActivity(MineShopOrderEvaluateActivity.class, opened).setup().get();
        RadioButton general = (RadioButton) MineRig.shown(evaluate.findViewById(R.id.goods_list), "中评");
        View goods = MineRig.shown(evaluate.findViewById(R.id.goods_list), "花生油 5L");
        // All good: it may go without a comment.
        assertTrue(evaluate.findViewById(R.id.confirm_btn).isEnabled());

        // A general rating without a comment can't be sent.
        general.performClick();
        assertFalse(evaluate.findViewById(R.id.confirm_btn).isEnabled());

        ((EditText) evaluate.findViewById(R.id.evaluate_content)).setText("油桶漏了");
        assertTrue(evaluate.findViewById(R.id.confirm_btn).isEnabled());
        // A layout pass binds the row again: it keeps the rating chosen.
        evaluate.findViewById(R.id.goods_list).requestLayout();
        shadowOf(evaluate.getMainLooper()).idle();
        assertTrue(general.isChecked());
        // The goods (its picture beside its name over its description), its rating across, then the
        // comment and its count, 匿名评价, and 提交评价 last.
        ReadingOrder.laidOut(goods);
        View picture = evaluate.findViewById(R.id.goods_img);
        ReadingOrder.assertReadsAcross(picture, goods);
        ReadingOrder.assertReadsAcross(picture, evaluate.findViewById(R.id.goods_desc));
        ReadingOrder.assertReadsDown(goods, evaluate.findViewById(R.id.goods_desc));
        ReadingOrder.assertReadsAcross(evaluate.findViewById(R.id.evaluate_good_rb), general, evaluate.findViewById(R.id.evaluate_bad_rb));
        ReadingOrder.assertReadsDown(picture, evaluate.findViewById(R.id.evaluate_rg), evaluate.findViewById(R.id.evaluate_content),
                evaluate.findViewById(R.id.evaluate_content_count), evaluate.findViewById(R.id.anonymity_cb), evaluate.findViewById(R.id.confirm_btn));
        final int loads = server.posted(MineHomeEndpoints.ORDER).size();
        evaluate.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(evaluate::isFinishing);
        JsonObject sent = server.posted(ShopLoginEndpoints.ADD_WARE_COMMENT).get(0);
        assertEquals("DD18310001", sent.get("orderCode").getAsString());
        assertEquals("油桶漏了", sent.get("comment").getAsString());
        JsonObject rate = sent.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("1003_2003", rate.get("wareId").getAsString());
        assertEquals(1, rate.get("rate").getAsInt());
        // The detail hears that the order was evaluated, and loads it again.
        AppRig.await(() -> server.posted(MineHomeEndpoints.ORDER).size() > loads);
    }

    @Test
    public void goodsWithoutPictureIsEvaluated() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800082120", "骆五", "2120");
        JsonObject order = MineHomeEndpoints.of(server).addShopOrder(UserCache.getMemberIdString(), "DD21200001", "1003_2004", "散装大米", "30.00", 1);
        order.getAsJsonObject("orderBase").addProperty("orderStatus", 401);
        order.getAsJsonObject("orderBase").addProperty("paymentStatus", 105);
        order.getAsJsonObject("logisticsDis").getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonArray("goodInfoBeanList").get(0).getAsJsonObject().add("skuImgUrl", new JsonArray());

        MineShopOrderDetailActivity detail = MineShopOrderDetailActivityTest.openDetail("DD21200001");
        MineRig.shown(detail.findViewById(android.R.id.content), detail.getString(R.string.go_evaluate)).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        MineShopOrderEvaluateActivity evaluate = Robolectric.buildActivity(MineShopOrderEvaluateActivity.class, opened).setup().get();
        // The goods without a picture is listed, rated good, and may be sent.
        MineRig.shown(evaluate.findViewById(R.id.goods_list), "散装大米");
        assertTrue(evaluate.findViewById(R.id.confirm_btn).isEnabled());
    }
}
