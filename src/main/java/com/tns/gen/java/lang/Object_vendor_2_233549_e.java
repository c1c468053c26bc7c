package com.tns.gen.java.lang;

/**
 * Relays tab changes to a JavaScript onTabChanged handler, passing the new tab's id string
 * unchanged.
 */
public class Object_vendor_2_233549_e implements com.tns.NativeScriptHashCodeProvider, android.widget.TabHost.OnTabChangeListener  {
	public Object_vendor_2_233549_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onTabChanged(String tabId) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = tabId;
		// The void return type tells the runtime no result is expected.
		com.tns.Runtime.callJSMethod(this, "onTabChanged", void.class, args);
	}
}
