/*
 * The four states a Result holds in its status field.
 */
package com.sylalio.databinding.vm

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY
}
