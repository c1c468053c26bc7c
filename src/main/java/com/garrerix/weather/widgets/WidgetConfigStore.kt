package com.garrerix.weather.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import kotlinx.serialization.json.JsonObject

object WidgetConfigStore {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val configs = MutableStateFlow<Map<Int, WidgetConfig>>(emptyMap())

    val widgetConfigs: StateFlow<Map<Int, WidgetConfig>> = configs.asStateFlow()

    // Track if we've loaded from storage
    @Volatile private var storageLoaded = false

    // Cache of settings flows per widget ID
    private val settingsFlows = mutableMapOf<Int, StateFlow<JsonObject?>>()

    // Each cached flow's collector, cancelled when its flow leaves the cache
    private val settingsJobs = mutableMapOf<Int, Job>()

    fun getConfig(widgetId: Int): WidgetConfig? = configs.value[widgetId]

    fun getIds(): Array<Int> = configs.value.keys.toTypedArray()

    fun updateWidgetConfig(widgetId: Int, config: WidgetConfig) {
        // update may rerun this lambda under contention, so it builds a fresh copy instead of
        // mutating the current map.
        configs.update { current ->
            current.toMutableMap().apply {
                put(widgetId, config)
            }
        }
        WidgetsLogger.d("WidgetConfigStore", "Updated config for widgetId=$widgetId, total widgets=${configs.value.size}, config=${config}")
    }

    fun removeWidgetConfig(widgetId: Int) {
        configs.update { current ->
            current.toMutableMap().apply {
                remove(widgetId)
            }
        }
        // settingsFlows is a plain map, so every access locks on it.
        synchronized(settingsFlows) {
            settingsFlows.remove(widgetId)
            settingsJobs.remove(widgetId)?.cancel()
        }
        WidgetsLogger.d("WidgetConfigStore", "Removed config for widgetId=$widgetId")
    }

    fun initializeFromStorage(configs: Map<Int, WidgetConfig>) {
        storageLoaded = true
        WidgetConfigStore.configs.value = configs
        // Clear cached flows so they get recreated with current data
        synchronized(settingsFlows) {
            // Later lookups build new flows; the dropped flows' collectors stop.
            settingsFlows.clear()
            settingsJobs.values.forEach { it.cancel() }
            settingsJobs.clear()
        }
        WidgetsLogger.d("WidgetConfigStore", "Initialized with ${configs.size} widget configs, cleared settings flow cache")
    }

    fun getWidgetSettingsFlow(widgetId: Int): StateFlow<JsonObject?> {
        return synchronized(settingsFlows) {
            // Flows are cached per widget and started eagerly under their own job in the store's
            // scope, so one instance stays live until removal or reinitialization drops it from the
            // cache and cancels its job.
            settingsFlows.getOrPut(widgetId) {
                val job = Job(scope.coroutineContext[Job]).also { settingsJobs[widgetId] = it }
                val currentSettings = configs.value[widgetId]?.settings
                WidgetsLogger.d("WidgetConfigStore", "Creating new settings flow for widgetId=$widgetId, storageLoaded=$storageLoaded, currentSettings=${currentSettings}")
                widgetConfigs
                    .map { configMap -> configMap[widgetId]?.settings }
                    .distinctUntilChanged { old, new -> old == new }
                    .stateIn(scope + job, SharingStarted.Eagerly, configs.value[widgetId]?.settings)
            }
        }
    }
}
