package com.sylalio.databinding.vm

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds one ResultLiveData per request name and creates the PropertyChangeRegistry only when the
 * first property callback is added.
 */
open abstract class DataBindingViewModel(application: Application) : AndroidViewModel(application), Observable {
    private val liveDataCache by lazy { ConcurrentHashMap<String, ResultLiveData<*>>() }
    private lateinit var mNetworkObserver: NetworkMonitor

    /**
     * 是否已连接
     */
    private fun isConnected(): Boolean {
        // Reports not connected when the Application does not implement NetworkMonitor.
        return if (this::mNetworkObserver.isInitialized) {
            mNetworkObserver.isConnected()
        } else false
    }

    init {
        if (application is NetworkMonitor) {
            mNetworkObserver = application
        }
    }

    /**
     * Keeps registered callbacks out of Java serialization.
     */
    @Transient
    private var mCallbacks: PropertyChangeRegistry? = null;

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // The lock guards only the lazy creation, so concurrent first adds share one registry.
        synchronized(this) {
            if (mCallbacks == null) {
                mCallbacks = PropertyChangeRegistry();
            }
        }
        mCallbacks!!.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            // Null means no callback was ever added, so removal does nothing.
            mCallbacks
        }?.let {
            it.remove(callback)
        }
    }

    /**
     * Notifies listeners that all properties of this instance have changed.
     */
    protected fun notifyChange() {
        synchronized(this) {
            mCallbacks
        }?.let {
            // Field id 0 tells data binding that every property changed.
            it.notifyCallbacks(this, 0, null)
        }
    }

    /**
     * Notifies listeners that a specific property has changed. The getter for the property
     * that changes should be marked with [@Bindable][Bindable] to generate a field in *BR* to be
     * used as `fieldId`.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    protected fun notifyPropertyChanged(fieldId: Int) {
        synchronized(this) {
            mCallbacks
        }?.let {
            it.notifyCallbacks(this, fieldId, null)
        }
    }

    /**
     * 注册 有数据返回的 LiveData 监听
     *
     * @param name
     * @param <T>
     */
    fun <T> register(name: String): ResultLiveData<T> {
        var liveData = liveDataCache[name]
        if (liveData == null) {
            liveData = ResultLiveData<T>()
            liveDataCache[name] = liveData
        }
        // The cast is unchecked, so callers must use one T per name.
        return liveData as ResultLiveData<T>
    }

    /**
     * 执行服务网络请求 有返回数据
     *
     * @param name    执行请求唯一标识
     * @param service 需执行的请求接口
     * @param <T>
     */
    fun <T> request(name: String, service: () -> Response2<T?>) {
        val result: ResultLiveData<T> = this.register(name)
        // Set synchronously, so request must be called on the main thread.
        result.value = Result.loading()
        GlobalScope.launch(Dispatchers.Main) {
            /**
             * 在IO线程中执行网络请求
             */
            launch(Dispatchers.IO) {
                /**
                 * 在协程体中完成网络请求，做数据解析
                 */
                try {
                    // postValue is needed off the main thread; a later post replaces an
                    // undelivered one.
                    result.postValue(
                            when (val f = service()) {
                                is SuccessResponse -> {
                                    // A null data throws here and is reported below as an error.
                                    Result.success(f.code, f.data!!, f.message)
                                }
                                is ErrorResponse -> {
                                    Result.error(f.message)
                                }
                                is EmptyResponse -> {
                                    Result.empty()
                                }
                            }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A null exception message is replaced with a placeholder.
                    result.postValue(Result.error(e.message ?: "****unknown error****"))
                }
            }
        }
    }
}
