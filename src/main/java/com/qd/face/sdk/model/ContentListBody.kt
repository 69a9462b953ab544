/*
 * Generic wrapper that carries an ArrayList of T in the list field.
 */
package com.qd.face.sdk.model

import java.util.ArrayList

data class ContentListBody<T>(
        val list: ArrayList<T>
)
