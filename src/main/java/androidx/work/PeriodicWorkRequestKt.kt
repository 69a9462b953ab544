package androidx.work

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Creates a [PeriodicWorkRequest.Builder] class using the specified [W] worker.
 *
 * @param W
 *   The class of the [ListenableWorker] which will encapsulate the work.
 * @param repeatInterval
 *   The interval in units of [repeatIntervalTimeUnit] at which the work will be repeated.
 * @param repeatIntervalTimeUnit
 *   The [TimeUnit] for [repeatInterval].
 * @return A [PeriodicWorkRequest.Builder]
 */
internal inline fun <reified W : ListenableWorker> createPeriodicBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit
): PeriodicWorkRequest.Builder =
    PeriodicWorkRequest.Builder(
        W::class.java,
        repeatInterval,
        repeatIntervalTimeUnit
    )

/**
 * Creates a [PeriodicWorkRequest.Builder] class using the specified [W] worker.
 *
 * @param W
 *   The class of the [ListenableWorker] which will encapsulate the work.
 * @param repeatInterval
 *   The interval in units of [repeatIntervalTimeUnit] at which the work will be repeated.
 * @param repeatIntervalTimeUnit
 *   The [TimeUnit] for [repeatInterval].
 * @param flexTimeInterval
 *   At the end of each repeat interval, the [WorkRequest] becomes available to be executed for
 *   a duration of flexInterval.
 * @param flexTimeIntervalUnit
 *   The [TimeUnit] for [flexTimeInterval].
 * @return A [PeriodicWorkRequest.Builder]
 */
internal inline fun <reified W : ListenableWorker> createPeriodicFlexBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit,
    flexTimeInterval: Long,
    flexTimeIntervalUnit: TimeUnit
): PeriodicWorkRequest.Builder =
    PeriodicWorkRequest.Builder(
        W::class.java,
        repeatInterval,
        repeatIntervalTimeUnit,
        flexTimeInterval,
        flexTimeIntervalUnit
    )

/**
 * Creates a [PeriodicWorkRequest.Builder] class using the specified [W] worker.
 *
 * @param W
 *   The class of the [ListenableWorker] which will encapsulate the work.
 * @param repeatInterval
 *   The [Duration] at which the work will be repeated.
 * @return A [PeriodicWorkRequest.Builder]
 */
@RequiresApi(Build.VERSION_CODES.O)
internal inline fun <reified W : ListenableWorker> createPeriodicBuilderFromDuration(
    repeatInterval: Duration
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
    W::class.java,
    repeatInterval,
)

/**
 * Creates a [PeriodicWorkRequest.Builder] class using the specified [W] worker.
 *
 * @param W
 *   The class of the [ListenableWorker] which will encapsulate the work.
 * @param repeatInterval
 *   The [Duration] at which the work will be repeated.
 * @param flexTimeInterval
 *   At the end of each repeat interval, the [WorkRequest] becomes available to be executed for
 *   a duration of flexInterval.
 * @return A [PeriodicWorkRequest.Builder]
 */
@RequiresApi(Build.VERSION_CODES.O)
internal inline fun <reified W : ListenableWorker> createPeriodicFlexBuilderFromDuration(
    repeatInterval: Duration,
    flexTimeInterval: Duration
): PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
    W::class.java,
    repeatInterval,
    flexTimeInterval
)
