package com.garrerix.weather.widgets

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON with missing keys still decodes.
 */
@Serializable
data class WeatherWidgetData(
    val locationName: String = "",
    val temperature: String = "",
    val description: String = "",
    val iconPath: String = "",
    val hourlyData: List<HourlyData> = emptyList()
)
