/*
 * Bridges the color picker's selection callback to JavaScript: each call packs its arguments into
 * an Object array and hands it to com.tns.Runtime by method name.
 */
package com.tns.gen.com.skydoves.colorpickerview.listeners;

public class ColorListener implements com.tns.NativeScriptHashCodeProvider, com.skydoves.colorpickerview.listeners.ColorListener  {
	public ColorListener() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onColorSelected(int color, boolean fromUser) {
		java.lang.Object[] args = new java.lang.Object[2];
		// The int color is autoboxed to Integer here so it fits the Object array.
		args[0] = color;
		args[1] = fromUser;
		com.tns.Runtime.callJSMethod(this, "onColorSelected", void.class, args);
	}
}
