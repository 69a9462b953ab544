package com.qd.stat

import org.robolectric.RuntimeEnvironment
import com.qd.stat.collector.StatCollectorServer
import com.qd.stat.utils.HTTP_BASE_URL
import com.qd.stat.utils.setDebug
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

/** Recording a page view and events (native and from a web page), merging them and uploading the batch. */
@RunWith(RobolectricTestRunner::class)
// its own sandbox (another instrumentation set), so the app's own statistics init of earlier tests is not shared
@Config(application = android.app.Application::class, instrumentedPackages = ["com.qd.stat"])
class QdStatisticsTest {
    private lateinit var server: StatCollectorServer

    @Before
    fun startCollector() {
        server = StatCollectorServer().start()
        HTTP_BASE_URL = server.baseUrl()
        setDebug(false)
    }

    @After
    fun stopCollector() {
        server.stop()
    }

    @Test
    fun recordedPageAndEventAreUploadedOnceThenDropped() {
        val app = RuntimeEnvironment.getApplication()
        QdStatistics.init(app, "app-key", "store", "device-1")
        QdStatistics.onPageStart("home")
        QdStatistics.onEvent("open_door", mapOf("door" to "east"))
        QDStatisticsHybrid.execute(
            "qdstatistics:{\"functionName\":\"onEvent\",\"arguments\":[\"web_share\",\"banner\",\"0\",{\"from\":\"h5\"}]}"
        )
        Thread.sleep(300)
        QdStatistics.uploadNow()

        val batch = awaitBatch(1)
        assertEquals("app-key", server.keys()[0])
        assertEquals("app-key", batch.getJSONObject("BaseInfo").getString("AK"))
        assertEquals("home", batch.getJSONArray("PageInfo").getJSONObject(0).getString("PI"))
        val event = batch.getJSONArray("EventInfo").getJSONObject(0)
        assertEquals("open_door", event.getString("EI"))
        assertEquals("east", event.getJSONObject("AI").getString("door"))
        val webEvent = batch.getJSONArray("EventInfo").getJSONObject(1)
        assertEquals("web_share", webEvent.getString("EI"))
        assertEquals("banner", webEvent.getString("CAI"))
        assertEquals("1", webEvent.getString("PFC"))
        assertEquals("h5", webEvent.getJSONObject("AI").getString("from"))

        // The uploaded event is deleted; the page stays open and is sent again until it ends.
        val next = awaitBatch(2)
        assertEquals(0, next.getJSONArray("EventInfo").length())
        assertEquals("home", next.getJSONArray("PageInfo").getJSONObject(0).getString("PI"))
        QdStatistics.onKillProcess()
    }

    @Test
    fun statisticsSwitchedOffASecondTimeInOneRunDoNotCrash() {
        val app = RuntimeEnvironment.getApplication()
        QdStatistics.init(app, "app-key", "store", "device-1")
        QdStatistics.stop()
        QdStatistics.stop()
        // switched on again and the process ends, as the other case expects to find it
        QdStatistics.init(app, "app-key", "store", "device-1")
        QdStatistics.onKillProcess()
    }

    /** Asks for uploads until the collector holds [count] batches (one upload runs at a time). */
    private fun awaitBatch(count: Int): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.batches().size < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            if (server.batches().size < count) QdStatistics.uploadNow()
        }
        return server.batches()[count - 1]
    }
}
