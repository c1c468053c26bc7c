/*
 * Forwards debug, info, warning and error messages to Android's Log, and drops them all while
 * enabled is false.
 */
package com.garrerix.weather.widgets

import android.util.Log

object WidgetsLogger {
    /**
     * Each call reads this flag, so changing it at runtime affects later messages.
     */
    var enabled = true

    fun d(tag: String, message: String) {
        if (!enabled) return
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        if (!enabled) return
        Log.i(tag, message)
    }

    fun w(tag: String, message: String, e: Throwable? = null) {
        if (!enabled) return
        // A null throwable falls back to the two-argument overload.
        e?.let { Log.w(tag, message, it) } ?: Log.w(tag, message)
    }

    fun e(tag: String, message: String, e: Throwable? = null) {
        if (!enabled) return
        e?.let { Log.e(tag, message, it) } ?: Log.e(tag, message)
    }
}
