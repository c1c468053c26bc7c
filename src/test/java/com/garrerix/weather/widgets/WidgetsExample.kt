package com.garrerix.weather.widgets

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Start example, not a test: Robolectric hosts the app and places one widget of each kind, as a home
 * screen does; the app hands them their config and weather; the host updates them through their receivers.
 * Run: mvn -q test -Dtest=WidgetsExample
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsExample {
    @Test
    fun run() {
        val host = WidgetHost()
        host.startProcess()
        val widgets = mapOf(
            host.bind(1, SimpleWeatherWidgetReceiver::class.java) to "Simple weather",
            host.bind(2, SimpleWeatherWithClockWidgetReceiver::class.java) to "Weather with clock",
            host.bind(3, HourlyWeatherWidgetReceiver::class.java) to "Hourly weather"
        )
        // Three hours: "9:00" has "1°C" and "45%", "10:00" has "2°C" and "50%", "11:00" has "3°C"
        // and "55%".
        val hours = (9..11).joinToString(",") {
            """{"time":"$it:00","temperature":"${it - 8}°C","description":"Light snow","precipitation":"${it * 5}%","windSpeed":"4 m/s","precipAccumulation":"1 mm"}"""
        }
        for (id in widgets.keys) {
            WeatherWidgetManager.updateWidgetConfig(host.context, id, """{"locationName":"Oslo","latitude":59.91,"longitude":10.75}""")
            WeatherWidgetManager.updateWidgetData(host.context, id,
                """{"locationName":"Oslo","temperature":"2°C","description":"Light snow","hourlyData":[$hours]}""")
            // Config and data are set before the update, so the first render already has both.
            host.update(id)
        }
        // Each show waits until the description appears, since the updates land asynchronously.
        for ((id, name) in widgets) show(host, id, name, "Light snow")

        // Only widget 1 gets new data, and it has no hourly entries.
        WeatherWidgetManager.updateWidgetData(host.context, 1, """{"locationName":"Oslo","temperature":"-1°C","description":"Clear"}""")
        show(host, 1, "Simple weather, new data", "Clear")
    }

    private fun show(host: WidgetHost, id: Int, name: String, expected: String) {
        host.eventually { host.shownTexts(id).any { expected in it } }
        // Empty texts are dropped from the printed line.
        println("$name (widget $id): ${host.shownTexts(id).filter { it.isNotEmpty() }.joinToString(" | ")}")
    }
}
