/*
 * Robolectric tests that place widgets through WidgetHost and push JSON into them, either through
 * WeatherWidgetManager or straight into the stores. The widgets are then rendered with Glance into
 * real views, and the texts shown are compared. Before each test the host starts the app process
 * anew, so stored entries are read again on first use. Storage tests write SharedPreferences
 * directly, as an earlier run would have left them. eventually polls wherever a flow or redraw
 * completes after the call returns.
 */
package com.garrerix.weather.widgets

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextClock
import android.widget.TextView
import android.util.Log
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.runComposition
import androidx.work.WorkManager
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalGlanceApi::class)
class WeatherWidgetsTest {
    private val host = WidgetHost()
    private val context = host.context

    /**
     * Two hours and no iconPath, so neither the hourly rows nor the current block show an icon.
     */
    private val weather = """{"locationName":"Oslo","temperature":"3°","description":"Snow","hourlyData":[
        {"time":"10:00","temperature":"2°","description":"Sleet","precipitation":"80%","windSpeed":"5 m/s","precipAccumulation":"2 mm"},
        {"time":"11:00","temperature":"1°","description":"Cloudy","precipitation":"10%","windSpeed":"3 m/s","precipAccumulation":"0 mm"}]}"""

    @Before
    fun startProcess() = host.startProcess()

    /**
     * ::apply refers to the private apply below, not Kotlin's scope function. The RemoteViews
     * Glance composed for the id, at the given size or its default, are inflated into views.
     */
    private fun render(widget: GlanceAppWidget, id: Int, size: androidx.compose.ui.unit.DpSize? = null): View =
        runBlocking { widget.compose(context, GlanceAppWidgetManager(context).getGlanceIdBy(id), size = size) }.let(::apply)

    private fun apply(views: RemoteViews): View = views.apply(context, FrameLayout(context))

    /** Writes storage as an earlier run of the app left it. */
    private fun store(key: String, json: String) = prefs().edit().putString(key, json).commit()

    private fun prefs() = context.getSharedPreferences("weather_widgets", Context.MODE_PRIVATE)

    /**
     * An 8 by 8 PNG gives the widget a real file to decode; the File's text form is its path.
     */
    private fun iconFile() = File(context.cacheDir, "snow.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun simpleWidgetShowsItsWeatherAtEachSize() {
        val id = host.bind(101, SimpleWeatherWidgetReceiver::class.java)
        // #FF0000 in the settings must come out as the ARGB int 0xFFFF0000 on the first text view.
        WeatherWidgetManager.updateWidgetConfig(context, id, """{"locationName":"Oslo","settings":{"textColor":"#FF0000"}}""")
        WeatherWidgetManager.updateWidgetData(context, id, weather.replace("\"Snow\"", "\"Snow\",\"iconPath\":\"${iconFile()}\""))
        val widget = SimpleWeatherWidget()
        (widget.sizeMode as SizeMode.Responsive).sizes.forEach { size ->
            val view = render(widget, id, size)
            assertEquals(listOf("Oslo", "3°", "Snow"), texts(view))
            assertEquals(0xFFFF0000.toInt(), view.findTextView().currentTextColor)
            assertEquals(1, views(view).filterIsInstance<ImageView>().size)
        }
    }

    @Test
    fun clockWidgetShowsWeatherAndARunningClock() {
        val id = host.bind(102, SimpleWeatherWithClockWidgetReceiver::class.java)
        WeatherWidgetManager.updateWidgetData(context, id, weather)
        val view = render(SimpleWeatherWithClockWidget(), id)
        assertEquals(listOf("Oslo", "3°", "Snow"), texts(view))
        // texts leaves out the TextClock, so the clock is counted on its own.
        assertEquals(1, views(view).filterIsInstance<TextClock>().size)
        assertTrue(DpSize(250.dp, 100.dp) in (SimpleWeatherWithClockWidget().sizeMode as SizeMode.Responsive).sizes)
    }

    @Test
    fun hourlyWidgetShowsEachHour() {
        val id = host.bind(103, HourlyWeatherWidgetReceiver::class.java)
        WeatherWidgetManager.updateWidgetData(context, id, weather)
        // Per hour the texts run: time, then temperature, description, precipitation, wind and
        // accumulation; there is no icon, as no iconPath is set.
        assertEquals(listOf("10:00", "2°", "Sleet", "80%", "5 m/s", "2 mm", "11:00", "1°", "Cloudy", "10%", "3 m/s", "0 mm"),
            texts(render(HourlyWeatherWidget(), id)))
    }

    @Test
    fun widgetShowsNoDataTextUntilItsDataArrives() {
        val id = host.bind(104, SimpleWeatherWidgetReceiver::class.java)
        // Nothing was handed to id 104, so its data flow holds null and FlowContent shows the
        // no-data string.
        assertEquals(listOf("No weather data yet"), texts(render(SimpleWeatherWidget(), id)))
    }

    @Test
    fun widgetFollowsLaterSettingsAndData() {
        val id = host.bind(105, SimpleWeatherWidgetReceiver::class.java)
        WeatherWidgetManager.updateWidgetData(context, id, weather)
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(id)
        val shown = runBlocking {
            withTimeout(20_000) {
                // runComposition emits new RemoteViews on each recomposition. When a frame shows
                // Oslo, new settings and data go straight into the stores. The wait ends at the
                // first frame with Bergen in green.
                SimpleWeatherWidget().runComposition(context, glanceId).map { apply(it) }.onEach { view ->
                    if (texts(view).first() == "Oslo") {
                        WidgetConfigStore.updateWidgetConfig(id, WidgetConfig(settings = buildJsonObject { put("textColor", JsonPrimitive("#00FF00")) }))
                        WidgetDataStore.updateWidgetData(id, WeatherWidgetData(locationName = "Bergen"))
                    }
                }.first { texts(it).first() == "Bergen" && it.findTextView().currentTextColor == 0xFF00FF00.toInt() }
            }
        }
        // Bergen's data sets only the location, so temperature and description show their
        // defaults.
        assertEquals(listOf("Bergen", "", ""), texts(shown))
    }

    /**
     * In the simple widget the first TextView is the location; the icon before it is an ImageView.
     */
    private fun View.findTextView() = views(this).filterIsInstance<TextView>().first()

    @Test
    fun renderContentRendersOneSnapshot() {
        val id = host.bind(106, HourlyWeatherWidgetReceiver::class.java)
        // A bare widget whose content is the clock widget's renderContent with fixed values, so no
        // store is read; id 106 only supplies a GlanceId.
        val snapshot = object : GlanceAppWidget() {
            override suspend fun provideGlance(context: Context, id: androidx.glance.GlanceId) = provideContent {
                SimpleWeatherWithClockWidget().renderContent(WidgetConfig(), WeatherWidgetData("Rome", "20°", "Sunny"))
            }
        }
        assertEquals(listOf("Rome", "20°", "Sunny"), texts(render(snapshot, id)))
    }

    @Test
    fun configStoreCallsAndStoredConfigs() {
        // Only locationName and latitude are stored; the rest must decode to the WidgetConfig
        // defaults.
        store("config_201", """{"locationName":"Paris","latitude":48.8}""")
        val loaded = WeatherWidgetManager.getAllWidgetConfigs(context)
        assertEquals(WidgetConfig(locationName = "Paris", latitude = 48.8), loaded[201])
        assertEquals(listOf(201), WidgetConfigStore.getIds().toList())

        val flow = WidgetConfigStore.getWidgetSettingsFlow(201)
        val settings = buildJsonObject { put("backgroundColor", JsonPrimitive("#000000")) }
        WidgetConfigStore.updateWidgetConfig(201, WidgetConfig(settings = settings))
        assertEquals(settings, WidgetConfigStore.getConfig(201)?.settings)
        host.eventually { flow.value == settings }
        WidgetConfigStore.removeWidgetConfig(201)
        assertNull(WidgetConfigStore.getConfig(201))
        // The removed widget's flow stops collecting; a new lookup follows later configs.
        val next = WidgetConfigStore.getWidgetSettingsFlow(201)
        assertNull(next.value)
        val later = buildJsonObject { put("textColor", JsonPrimitive("#FFFFFF")) }
        WidgetConfigStore.updateWidgetConfig(201, WidgetConfig(settings = later))
        host.eventually { next.value == later }
        // The first flow stopped when the config was removed, so it never sees the later one.
        assertNotEquals(later, flow.value)
    }

    @Test
    fun storedConfigsLoadOncePerProcess() {
        store("config_202", "{}")
        assertEquals(WidgetConfig(), WeatherWidgetManager.getAllWidgetConfigs(context)[202])
        store("config_203", "{}")
        // configsLoaded is already true, so the entry written after the first load stays unread
        // until a new process.
        assertNull(WeatherWidgetManager.getAllWidgetConfigs(context)[203])
    }

    @Test
    fun dataCacheLoadsFromStorageAndFollowsTheApp() {
        store("data_301", weather)
        WeatherWidgetManager.loadWidgetDataCache(context)
        val flow = WidgetDataStore.getWidgetDataFlow(301)
        assertEquals("Oslo", flow.value?.locationName)
        assertEquals(2, flow.value?.hourlyData?.size)

        // Goes through the manager, so it both reaches the cached flow and is saved as the exact
        // string given.
        WeatherWidgetManager.updateWidgetData(context, 301, """{"locationName":"Lima"}""")
        host.eventually { flow.value?.locationName == "Lima" }
        assertTrue(flow === WidgetDataStore.getWidgetDataFlow(301))
        assertEquals("""{"locationName":"Lima"}""",
            prefs().getString("data_301", null))
        // Clearing drops the cache and cancels its collectors. A new lookup gets a new flow that
        // sees Quito, while the old one stays at Lima.
        WidgetDataStore.initializeFromStorage(emptyMap())
        WidgetDataStore.updateWidgetData(301, WeatherWidgetData(locationName = "Quito"))
        host.eventually { WidgetDataStore.getWidgetDataFlow(301).value?.locationName == "Quito" }
        assertNotEquals("Quito", flow.value?.locationName)
    }

    @Test
    fun jsonWithMissingKeysDecodesToDefaults() {
        // Id 401 is never bound; storing config and data does not depend on a placed widget.
        WeatherWidgetManager.updateWidgetConfig(context, 401, "{}")
        WeatherWidgetManager.updateWidgetData(context, 401, """{"hourlyData":[{}]}""")
        // The empty config and the empty hourly entry decode to their defaults, compared field by
        // field through the constructors.
        assertEquals(WidgetConfig("current", 0.0, 0.0, null, null, null, null, null), WidgetConfigStore.getConfig(401))
        assertEquals(WeatherWidgetData("", "", "", "", listOf(HourlyData("", "", "", "", "", "", ""))),
            WidgetDataStore.getWidgetDataFlow(401).value)
    }

    @Test
    fun updateWorkIsScheduledOnceAndUpdatesTheWidgets() {
        val id = host.bind(501, SimpleWeatherWidgetReceiver::class.java)
        // Stored without a redraw, so Tokyo can only reach the host through the update work.
        store("data_$id", """{"locationName":"Tokyo"}""")
        val widget = SimpleWeatherWidget()
        val scheduled = { WorkManager.getInstance(context).getWorkInfosForUniqueWork(WeatherWidget.UPDATE_WORK_NAME).get().map { it.id } }
        widget.setupUpdateWorker(context)
        val first = scheduled()
        // With KEEP the second call leaves the first work in place, so the id list is unchanged.
        widget.setupUpdateWorker(context)
        assertEquals(1, first.size)
        assertEquals(first, scheduled())
        // A periodic request with no initial delay is due at once, so its first run redraws widget
        // 501.
        host.eventually { "Tokyo" in host.shownTexts(id) }
    }

    @Test
    fun dayNightSwitchRedrawsTheWidgets() {
        val id = host.bind(601, HourlyWeatherWidgetReceiver::class.java)
        WeatherWidgetGlanceReceiver.registerThemeChangeReceiver(context)
        WeatherWidgetGlanceReceiver.registerThemeChangeReceiver(context)
        assertEquals(1, shadowOf(context as Application).registeredReceivers.count {
            it.intentFilter.hasAction(Intent.ACTION_CONFIGURATION_CHANGED)
        })
        // Stored without a redraw, so only a redraw started by the night switch can show 22:00.
        store("data_$id", """{"hourlyData":[{"time":"22:00"}]}""")
        // +night changes the configuration's uiMode, so the receiver sees the night bits change
        // when the broadcast arrives.
        RuntimeEnvironment.setQualifiers("+night")
        context.sendBroadcast(Intent(Intent.ACTION_CONFIGURATION_CHANGED))
        host.eventually { "22:00" in host.shownTexts(id) }
    }

    @Test
    fun loggerWritesToAndroidLogUnlessDisabled() {
        WidgetsLogger.d("LoggerTest", "shown")
        WidgetsLogger.e("LoggerTest", "failed", IllegalStateException())
        // While disabled the warning must be dropped; enabled is set back so that later logging
        // still works.
        WidgetsLogger.enabled = false
        WidgetsLogger.w("LoggerTest", "dropped")
        WidgetsLogger.enabled = true
        assertEquals(listOf(Log.DEBUG to "shown", Log.ERROR to "failed"), ShadowLog.getLogsForTag("LoggerTest").map { it.type to it.msg })
    }
}
