/*
 * Describes one widget's configuration as a serializable record: a location, optional model,
 * provider, kind and icon set, and free-form JSON settings.
 */
package com.garrerix.weather.widgets

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so decoding fills in any key the JSON leaves out.
 */
@Serializable
data class WidgetConfig(
    val locationName: String = "current",
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val model: String? = null,
    val provider: String? = null,
    val widgetKind: String? = null,
    val iconSet: String? = null,
    val settings: JsonObject? = null
)
