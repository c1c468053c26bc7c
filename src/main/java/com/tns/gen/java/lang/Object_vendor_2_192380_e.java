package com.tns.gen.java.lang;

/**
 * Relays time picker changes to a JavaScript onTimeChanged handler, passing the picker, hour of
 * day and minute in that order.
 */
public class Object_vendor_2_192380_e implements com.tns.NativeScriptHashCodeProvider, android.widget.TimePicker.OnTimeChangedListener  {
	public Object_vendor_2_192380_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onTimeChanged(android.widget.TimePicker view, int hourOfDay, int minute) {
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = view;
		// Both ints box to Integer; the array order is the argument order the JavaScript handler
		// sees.
		args[1] = hourOfDay;
		args[2] = minute;
		com.tns.Runtime.callJSMethod(this, "onTimeChanged", void.class, args);
	}
}
