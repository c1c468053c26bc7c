package com.tns.gen.java.lang;

/**
 * Lets JavaScript supply the text a NumberPicker shows for each value: format forwards the int and
 * returns the JavaScript result as a String.
 */
public class Object_vendor_2_205877_e implements com.tns.NativeScriptHashCodeProvider, android.widget.NumberPicker.Formatter  {
	public Object_vendor_2_205877_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public String format(int value) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = value;
		Object result = com.tns.Runtime.callJSMethod(this, "format", String.class, args);
		// A null result passes through this cast unchanged.
		return (String)result;
	}
}
