/*
 * Relays view clicks to a JavaScript onClick handler via com.tns.Runtime, passing the clicked view
 * as the single argument.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_1034464_e implements com.tns.NativeScriptHashCodeProvider, android.view.View.OnClickListener  {
	public Object_vendor_2_1034464_e() {
		super();
		// Must precede any callback, since each one passes this instance to the runtime as the
		// call target.
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onClick(android.view.View view) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = view;
		com.tns.Runtime.callJSMethod(this, "onClick", void.class, args);
	}
}
