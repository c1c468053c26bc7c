package com.tns.gen.java.lang;

/**
 * Relays date picker changes to a JavaScript onDateChanged handler through com.tns.Runtime.
 */
public class Object_vendor_2_193672_e implements com.tns.NativeScriptHashCodeProvider, android.widget.DatePicker.OnDateChangedListener  {
	public Object_vendor_2_193672_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		java.lang.Object[] args = new java.lang.Object[4];
		args[0] = view;
		// Year, month and day box to Integer in that order.
		args[1] = year;
		// monthOfYear is passed through untouched, so it keeps the Android DatePicker convention
		// of 0 for January.
		args[2] = monthOfYear;
		args[3] = dayOfMonth;
		com.tns.Runtime.callJSMethod(this, "onDateChanged", void.class, args);
	}
}
