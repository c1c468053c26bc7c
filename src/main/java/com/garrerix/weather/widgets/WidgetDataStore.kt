/*
 * Holds each widget's weather in memory as one state flow of an id-to-data map, and hands out a
 * per-widget StateFlow derived from it. Derived flows are cached per id, and each is collected
 * under its own child job. This lets initializeFromStorage drop them all and stop their
 * collection.
 */
package com.garrerix.weather.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus

object WidgetDataStore {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val widgetData = MutableStateFlow<Map<Int, WeatherWidgetData>>(emptyMap())

    // Cache of data flows per widget ID
    private val dataFlows = mutableMapOf<Int, StateFlow<WeatherWidgetData?>>()

    // Each cached flow's collector, cancelled when its flow leaves the cache
    private val dataJobs = mutableMapOf<Int, Job>()

    fun updateWidgetData(widgetId: Int, data: WeatherWidgetData) {
        // update retries on a concurrent change, so simultaneous writes for different ids both
        // survive; a second write for the same id replaces the first.
        widgetData.update { current -> current + (widgetId to data) }
        WidgetsLogger.d("WidgetDataStore", "Updated data for widgetId=$widgetId")
    }

    fun initializeFromStorage(data: Map<Int, WeatherWidgetData>) {
        widgetData.value = data
        // Old flows keep their last value but stop following; callers must call getWidgetDataFlow
        // again.
        synchronized(dataFlows) {
            dataFlows.clear()
            dataJobs.values.forEach { it.cancel() }
            dataJobs.clear()
        }
        WidgetsLogger.d("WidgetDataStore", "Initialized with ${data.size} widget data entries")
    }

    fun getWidgetDataFlow(widgetId: Int): StateFlow<WeatherWidgetData?> {
        return synchronized(dataFlows) {
            dataFlows.getOrPut(widgetId) {
                // A child of the scope's SupervisorJob, so cancelling it stops only this widget's
                // flow.
                val job = Job(scope.coroutineContext[Job]).also { dataJobs[widgetId] = it }
                widgetData
                    .map { dataMap -> dataMap[widgetId] }
                    .distinctUntilChanged()
                    .stateIn(scope + job, SharingStarted.Eagerly, widgetData.value[widgetId])
            }
        }
    }
}
