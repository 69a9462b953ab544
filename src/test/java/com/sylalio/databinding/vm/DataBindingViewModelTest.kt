/*
 * Builds an empty DataBindingViewModel subclass on the Robolectric application and fires named
 * requests whose lambdas return Response2 values. It then reads each name's ResultLiveData through
 * register. settled waits on the background work by polling the value and running main looper
 * tasks, so assertions see the final Result rather than LOADING.
 */
package com.sylalio.databinding.vm

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A view model's named requests: loading first, then the service's answer as a Result. */
@RunWith(RobolectricTestRunner::class)
class DataBindingViewModelTest {
    class DoorsViewModel(application: Application) : DataBindingViewModel(application)

    private fun <T> settled(live: ResultLiveData<T>): Result<T> {
        /**
         * Polls every 20 ms for up to five seconds. A value still LOADING at the deadline is
         * returned as it is and fails the assertion, and a value never set throws on the non-null
         * assertion.
         */
        val deadline = System.currentTimeMillis() + 5_000
        while (live.value?.status == Status.LOADING && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return live.value!!
    }

    @Test
    fun requestsEndInSuccessErrorOrEmptyAndMissingDataIsAnError() {
        val viewModel = DoorsViewModel(RuntimeEnvironment.getApplication())
        val open = viewModel.register<String>("open")
        viewModel.request<String>("open") { Response2.success("200", "east gate", "ok") }
        // request sets LOADING synchronously, before its lambda's answer arrives.
        assertEquals(Status.LOADING, open.value!!.status)
        viewModel.request<String>("denied") { Response2.error("no access") }
        viewModel.request<String>("none") { Response2.empty() }
        viewModel.request<String>("blank") { Response2.success("200", null, null) }

        assertEquals(Result.success("200", "east gate", "ok"), settled(open))
        // register is called after request here and still returns the data that request fed, so
        // the name, not the call order, links them.
        assertEquals(Result.error<String>("no access"), settled(viewModel.register<String>("denied")))
        assertEquals(Status.EMPTY, settled(viewModel.register<String>("none")).status)
        // A success that carries null data ends as ERROR, while Response2.empty() ends as EMPTY.
        assertEquals(Status.ERROR, settled(viewModel.register<String>("blank")).status)
    }

    @Test
    fun anErrorWithoutAMessageReachesTheErrorCallback() {
        val viewModel = DoorsViewModel(RuntimeEnvironment.getApplication())
        viewModel.request<String>("down") { Response2.error(null) }
        val errors = mutableListOf<String>()
        // The last lambda receives the error text, and a null message reaches it as an empty
        // string.
        ResultObserver<String>({}, {}, null) { errors += it }.onChanged(settled(viewModel.register<String>("down")))
        assertEquals(listOf(""), errors)
    }
}
