/*
 * Plain Fragment subclass that adds no behaviour; its view teardown only calls the base
 * implementation.
 */
package com.qd.face.sdk.fragment

import androidx.fragment.app.Fragment

/**
 * @Description: 数据缓存Fragment
 */
class ViewCacheFragment : Fragment() {

    /**
     * 销毁view视图
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
