/*
 * Dispatches each observed Result to the callback for its status; null results are skipped, an
 * error without a message passes an empty string, and EMPTY without onEmpty does nothing.
 */
package com.sylalio.databinding.vm

import androidx.lifecycle.Observer

class ResultObserver<T>(
    private val onLoading: () -> Unit,
    private val onSuccess: (T) -> Unit,
    private val onEmpty: (() -> Unit)?,
    private val onError: (String) -> Unit
) : Observer<Result<T>> {
    override fun onChanged(result: Result<T>?) {
        if (result != null)
            when (result.status) {
                Status.LOADING -> onLoading()
                Status.ERROR -> onError(result.message.orEmpty())
                // A SUCCESS result must carry non-null data, or the !! throws.
                Status.SUCCESS -> onSuccess(result.data!!)
                Status.EMPTY -> onEmpty?.invoke()
            }

    }
}
