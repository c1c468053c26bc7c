/*
 * Glance home-screen widget that shows hourly weather. provideGlance prepares shared background
 * state, resolves the platform widget ID, then passes that widget's settings and data flows to the
 * generated content composable. renderContent is a separate path that draws from an
 * already-resolved config and data pair.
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
import com.garrerix.weather.widgets.generated.HourlyWeatherWidgetContent

class HourlyWeatherWidget : WeatherWidget() {
    /**
     * Glance composes a layout for each listed size; all three are 260dp wide and differ only in
     * height, from 60 to 120dp.
     */
    override val sizeMode: SizeMode = SizeMode.Responsive(
        setOf(
            DpSize(260.dp, 60.dp),
            DpSize(260.dp, 80.dp),
            DpSize(260.dp, 120.dp),
        )
    )

    @Composable
    override fun renderContent(config: WidgetConfig, data: WeatherWidgetData) {
        HourlyWeatherWidgetContent(config, data)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        WidgetsLogger.d("HourlyWeatherWidget", "provideGlance(glanceId=$id)")

        // The update worker, theme receiver, data cache and config load run on every provideGlance
        // call, before either flow is fetched below.
        setupUpdateWorker(context)
        WeatherWidgetGlanceReceiver.registerThemeChangeReceiver(context)
        WeatherWidgetManager.loadWidgetDataCache(context)
        WeatherWidgetManager.getAllWidgetConfigs(context)
        
        // Get app widget ID from Glance ID
        val appWidgetManager = GlanceAppWidgetManager(context)
        // The integer app widget ID is the key into both stores.
        val appWidgetId = appWidgetManager.getAppWidgetId(id)
        
        // Get individual flows for this specific widget
        val widgetSettingsFlow = WidgetConfigStore.getWidgetSettingsFlow(appWidgetId)
        val widgetDataFlow = WidgetDataStore.getWidgetDataFlow(appWidgetId)
        
        provideContent {
            HourlyWeatherWidgetContent(
                settingsFlow = widgetSettingsFlow, 
                dataFlow =  widgetDataFlow
            )
        }
    }
}
