package androidx.work

import androidx.annotation.RestrictTo
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this future is done and returns its result, rethrowing the cause of a failure.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
suspend fun <R> ListenableFuture<R>.await(): R {
    // A finished future returns or throws here without suspending or adding a listener.
    if (isDone) {
        try {
            return get()
        } catch (e: ExecutionException) {
            // Unwraps the ExecutionException so callers see the original failure, keeping the
            // wrapper if it has no cause.
            throw e.cause ?: e
        }
    }
    return suspendCancellableCoroutine { cont ->
        addListener(Runnable {
            try {
                // The listener runs only once the future is done, so this get() does not block.
                val result = get()
                cont.resumeWith(Result.success(result))
            } catch (throwable: Throwable) {
                // A cancelled future cancels the continuation; any other failure resumes it
                // with the cause.
                val cause = throwable.cause ?: throwable
                if (throwable is CancellationException) {
                    cont.cancel(cause)
                } else {
                    cont.resumeWithException(cause)
                }
            }
        }, DirectExecutor.INSTANCE)
        cont.invokeOnCancellation { cancel(false) }
    }
}
