/*
 * Base for the Glance weather widgets and their periodic refresh. Each subclass draws a widget
 * from a WidgetConfig and a WeatherWidgetData through renderContent. setupUpdateWorker schedules
 * WeatherWidgetUpdateWorker every 30 minutes, and the worker calls updateAllWidgets. That method
 * gathers the placed ids of the three receivers and hands each one to updateWidget, which finds
 * the widget's GlanceAppWidget from the receiver class in its provider info and asks Glance to
 * redraw it.
 */
package com.garrerix.weather.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

abstract class WeatherWidget : GlanceAppWidget() {

    @Composable
    abstract fun renderContent(config: WidgetConfig, data: WeatherWidgetData)

    fun setupUpdateWorker(context: Context) {
        // KEEP leaves the work already scheduled in place, so repeated calls schedule it only once.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            UPDATE_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<WeatherWidgetUpdateWorker>(30, TimeUnit.MINUTES).build()
        )
    }

    companion object {
        const val UPDATE_WORK_NAME = "weather_widgets_update"

        /** Updates every placed widget of the three kinds, as the app widget manager knows them. */
        internal suspend fun updateAllWidgets(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            // Only these three receivers are searched; a provider with no placed widgets yields an
            // empty id array and adds nothing.
            listOf(SimpleWeatherWidgetReceiver::class.java, SimpleWeatherWithClockWidgetReceiver::class.java, HourlyWeatherWidgetReceiver::class.java)
                .flatMap { manager.getAppWidgetIds(ComponentName(context, it)).toList() }
                .forEach { updateWidget(context, it) }
        }

        internal suspend fun updateWidget(context: Context, widgetId: Int) {
            // The widget's receiver, named in its provider info, tells which of the widgets it is.
            val provider = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId)?.provider ?: return
            // Needs a public no-argument constructor, which each receiver subclass has; the fresh
            // receiver brings its own widget instance to update.
            val receiver = Class.forName(provider.className).getDeclaredConstructor().newInstance() as GlanceAppWidgetReceiver
            receiver.glanceAppWidget.update(context, GlanceAppWidgetManager(context).getGlanceIdBy(widgetId))
        }
    }
}

class WeatherWidgetUpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        WidgetsLogger.d("WeatherWidgetUpdateWorker", "Updating all weather widgets")
        WeatherWidget.updateAllWidgets(applicationContext)
        // Success is returned once every update has finished; an exception from them ends doWork
        // before this line.
        return Result.success()
    }
}
