/*
 * Gives each widget kind the broadcast receiver through which the host reaches it. It also keeps
 * one process-wide listener for configuration changes, which redraws all widgets when the
 * day/night mode flips. registerThemeChangeReceiver may be called any number of times; once a
 * listener is stored, later calls register nothing.
 */
package com.garrerix.weather.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The receiver through which the app widget host starts a widget; one subclass per widget.
 */
abstract class WeatherWidgetGlanceReceiver(override val glanceAppWidget: GlanceAppWidget) : GlanceAppWidgetReceiver() {

    companion object {
        /**
         * A SupervisorJob keeps one failed redraw from cancelling the scope and the redraws after
         * it.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        private var themeReceiver: BroadcastReceiver? = null

        @Synchronized
        fun registerThemeChangeReceiver(context: Context) {
            // Together with the @Synchronized lock, this check and the assignment at the end act
            // as one step, so two callers cannot both register.
            if (themeReceiver != null) return
            val appContext = context.applicationContext
            var nightMode = appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val newNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    // The broadcast comes for any configuration change, such as a rotation; only a
                    // change of the night bits, e.g. UI_MODE_NIGHT_NO to UI_MODE_NIGHT_YES, gets
                    // past this check.
                    if (newNightMode == nightMode) return
                    nightMode = newNightMode
                    WidgetsLogger.d("WeatherWidgetGlanceReceiver", "Day/night changed, updating widgets")
                    // onReceive runs on the main thread, so the suspending redraw is launched
                    // rather than awaited.
                    scope.launch { WeatherWidget.updateAllWidgets(context) }
                }
            }
            appContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))
            themeReceiver = receiver
        }
    }
}

class SimpleWeatherWidgetReceiver : WeatherWidgetGlanceReceiver(SimpleWeatherWidget())

class SimpleWeatherWithClockWidgetReceiver : WeatherWidgetGlanceReceiver(SimpleWeatherWithClockWidget())

class HourlyWeatherWidgetReceiver : WeatherWidgetGlanceReceiver(HourlyWeatherWidget())
