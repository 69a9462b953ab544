/*
 * Stores three events through EventDao on a real SQLiteHelper database, then reads the upload
 * range and the whole table. The callbacks assign to local variables that are checked right after
 * each call, so the test depends on them having run by then.
 */
package com.qd.stat.sqlite.dao

import com.qd.stat.bean.EventInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.utils.DAYS_AGO
import com.qd.stat.utils.ONE_DAY
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reading a table for upload drops the rows older than the retention span. */
@RunWith(RobolectricTestRunner::class)
class EventDaoTest {
    @Test
    fun uploadQueryPurgesExpiredEventsAndKeepsRecentOnes() {
        val dao = EventDao(SQLiteHelper(RuntimeEnvironment.getApplication()))
        val now = System.currentTimeMillis()
        val noop = SqlCallback<Boolean> { }
        // DAYS_AGO days plus one millisecond old, just outside the retention span; "recent" is one
        // day old and "later" is dated a day ahead.
        dao.addEventInfo(EventInfo().apply { eventId = "old"; eventHappenTime = now - DAYS_AGO * ONE_DAY - 1 }, noop)
        dao.addEventInfo(EventInfo().apply { eventId = "recent"; eventHappenTime = now - ONE_DAY }, noop)
        dao.addEventInfo(EventInfo().apply { eventId = "later"; eventHappenTime = now + ONE_DAY }, noop)

        var forUpload: List<EventInfo> = emptyList()
        dao.getEventList(0, now, SqlCallback { forUpload = it })
        assertEquals(listOf("recent"), forUpload.map { it.eventId })

        var stored: List<EventInfo> = emptyList()
        // "later" is still stored and "old" is not, so the upload read deleted the expired row
        // rather than only skipping it.
        dao.getAllEvent(SqlCallback { stored = it })
        assertEquals(setOf("recent", "later"), stored.map { it.eventId }.toSet())
    }
}
