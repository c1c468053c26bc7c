package com.garrerix.weather.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextClock
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays the app widget host's part under Robolectric: starts the app, places widgets, reads what they show. */
class WidgetHost {
    val context: Context = RuntimeEnvironment.getApplication()
    private val appWidgetManager = AppWidgetManager.getInstance(context)

    /**
     * Starts a new app process: what the program keeps once a process starts again, and the host
     * starts the manifest's InitializationProvider, which initialises WorkManager anew.
     */
    fun startProcess() {
        // Fields are found by name with reflection; renaming any of them breaks every test at
        // startup.
        reset(WeatherWidgetManager::class.java, false, "configsLoaded", "dataLoaded")
        reset(WeatherWidgetGlanceReceiver::class.java, null, "themeReceiver")
        // Clearing these singletons lets InitializationProvider initialise WorkManager again,
        // since WorkManager refuses to initialise twice.
        reset(WorkManagerImpl::class.java, null, "sDelegatedInstance", "sDefaultInstance")
        reset(AppInitializer::class.java, null, "sInstance")
        // Must follow the resets, or the provider finds the old instances still set.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    /**
     * set(null, ...) works only for static fields.
     */
    private fun reset(owner: Class<*>, value: Any?, vararg fields: String) =
        fields.forEach { owner.getDeclaredField(it).apply { isAccessible = true }.set(null, value) }

    /** Places a widget of the receiver's kind under this id. */
    fun bind(id: Int, receiver: Class<*>): Int {
        val provider = ComponentName(context, receiver)
        // The provider must be installed and binding allowed first, or the bind fails and the id
        // stays unbound.
        shadowOf(appWidgetManager).addInstalledProvider(AppWidgetProviderInfo().also { it.provider = provider })
        shadowOf(appWidgetManager).setAllowedToBindAppWidgets(true)
        appWidgetManager.bindAppWidgetIdIfAllowed(id, provider)
        return id
    }

    /** Delivers APPWIDGET_UPDATE for this id to its own receiver, as the manifest declares it. */
    fun update(id: Int) {
        val provider = appWidgetManager.getAppWidgetInfo(id).provider
        // A fresh receiver each time, built with its no-argument constructor, as the system does
        // for a broadcast.
        val receiver = Class.forName(provider.className).getDeclaredConstructor().newInstance() as GlanceAppWidgetReceiver
        receiver.onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    }

    /** The texts of the views that the widget shows now. */
    fun shownTexts(id: Int) = shadowOf(appWidgetManager).getViewFor(id)?.let(::texts) ?: emptyList()

    /** Runs the main looper, with its clock, until the condition holds. */
    fun eventually(condition: () -> Boolean) {
        // Wall-clock limit of 20 s; each round moves the looper clock 100 ms and sleeps 20 ms so
        // background threads can run.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}

/**
 * Pre-order depth-first: a group comes before its children.
 */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/**
 * TextClock extends TextView, so it is filtered out to keep the texts stable.
 */
fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it !is TextClock }.map { it.text.toString() }
