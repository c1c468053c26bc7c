/*
 * Builds a Robolectric activity, attaches click, seek-bar, view-attach and formatter proxies that
 * all share one recording JsObject, then drives the widgets and prints each recorded JavaScript
 * call beside what it returned. Because every proxy shares one recorder, the printout shows the
 * calls in the order Android made them.
 */
package com.tns.gen

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.SeekBar
import com.tns.Runtime
import com.tns.gen.java.lang.Object_vendor_2_1034464_e
import com.tns.gen.java.lang.Object_vendor_2_1183252_
import com.tns.gen.java.lang.Object_vendor_2_205877_e
import com.tns.gen.java.lang.Object_vendor_2_239196_e
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Start example, not a test: the stand-in runtime of stubs/ creates proxies for JavaScript-side
 * objects, real Android views call them, and the JavaScript side's calls are printed.
 * Run: mvn -q test -Dtest=ProxiesExample
 */
@RunWith(RobolectricTestRunner::class)
class ProxiesExample {
    @Test
    fun run() {
        // setup() takes the activity through its start-up lifecycle, so the activity's window
        // exists before views are placed in it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val js = JsObject()
        val button = Button(activity).apply { setOnClickListener(Runtime.createProxy(Object_vendor_2_1034464_e::class.java, js)) }
        val seekBar = SeekBar(activity).apply { setOnSeekBarChangeListener(Runtime.createProxy(Object_vendor_2_239196_e::class.java, js)) }
        // A picker range of 0 to 3 gives the formatter a few values to format.
        val picker = NumberPicker(activity).apply { maxValue = 3 }
        val layout = LinearLayout(activity).apply {
            addOnAttachStateChangeListener(Runtime.createProxy(Object_vendor_2_1183252_::class.java, js))
            listOf(button, seekBar, picker).forEach(::addView)
        }
        // The attach listener from the layout block can only report once the layout is placed in
        // the activity's window here.
        activity.setContentView(layout)
        button.performClick()
        // Progress set from code arrives with fromUser false.
        seekBar.progress = 75
        // Each value the picker formats goes to format, which returns "Item 2" for 2.
        picker.setFormatter(Runtime.createProxy(Object_vendor_2_205877_e::class.java, js))

        // Zip pairs each call with its result by position; call() appends to both lists together,
        // so they stay aligned.
        js.calls.zip(js.results).forEach { (call, result) ->
            val args = call.second.joinToString { if (it is View) it.javaClass.simpleName else it.toString() }
            // A null result prints the call alone; format(2) prints "... returned to Android: Item
            // 2".
            println("JavaScript ${call.first}($args)" + (result?.let { " returned to Android: $it" } ?: ""))
        }
    }
}
