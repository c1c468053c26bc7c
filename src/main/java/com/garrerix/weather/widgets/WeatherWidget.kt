package com.garrerix.weather.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll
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

        internal suspend fun updateAllWidgets(context: Context) {
            SimpleWeatherWidget().updateAll(context)
            SimpleWeatherWithClockWidget().updateAll(context)
            HourlyWeatherWidget().updateAll(context)
        }
    }
}

class WeatherWidgetUpdateWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        WidgetsLogger.d("WeatherWidgetUpdateWorker", "Updating all weather widgets")
        WeatherWidget.updateAllWidgets(applicationContext)
        return Result.success()
    }
}
