/*
 * Draws the three widget layouts with Glance. Each layout has a snapshot form, which takes one
 * WidgetConfig and one WeatherWidgetData. It also has a flow form, which passes its two StateFlows
 * through FlowContent; FlowContent collects them and calls the snapshot form on each change.
 * Shared helpers draw the current-weather block and load icons from file paths. They also pick
 * colours from the settings JSON, falling back to GlanceTheme.
 */
package com.garrerix.weather.widgets.generated

import android.graphics.BitmapFactory
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.garrerix.weather.R
import com.garrerix.weather.widgets.WeatherWidgetData
import com.garrerix.weather.widgets.WidgetConfig
import java.io.File
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Composable
fun SimpleWeatherWidgetContent(config: WidgetConfig, data: WeatherWidgetData) {
    Column(GlanceModifier.fillMaxSize().background(backgroundColor(config.settings)).padding(8.dp)) {
        CurrentWeather(data, textColor(config.settings))
    }
}

/**
 * Same layout, redrawn whenever the settings flow or the data flow changes.
 */
@Composable
fun SimpleWeatherWidgetContent(settingsFlow: StateFlow<JsonObject?>, dataFlow: StateFlow<WeatherWidgetData?>) =
    FlowContent(settingsFlow, dataFlow) { config, data -> SimpleWeatherWidgetContent(config, data) }

@Composable
fun SimpleWeatherWithClockWidgetContent(config: WidgetConfig, data: WeatherWidgetData) {
    val context = LocalContext.current
    val text = textColor(config.settings)
    // Glance has no clock of its own: the layout's TextClock keeps the time running.
    val clock = RemoteViews(context.packageName, R.layout.widget_clock)
    // RemoteViews take a plain ARGB int, so the colour is resolved against the context, which
    // fixes it for the current day or night mode.
    clock.setTextColor(R.id.widget_clock, text.getColor(context).toArgb())
    Column(GlanceModifier.fillMaxSize().background(backgroundColor(config.settings)).padding(8.dp)) {
        AndroidRemoteViews(clock)
        CurrentWeather(data, text)
    }
}

@Composable
fun SimpleWeatherWithClockWidgetContent(settingsFlow: StateFlow<JsonObject?>, dataFlow: StateFlow<WeatherWidgetData?>) =
    FlowContent(settingsFlow, dataFlow) { config, data -> SimpleWeatherWithClockWidgetContent(config, data) }

@Composable
fun HourlyWeatherWidgetContent(config: WidgetConfig, data: WeatherWidgetData) {
    // One style, 12 sp in the settings' text colour, serves every cell.
    val style = TextStyle(color = textColor(config.settings), fontSize = 12.sp)
    Column(GlanceModifier.fillMaxSize().background(backgroundColor(config.settings)).padding(4.dp)) {
        // An empty hourly list leaves only the background.
        data.hourlyData.forEach { hour ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(hour.time, GlanceModifier.padding(end = 4.dp), style)
                WeatherIcon(hour.iconPath, hour.description, 16.dp)
                // Five texts per hour in this fixed order, after the time and the icon.
                listOf(hour.temperature, hour.description, hour.precipitation, hour.windSpeed, hour.precipAccumulation)
                    .forEach { Text(it, GlanceModifier.padding(start = 4.dp), style) }
            }
        }
    }
}

@Composable
fun HourlyWeatherWidgetContent(settingsFlow: StateFlow<JsonObject?>, dataFlow: StateFlow<WeatherWidgetData?>) =
    FlowContent(settingsFlow, dataFlow) { config, data -> HourlyWeatherWidgetContent(config, data) }

/** Follows both flows; until data arrives it shows the no-data text. */
@Composable
private fun FlowContent(
    settingsFlow: StateFlow<JsonObject?>,
    dataFlow: StateFlow<WeatherWidgetData?>,
    content: @Composable (WidgetConfig, WeatherWidgetData) -> Unit
) {
    val settings by settingsFlow.collectAsState()
    val data by dataFlow.collectAsState()
    // A local val is needed because a delegated property cannot be smart-cast to non-null.
    val current = data
    if (current != null) {
        // Only the settings reach the content; the rest of WidgetConfig keeps its defaults.
        content(WidgetConfig(settings = settings), current)
    } else {
        // The no-data box still uses the settings' colours.
        Box(GlanceModifier.fillMaxSize().background(backgroundColor(settings)), Alignment.Center) {
            Text(LocalContext.current.getString(R.string.widget_no_data), style = TextStyle(color = textColor(settings)))
        }
    }
}

@Composable
private fun CurrentWeather(data: WeatherWidgetData, text: ColorProvider) {
    // The icon comes first, then location, temperature and description in that order; without a
    // loadable icon the block starts with the location.
    WeatherIcon(data.iconPath, data.description, 40.dp)
    Text(data.locationName, style = TextStyle(color = text, fontWeight = FontWeight.Bold))
    Text(data.temperature, style = TextStyle(color = text, fontSize = 24.sp))
    Text(data.description, style = TextStyle(color = text))
}

@Composable
private fun WeatherIcon(iconPath: String, description: String, size: Dp) {
    // A path that is not an existing file, or a file BitmapFactory cannot decode, gives null and
    // no image at all.
    val bitmap = if (File(iconPath).isFile) BitmapFactory.decodeFile(iconPath) else null
    if (bitmap != null) Image(ImageProvider(bitmap), description, GlanceModifier.size(size))
}

// Colours set in the widget's settings win; otherwise GlanceTheme's, which follow day and night.
@Composable
private fun backgroundColor(settings: JsonObject?) = settingsColor(settings, "backgroundColor") ?: GlanceTheme.colors.widgetBackground

@Composable
private fun textColor(settings: JsonObject?) = settingsColor(settings, "textColor") ?: GlanceTheme.colors.onSurface

private fun settingsColor(settings: JsonObject?, key: String): ColorProvider? =
    (settings?.get(key) as? JsonPrimitive)?.contentOrNull?.let { ColorProvider(Color(android.graphics.Color.parseColor(it))) }
