/*
 * Checks that HousesActivity fills its list from the server's pads answer, dropping an entry whose
 * apartment already appears.
 */
package com.welvetec.xqx.sdk.zxj.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.example.cloudtlakv2.R;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.zxj.bean.ZxjFamilyRes;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HousesActivityTest {

    /** The houses screen lists the families the server holds, once each. */
    @Test
    public void listsFamiliesFromTheServer() throws Exception {
        XqxServer server = CloudRig.server();
        // Three entries: two share aptm_id a1, one is a2; project_name ends in a space.
        server.setAnswer(XqxServer.PADS, CloudRig.json("{\"collection\":["
                + "{\"aptm_id\":\"a1\",\"project_name\":\"Garden \",\"aptm_name\":\"1-101\",\"pads\":[{\"id\":\"p1\",\"aptm_id\":\"a1\"}]},"
                + "{\"aptm_id\":\"a1\",\"project_name\":\"Garden \",\"aptm_name\":\"1-101\",\"pads\":[]},"
                + "{\"aptm_id\":\"a2\",\"project_name\":\"Garden \",\"aptm_name\":\"2-202\",\"pads\":[]}]}"));
        HousesActivity activity = Robolectric.buildActivity(HousesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_family);

        CloudRig.await(() -> list.getAdapter().getCount() > 0);

        // Two items, one per apartment, because the repeated a1 entry is not listed again.
        assertEquals(2, list.getAdapter().getCount());
        // The name joins project_name and aptm_name directly: "Garden " and "1-101" give "Garden
        // 1-101".
        assertEquals("Garden 1-101", ((ZxjFamilyRes.ZxjFamily) list.getAdapter().getItem(0)).getFamilyName());
    }
}
