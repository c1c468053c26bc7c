/*
 * Decodes, stores and persists widget configs and weather. Incoming JSON is decoded first and then
 * put in WidgetConfigStore or WidgetDataStore. It is saved under a prefixed key such as config_7
 * or data_7, and the widget is redrawn in the background. Stored entries are read into the stores
 * only on the first call in a process that needs them, as the two loaded flags record.
 */
package com.garrerix.weather.widgets

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The widgets' storage: each widget's config and data, as JSON in the app's SharedPreferences.
 */
object WeatherWidgetManager {

    private const val PREFS_NAME = "weather_widgets"
    private const val CONFIG_PREFIX = "config_"
    private const val DATA_PREFIX = "data_"

    /**
     * ignoreUnknownKeys lets stored or incoming JSON carry fields the models lack.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var configsLoaded = false
    private var dataLoaded = false

    @Synchronized
    fun getAllWidgetConfigs(context: Context): Map<Int, WidgetConfig> {
        // The flag is set only after a load succeeds, so a load that throws is tried again on the
        // next call.
        if (!configsLoaded) {
            WidgetConfigStore.initializeFromStorage(load(context, CONFIG_PREFIX, WidgetConfig.serializer()))
            configsLoaded = true
        }
        return WidgetConfigStore.widgetConfigs.value
    }

    @Synchronized
    fun loadWidgetDataCache(context: Context) {
        if (!dataLoaded) {
            WidgetDataStore.initializeFromStorage(load(context, DATA_PREFIX, WeatherWidgetData.serializer()))
            dataLoaded = true
        }
    }

    /** Hands a widget its config, as the JSON of a [WidgetConfig]. */
    fun updateWidgetConfig(context: Context, widgetId: Int, configJson: String) {
        // Decoding first means malformed JSON throws before anything is stored or saved.
        val config = json.decodeFromString(WidgetConfig.serializer(), configJson)
        // Loads the stored configs before the update, so the first load cannot come after it and
        // replace it.
        getAllWidgetConfigs(context)
        WidgetConfigStore.updateWidgetConfig(widgetId, config)
        // The caller's JSON is saved as given, not re-encoded.
        save(context, CONFIG_PREFIX + widgetId, configJson)
        scope.launch { WeatherWidget.updateWidget(context, widgetId) }
    }

    /** Hands a widget its weather, as the JSON of a [WeatherWidgetData]. */
    fun updateWidgetData(context: Context, widgetId: Int, dataJson: String) {
        val data = json.decodeFromString(WeatherWidgetData.serializer(), dataJson)
        loadWidgetDataCache(context)
        WidgetDataStore.updateWidgetData(widgetId, data)
        save(context, DATA_PREFIX + widgetId, dataJson)
        scope.launch { WeatherWidget.updateWidget(context, widgetId) }
    }

    private fun <T> load(context: Context, prefix: String, serializer: KSerializer<T>): Map<Int, T> =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).all
            .filterKeys { it.startsWith(prefix) }
            .map { (key, value) -> key.removePrefix(prefix).toInt() to json.decodeFromString(serializer, value as String) }
            .toMap()

    private fun save(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
