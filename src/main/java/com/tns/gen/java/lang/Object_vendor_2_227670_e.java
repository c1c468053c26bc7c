package com.tns.gen.java.lang;

/**
 * Relays the SearchView close request to a JavaScript onClose handler and returns its boolean,
 * which SearchView reads as whether the default close behavior is overridden.
 */
public class Object_vendor_2_227670_e implements com.tns.NativeScriptHashCodeProvider, androidx.appcompat.widget.SearchView.OnCloseListener  {
	public Object_vendor_2_227670_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public boolean onClose() {
		java.lang.Object[] args = new java.lang.Object[0];
		Object result = com.tns.Runtime.callJSMethod(this, "onClose", boolean.class, args);
		// A null result would throw on unboxing.
		return (Boolean)result;
	}
}
