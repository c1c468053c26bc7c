package com.tns.gen.java.lang;

/**
 * Relays SearchView text changes and submits to JavaScript handlers and returns their boolean
 * answers, which SearchView reads as whether the event was handled.
 */
public class Object_vendor_2_227156_e implements com.tns.NativeScriptHashCodeProvider, androidx.appcompat.widget.SearchView.OnQueryTextListener  {
	public Object_vendor_2_227156_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public boolean onQueryTextChange(String newText) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = newText;
		Object result = com.tns.Runtime.callJSMethod(this, "onQueryTextChange", boolean.class, args);
		// Unboxing the Boolean throws NullPointerException if the runtime returns null.
		return (Boolean)result;
	}
	
	public boolean onQueryTextSubmit(String query) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = query;
		// Submit follows the same unboxing rule as text changes.
		Object result = com.tns.Runtime.callJSMethod(this, "onQueryTextSubmit", boolean.class, args);
		return (Boolean)result;
	}
}
