/*
 * Runs DataHandle upload rounds against a local StatCollectorServer by pointing the global
 * DETAIL_URL at it and, in the size tests, shrinking UPLOAD_DATA_SIZE. Each test records events,
 * pauses, starts a round with uploadData and then polls what the collector received. Both globals
 * are captured when the test instance is built and written back after each test, because they are
 * shared settings that later tests read.
 */
package com.qd.stat.data

import com.qd.stat.collector.StatCollectorServer
import com.qd.stat.utils.DETAIL_URL
import com.qd.stat.utils.UPLOAD_DATA_SIZE
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicBoolean

/** Upload rounds of DataHandle: batches split to fit the size limit, and rows kept when a round fails. */
@RunWith(RobolectricTestRunner::class)
class DataHandleUploadTest {
    private lateinit var server: StatCollectorServer
    /**
     * Read at construction, before any test body changes them, so restore can put the earlier
     * values back.
     */
    private val savedUrl = DETAIL_URL
    private val savedSize = UPLOAD_DATA_SIZE

    @Before
    fun startCollector() {
        server = StatCollectorServer().start()
    }

    @After
    fun restore() {
        server.stop()
        DETAIL_URL = savedUrl
        UPLOAD_DATA_SIZE = savedSize
    }

    private fun newHandle() = DataHandle(RuntimeEnvironment.getApplication(), "key", "store", "device", "0")

    /**
     * Collects the EI of every event in every batch in the order received, so tests can check
     * order and that no id appears twice.
     */
    private fun uploadedEventIds(): List<String> = server.batches().flatMap { batch ->
        val events = batch.getJSONArray("EventInfo")
        (0 until events.length()).map { events.getJSONObject(it).getString("EI") }
    }

    /** Rounds run on the statistics and network threads; a busy machine may need many seconds. */
    private fun await(condition: () -> Boolean) {
        // Gives up with "timed out" once 30 seconds pass; the condition is tested again after each
        // 50 ms sleep.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    @Test
    fun oversizedRecordsGoInSeveralBatchesEachEventOnce() {
        DETAIL_URL = server.baseUrl() + StatCollectorServer.COLLECT_PATH
        // With a limit of 1000, twelve events do not fit in one upload; the test expects exactly
        // two batches that together hold all twelve ids in recording order.
        UPLOAD_DATA_SIZE = 1000
        val handle = newHandle()
        val ids = (1..12).map { "event-$it" }
        ids.forEach { handle.onEvent(it, null, "0", null, System.currentTimeMillis(), null) }
        // The pause gives the recording of the events, which runs off the test thread, time to
        // finish before the round starts.
        Thread.sleep(300)
        handle.uploadData(0, System.currentTimeMillis())

        await { uploadedEventIds().size >= ids.size }
        assertEquals(ids, uploadedEventIds())
        assertEquals(2, server.batches().size)
    }

    @Test
    fun aRecordLargerThanTheLimitOnItsOwnIsStillUploaded() {
        DETAIL_URL = server.baseUrl() + StatCollectorServer.COLLECT_PATH
        // A limit of 100 is smaller than one event record, so a round that held back over-limit
        // records would never send "large".
        UPLOAD_DATA_SIZE = 100
        val handle = newHandle()
        handle.onEvent("large", null, "0", null, System.currentTimeMillis(), null)
        Thread.sleep(300)
        handle.uploadData(0, System.currentTimeMillis())

        await { uploadedEventIds().isNotEmpty() }
        assertEquals(listOf("large"), uploadedEventIds())
    }

    @Test
    fun theCallersFollowUpRunsAfterTheLastOfSeveralBatches() {
        DETAIL_URL = server.baseUrl() + StatCollectorServer.COLLECT_PATH
        UPLOAD_DATA_SIZE = 1000
        val handle = newHandle()
        (1..12).forEach { handle.onEvent("event-$it", null, "0", null, System.currentTimeMillis(), null) }
        Thread.sleep(300)
        val followedUp = AtomicBoolean()
        // The Runnable is the caller's follow-up; once it has run, both batches must already be on
        // the server, so it may only run after the last one.
        handle.uploadData(0, System.currentTimeMillis(), Runnable { followedUp.set(true) })

        await { followedUp.get() }
        assertEquals(2, server.batches().size)
    }

    @Test
    fun failedUploadKeepsRowsForTheNextRound() {
        // A target the test expects to fail; the one-second pause lets that round finish failing
        // before the URL is switched.
        DETAIL_URL = "http://127.0.0.1:1" + StatCollectorServer.COLLECT_PATH
        val handle = newHandle()
        handle.onEvent("kept", null, "0", null, System.currentTimeMillis(), null)
        Thread.sleep(300)
        handle.uploadData(0, System.currentTimeMillis())
        Thread.sleep(1000)

        DETAIL_URL = server.baseUrl() + StatCollectorServer.COLLECT_PATH
        // Each poll starts another round 200 ms apart until one reaches the server; a single
        // "kept" id shows the failed round kept the row and no later round sent it twice.
        await {
            handle.uploadData(0, System.currentTimeMillis())
            Thread.sleep(200)
            server.batches().isNotEmpty()
        }
        assertEquals(listOf("kept"), uploadedEventIds())
    }
}
