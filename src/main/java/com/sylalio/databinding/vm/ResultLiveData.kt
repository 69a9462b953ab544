/*
 * Holds Result values and routes them to one callback per status through a ResultObserver bound to
 * the given lifecycle; onEmpty is optional.
 */
package com.sylalio.databinding.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class ResultLiveData<T> : MutableLiveData<Result<T>>() {

    fun observeResult(lifecycleOwner: LifecycleOwner, onLoading: () -> Unit, onSuccess: (T) -> Unit, onError: (String) -> Unit, onEmpty: (() -> Unit)? = null) {
        observe(lifecycleOwner, ResultObserver(onLoading, onSuccess, onEmpty, onError))
    }
}
