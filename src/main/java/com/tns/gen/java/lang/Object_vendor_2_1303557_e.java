package com.tns.gen.java.lang;

/**
 * Relays checked-state changes of a compound button to a JavaScript onCheckedChanged handler,
 * passing the button and its new state.
 */
public class Object_vendor_2_1303557_e implements com.tns.NativeScriptHashCodeProvider, android.widget.CompoundButton.OnCheckedChangeListener  {
	public Object_vendor_2_1303557_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = buttonView;
		// isChecked is boxed to Boolean so it fits the Object array.
		args[1] = isChecked;
		com.tns.Runtime.callJSMethod(this, "onCheckedChanged", void.class, args);
	}
}
