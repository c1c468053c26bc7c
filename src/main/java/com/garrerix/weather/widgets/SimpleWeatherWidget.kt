/*
 * Glance widget for the basic weather view, offered at four responsive sizes from a 50dp square up
 * to a 260 by 120dp strip. Each provideGlance call repeats the shared setup, maps the Glance ID to
 * the app widget ID and hands that ID's settings and data flows to the generated composable.
 * renderContent logs the location name and draws from a fixed config and data pair.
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
import com.garrerix.weather.widgets.generated.SimpleWeatherWidgetContent

class SimpleWeatherWidget : WeatherWidget() {
    override val sizeMode: SizeMode = SizeMode.Responsive(
        setOf(
            DpSize(50.dp, 50.dp),
            DpSize(80.dp, 80.dp),
            DpSize(120.dp, 120.dp),
            DpSize(260.dp, 120.dp)
        )
    )

    @Composable
    override fun renderContent(config: WidgetConfig, data: WeatherWidgetData) {
        WidgetsLogger.d("SimpleWeatherWidget", "Rendering weather content for ${data.locationName}")
        SimpleWeatherWidgetContent(config, data)
    }


    override suspend fun provideGlance(context: Context, id: GlanceId) {
        WidgetsLogger.d("SimpleWeatherWidget", "provideGlance(glanceId=$id)")

        setupUpdateWorker(context)
        WeatherWidgetGlanceReceiver.registerThemeChangeReceiver(context)
        WeatherWidgetManager.loadWidgetDataCache(context)
        WeatherWidgetManager.getAllWidgetConfigs(context)
        
        // Get app widget ID from Glance ID
        val appWidgetManager = GlanceAppWidgetManager(context)
        // Both stores are keyed by this integer ID, so each placed widget reads its own settings
        // and data.
        val appWidgetId = appWidgetManager.getAppWidgetId(id)
        
        // Get individual flows for this specific widget
        val widgetSettingsFlow = WidgetConfigStore.getWidgetSettingsFlow(appWidgetId)
        val widgetDataFlow = WidgetDataStore.getWidgetDataFlow(appWidgetId)

        // provideContent does not return while the widget session is active, so any code placed
        // after it would not run during that time.
        provideContent{
            SimpleWeatherWidgetContent(widgetSettingsFlow, widgetDataFlow)
            
        }
    }
}
