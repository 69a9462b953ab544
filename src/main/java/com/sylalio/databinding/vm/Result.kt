/*
 * Single class for request state; status tells which fields are filled, and the factories set the
 * unused ones to null.
 */
package com.sylalio.databinding.vm

data class Result<out T>(val status: Status, val code: String?, val data: T?, val message: String?) {

    companion object {
        inline fun <T> success(code: String, data: T, message: String?): Result<T> =
            Result(Status.SUCCESS, code, data, message)

        /**
         * An error keeps only the message, so code and data are null.
         */
        inline fun <T> error(message: String?): Result<T> =
            Result(Status.ERROR, null, null, message)

        /**
         * Loading and empty carry no fields, only their status.
         */
        inline fun <T> loading(): Result<T> =
            Result(Status.LOADING, null, null, null)

        inline fun <T> empty(): Result<T> =
            Result(Status.EMPTY, null, null, null)
    }
}
