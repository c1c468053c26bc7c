package com.garrerix.weather.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

object WidgetDataStore {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val widgetData = MutableStateFlow<Map<Int, WeatherWidgetData>>(emptyMap())

    // Cache of data flows per widget ID
    private val dataFlows = mutableMapOf<Int, StateFlow<WeatherWidgetData?>>()

    fun updateWidgetData(widgetId: Int, data: WeatherWidgetData) {
        widgetData.update { current -> current + (widgetId to data) }
        WidgetsLogger.d("WidgetDataStore", "Updated data for widgetId=$widgetId")
    }

    fun initializeFromStorage(data: Map<Int, WeatherWidgetData>) {
        widgetData.value = data
        synchronized(dataFlows) {
            dataFlows.clear()
        }
        WidgetsLogger.d("WidgetDataStore", "Initialized with ${data.size} widget data entries")
    }

    fun getWidgetDataFlow(widgetId: Int): StateFlow<WeatherWidgetData?> {
        return synchronized(dataFlows) {
            dataFlows.getOrPut(widgetId) {
                widgetData
                    .map { dataMap -> dataMap[widgetId] }
                    .distinctUntilChanged()
                    .stateIn(scope, SharingStarted.Eagerly, widgetData.value[widgetId])
            }
        }
    }
}
