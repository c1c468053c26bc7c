/*
 * Serializable record of one hour's forecast, all strings; defaults let decoding succeed when keys
 * are absent.
 */
package com.garrerix.weather.widgets

import kotlinx.serialization.Serializable

@Serializable
data class HourlyData(
    val time: String = "",
    val temperature: String = "",
    val description: String = "",
    val iconPath: String = "",
    val precipitation: String = "",
    val windSpeed: String = "",
    val precipAccumulation: String = ""
)
