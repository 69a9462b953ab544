package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The photo notice before an audit photo is picked (PageNavigator.openHouseAuditNotice, as the
 * audit pages open it for the voucher and the ID card): it shows the notice it is given; closing it
 * returns no result, confirming returns OK so that the caller opens the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseAuditDetailShowNoticeActivityTest {

    @Test
    public void theNoticeIsConfirmedOrClosed() {
        MineHouseAuditDetailShowNoticeActivity closed = MineRig.open(MineHouseAuditDetailShowNoticeActivity.class,
                host -> PageNavigator.openHouseAuditNotice(host, R.drawable.mine_bg_house_audit_notice_idcard_front, 2));
        assertEquals(R.drawable.mine_bg_house_audit_notice_idcard_front,
                shadowOf(((ImageView) closed.findViewById(R.id.notice_img)).getDrawable()).getCreatedFromResId());
        closed.findViewById(R.id.close_btn).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());

        MineHouseAuditDetailShowNoticeActivity confirmed = MineRig.open(MineHouseAuditDetailShowNoticeActivity.class,
                host -> PageNavigator.openHouseAuditNotice(host, R.drawable.mine_bg_house_audit_voucher_notice, 1));
        confirmed.findViewById(R.id.confirm_btn).performClick();
        assertTrue(confirmed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).getResultCode());
    }
}
