package com.tns.gen.java.lang;

/**
 * Relays an image worker's load-finished signal to a JavaScript onImageLoaded handler, passing
 * only whether loading succeeded.
 */
public class Object_vendor_2_202143_e implements com.tns.NativeScriptHashCodeProvider, org.nativescript.widgets.image.Worker.OnImageLoadedListener  {
	public Object_vendor_2_202143_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onImageLoaded(boolean success) {
		java.lang.Object[] args = new java.lang.Object[1];
		// success is boxed to Boolean for the Object array.
		args[0] = success;
		com.tns.Runtime.callJSMethod(this, "onImageLoaded", void.class, args);
	}
}
