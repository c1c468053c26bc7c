package com.tns.gen.java.lang;

/**
 * Relays a view's window attach and detach events to JavaScript handlers through com.tns.Runtime,
 * and unlike the plain relays also invokes a JavaScript init method during construction.
 */
public class Object_vendor_2_1183252_ implements com.tns.NativeScriptHashCodeProvider, android.view.View.OnAttachStateChangeListener  {
	public Object_vendor_2_1183252_() {
		super();
		com.tns.Runtime.initInstance(this);
		// Runs the JavaScript-side initializer for this instance.
		java.lang.Object[] args = new java.lang.Object[0];
		// It follows initInstance so init runs on an instance the runtime has already been handed;
		// the empty array passes no arguments.
		com.tns.Runtime.callJSMethod(this, "init", void.class, true, args);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onViewAttachedToWindow(android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = view;
		com.tns.Runtime.callJSMethod(this, "onViewAttachedToWindow", void.class, args);
	}
	
	public void onViewDetachedFromWindow(android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = view;
		com.tns.Runtime.callJSMethod(this, "onViewDetachedFromWindow", void.class, args);
	}
}
