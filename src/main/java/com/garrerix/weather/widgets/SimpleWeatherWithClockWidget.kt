/*
 * Glance widget that pairs current weather with a clock and offers seven responsive sizes. It runs
 * the same provideGlance sequence as the hourly and simple widgets: shared setup, ID lookup, then
 * per-widget settings and data flows passed into the generated composable.
 */
package com.garrerix.weather.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.garrerix.weather.widgets.generated.SimpleWeatherWithClockWidgetContent

class SimpleWeatherWithClockWidget : WeatherWidget() {
    /**
     * Widths run from 150 to 300dp with heights of 100 or 200dp, except that the 150dp width has
     * only a 100dp height; Glance composes a layout for each listed size.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(
        setOf(
            DpSize(150.dp, 100.dp),
            DpSize(200.dp, 100.dp),
            DpSize(200.dp, 200.dp),
            DpSize(250.dp, 100.dp),
            DpSize(250.dp, 200.dp),
            DpSize(300.dp, 100.dp),
            DpSize(300.dp, 200.dp)
        )
    )

    @Composable
    override fun renderContent(config: WidgetConfig, data: WeatherWidgetData) {
        WidgetsLogger.d("SimpleWeatherWithClockWidget", "Rendering weather with clock for ${data.locationName}")
        SimpleWeatherWithClockWidgetContent(config, data)
    }


    override suspend fun provideGlance(context: Context, id: GlanceId) {
        WidgetsLogger.d("SimpleWeatherWithClockWidget", "provideGlance(glanceId=$id)")

        // Setup runs again on every provideGlance call, before either flow is fetched.
        setupUpdateWorker(context)
        WeatherWidgetGlanceReceiver.registerThemeChangeReceiver(context)
        WeatherWidgetManager.loadWidgetDataCache(context)
        WeatherWidgetManager.getAllWidgetConfigs(context)
        
        // Get app widget ID from Glance ID
        val appWidgetManager = GlanceAppWidgetManager(context)
        // getAppWidgetId turns the Glance handle into the integer ID that both stores use as their
        // key.
        val appWidgetId = appWidgetManager.getAppWidgetId(id)
        
        // Get individual flows for this specific widget
        val widgetSettingsFlow = WidgetConfigStore.getWidgetSettingsFlow(appWidgetId)
        val widgetDataFlow = WidgetDataStore.getWidgetDataFlow(appWidgetId)

        // Everything above runs once per provideGlance call; only this content lambda recomposes.
        provideContent{
            SimpleWeatherWithClockWidgetContent(widgetSettingsFlow, widgetDataFlow)

        }
    }
}
