/*
 * Relays touch events to a JavaScript onTouch handler and returns its boolean answer, which
 * Android reads as whether the touch was consumed.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_1080968_e implements com.tns.NativeScriptHashCodeProvider, android.view.View.OnTouchListener  {
	public Object_vendor_2_1080968_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = view;
		args[1] = event;
		Object result = com.tns.Runtime.callJSMethod(this, "onTouch", boolean.class, args);
		// The Boolean cast unboxes the result, so a null from the runtime would throw
		// NullPointerException.
		return (Boolean)result;
	}
}
