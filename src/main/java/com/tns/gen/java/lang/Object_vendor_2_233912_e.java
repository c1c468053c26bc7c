package com.tns.gen.java.lang;

/**
 * Lets JavaScript build the view shown for a tab: createTabContent forwards the tab tag and
 * returns the runtime's result as an Android View.
 */
public class Object_vendor_2_233912_e implements com.tns.NativeScriptHashCodeProvider, android.widget.TabHost.TabContentFactory  {
	public Object_vendor_2_233912_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public android.view.View createTabContent(String tag) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = tag;
		Object result = com.tns.Runtime.callJSMethod(this, "createTabContent", android.view.View.class, args);
		// The cast expects the JavaScript side to hand back a View; null passes through.
		return (android.view.View)result;
	}
}
