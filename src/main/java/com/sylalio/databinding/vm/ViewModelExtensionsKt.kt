/*
 * Lifecycle helpers for view models and chained LiveData requests.
 */
package com.sylalio.databinding.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProviders

/**
 * Fragments and AppCompatActivity get a view model scoped to themselves; any other owner throws an
 * exception with an empty message.
 */
inline fun <reified VM : DataBindingViewModel> LifecycleOwner.getViewModel(): VM {
    return when (this) {
        is Fragment -> ViewModelProviders.of(this).get(VM::class.java)
        is AppCompatActivity -> ViewModelProviders.of(this).get(VM::class.java)
        else -> throw Exception("")
    } as VM
}

inline fun <T, reified E> LiveData<T>.successful(
    crossinline nextObserve: () -> LiveData<E>
): LiveData<E> {
    // Each time this LiveData emits, its value is ignored, nextObserve builds a fresh LiveData,
    // and the result follows only that latest one.
    return Transformations.switchMap(this) { nextObserve() }
}
