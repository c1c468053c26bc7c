package com.tns.gen.java.lang;

/**
 * Relays NumberPicker value changes to a JavaScript onValueChange handler with the picker, the old
 * value and the new value.
 */
public class Object_vendor_2_206149_e implements com.tns.NativeScriptHashCodeProvider, android.widget.NumberPicker.OnValueChangeListener  {
	public Object_vendor_2_206149_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = picker;
		args[1] = oldVal;
		// The old value precedes the new value, matching the listener's parameter order.
		args[2] = newVal;
		com.tns.Runtime.callJSMethod(this, "onValueChange", void.class, args);
	}
}
