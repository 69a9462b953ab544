package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The enlarged code, as the visitor invitation opens it with the code's content: the QR code is drawn, and a tap closes the page. */
@RunWith(RobolectricTestRunner.class)
public class MineCodeBigActivityTest {

    @Test
    public void theCodeIsDrawnAndATapCloses() {
        MineCodeBigActivity page = MineRig.open(MineCodeBigActivity.class, host -> PageNavigator.openCodeBig(host, 1, "visitor-1951"));
        assertNotNull(((ImageView) page.findViewById(R.id.ivBigCode)).getDrawable());
        page.findViewById(R.id.rlParent).performClick();
        assertTrue(page.isFinishing());
    }
}
