/*
 * Callback receiving one result as a pair of an Int and any non-null value.
 */
package com.lorretec.framework.ui.fragment

import kotlin.Pair

interface DataListener {
    fun onResult(data: Pair<Int, Any>)
}
