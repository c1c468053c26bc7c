/*
 * Binds a recording JsObject to generated proxy classes through Runtime.createProxy, drives real
 * Android widgets under Robolectric, and checks which JavaScript methods ran with which arguments
 * and what each call handed back. Runtime looks up the bound object's method by name and argument
 * count, so JsObject's method names and parameter counts must match what each proxy asks for.
 * Answers come from a map keyed by method name; an absent key answers null.
 */
package com.tns.gen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.SeekBar
import com.tns.Runtime
import com.tns.gen.java.lang.Object_vendor_2_1034464_e
import com.tns.gen.java.lang.Object_vendor_2_1080968_e
import com.tns.gen.java.lang.Object_vendor_2_1183252_
import com.tns.gen.java.lang.Object_vendor_2_1303557_e
import com.tns.gen.java.lang.Object_vendor_2_155948_e
import com.tns.gen.java.lang.Object_vendor_2_205877_e
import com.tns.gen.java.lang.Object_vendor_2_227156_e
import com.tns.gen.java.lang.Object_vendor_2_239196_e
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The JavaScript side of a proxy: records each call, and answers what [answers] holds for its name. */
class JsObject(private val answers: Map<String, Any?> = emptyMap()) {
    /**
     * One entry per call, in call order: the method name and its arguments.
     */
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Runs parallel to calls: entry n is what call n returned.
     */
    val results = mutableListOf<Any?>()

    /**
     * The result defaults to the answer for this name, or null when answers has no such key; a
     * caller may pass its own.
     */
    private fun call(name: String, vararg args: Any?, result: Any? = answers[name]): Any? {
        calls += name to args.toList()
        results += result
        return result
    }

    fun init() = call("init")
    fun onClick(view: Any?) = call("onClick", view)
    fun onProgressChanged(seekBar: Any?, progress: Any?, fromUser: Any?) = call("onProgressChanged", seekBar, progress, fromUser)
    fun onCheckedChanged(button: Any?, isChecked: Any?) = call("onCheckedChanged", button, isChecked)
    fun onItemClick(parent: Any?, view: Any?, position: Any?, id: Any?) = call("onItemClick", parent, view, position, id)
    fun onTouch(view: Any?, event: Any?) = call("onTouch", view, event)
    /**
     * Ignores answers and always returns "Item " plus the value, so format(2) gives "Item 2".
     */
    fun format(value: Any?) = call("format", value, result = "Item $value")
    fun onViewAttachedToWindow(view: Any?) = call("onViewAttachedToWindow", view)
    fun onQueryTextSubmit(query: Any?) = call("onQueryTextSubmit", query)
}

@RunWith(RobolectricTestRunner::class)
class ProxiesTest {
    /**
     * Views are built on the Robolectric application context; no activity is needed.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun viewsFireTheirCallbacksIntoTheBoundJavaScriptObject() {
        val js = JsObject()
        val button = Button(context).apply { setOnClickListener(Runtime.createProxy(Object_vendor_2_1034464_e::class.java, js)) }
        val seekBar = SeekBar(context).apply { setOnSeekBarChangeListener(Runtime.createProxy(Object_vendor_2_239196_e::class.java, js)) }
        val checkBox = CheckBox(context).apply { setOnCheckedChangeListener(Runtime.createProxy(Object_vendor_2_1303557_e::class.java, js)) }
        val list = ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, listOf("a", "b"))
            onItemClickListener = Runtime.createProxy(Object_vendor_2_155948_e::class.java, js)
        }
        // The four actions run in the same order the assertion expects the calls.
        button.performClick()
        // Progress set from code is reported with fromUser false.
        seekBar.progress = 40
        checkBox.isChecked = true
        // Position 1 and id 7 pass through unchanged; button stands in as the clicked row's view,
        // so onItemClick gets (list, button, 1, 7L).
        list.performItemClick(button, 1, 7L)
        assertEquals(listOf(
            "onClick" to listOf(button),
            "onProgressChanged" to listOf(seekBar, 40, false),
            "onCheckedChanged" to listOf(checkBox, true),
            "onItemClick" to listOf(list, button, 1, 7L)
        ), js.calls)
    }

    @Test
    fun returningCallbacksHandBackTheJavaScriptResult() {
        // The JavaScript side answers true to onTouch.
        val view = View(context).apply { setOnTouchListener(Runtime.createProxy(Object_vendor_2_1080968_e::class.java, JsObject(mapOf("onTouch" to true)))) }
        val now = SystemClock.uptimeMillis()
        // dispatchTouchEvent returns true only if the event was consumed, here by the listener's
        // true answer.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))

        // Called directly, without a widget, to check that a false answer comes back as false.
        val search = Runtime.createProxy(Object_vendor_2_227156_e::class.java, JsObject(mapOf("onQueryTextSubmit" to false)))
        assertFalse(search.onQueryTextSubmit("Oslo"))
        // Empty answers still work here, since format supplies its own result.
        assertEquals("Item 2", Runtime.createProxy(Object_vendor_2_205877_e::class.java, JsObject()).format(2))
    }

    @Test
    fun attachStateProxyRunsTheJavaScriptInit() {
        val js = JsObject()
        // Only the proxy is built and nothing is triggered, yet the assertion expects exactly one
        // init call with no arguments.
        Runtime.createProxy(Object_vendor_2_1183252_::class.java, js)
        assertEquals(listOf("init" to emptyList<Any?>()), js.calls)
    }

    @Test
    fun superMethodsGiveObjectsOwnEqualsAndHashCode() {
        val proxy = Runtime.createProxy(Object_vendor_2_1034464_e::class.java, JsObject())
        // hashCode__super must give Object's identity hash, not a value from the JavaScript side.
        assertEquals(System.identityHashCode(proxy), proxy.hashCode__super())
        assertTrue(proxy.equals__super(proxy))
        // Object's equals compares identity, so two separately created proxies are unequal.
        assertFalse(proxy.equals__super(Runtime.createProxy(Object_vendor_2_1034464_e::class.java, JsObject())))
    }
}
