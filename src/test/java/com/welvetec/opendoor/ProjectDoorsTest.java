/*
 * Points the SDK at a local DoorServerStandIn, loads user u9's doors with a repeated sync, and
 * then asks for project types and openable doors through callbacks that append to lists.
 * AppRig.await waits for each list to grow before moving on. After the server stops, the same
 * requests are checked for their failure answers.
 */
package com.welvetec.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldabex.community.AppRig;
import com.welvetec.opendoor.bean.QDProjectType;
import com.welvetec.opendoor.bean.QDoor;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.server.DoorServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's door system and the doors of a project that the user may open, asked of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDoorsTest {

    @Test
    public void theServerAnswersTypeAndDoorsOfAProjectAndAFailureAnswersUnknownAndNoList() throws Exception {
        DoorServerStandIn server = new DoorServerStandIn();
        // This system property is process-wide, so it is set before any request and sends every
        // call to this run's server.
        System.setProperty("welvetec.opendoor.host", server.getUrl());
        server.setProjectType("p1", 2);
        // u9 has two doors in different projects, so the sync count must reach 2, and project p1
        // should return only the East gate.
        server.addDoor("u9", "AABBCC000001", "", 1000, "p1", "East gate");
        server.addDoor("u9", "AABBCC000002", "", 1000, "p2", "West gate");
        OpenDoorManager manager = new OpenDoorManager(RuntimeEnvironment.getApplication());
        // the SDK drops a sync while another runs (one of an earlier test may still be finishing): ask again until it lands
        AppRig.await(() -> {
            // Checking the count before syncing means the sync is not sent again once it has
            // landed.
            if (UserDoorDeviceHelper.getInstance().getCount("u9") == 2) {
                return true;
            }
            manager.syncDeviceFromServer("u9", new ArrayList<String>());
            return false;
        });

        final List<QDProjectType> types = new ArrayList<>();
        // Each answer is appended by its callback, and each await waits for that answer before the
        // next request goes out, so list indexes follow the order of the requests.
        manager.checkProjectType("p1", types::add);
        AppRig.await(() -> types.size() == 1);
        manager.checkProjectType("p9", types::add);
        AppRig.await(() -> types.size() == 2);
        final List<List<QDoor>> answers = new ArrayList<>();
        manager.getOpenableDoorsByProjectId("p1", answers::add);
        AppRig.await(() -> answers.size() == 1);
        // p1 was given type 2, which the test expects to read back as QC202; p9 was given no type,
        // so it reads back as UNKNOWN.
        assertEquals(QDProjectType.QC202, types.get(0));
        assertEquals(QDProjectType.UNKNOWN, types.get(1));
        assertEquals(1, answers.get(0).size());
        assertEquals("AABBCC000001", answers.get(0).get(0).mac);
        assertEquals("East gate", answers.get(0).get(0).position);

        // With the server stopped, the type request answers UNKNOWN and the door request answers
        // null rather than an empty list. Both requests are sent together, so one await covers
        // them both.
        server.stop();
        manager.checkProjectType("p1", types::add);
        manager.getOpenableDoorsByProjectId("p1", answers::add);
        AppRig.await(() -> types.size() == 3 && answers.size() == 2);
        assertEquals(QDProjectType.UNKNOWN, types.get(2));
        assertNull(answers.get(1));
    }
}
