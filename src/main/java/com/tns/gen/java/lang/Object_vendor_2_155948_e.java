package com.tns.gen.java.lang;

/**
 * Relays list item clicks to a JavaScript onItemClick handler via com.tns.Runtime with four
 * arguments in the listener's order: parent, view, position, id.
 */
public class Object_vendor_2_155948_e implements com.tns.NativeScriptHashCodeProvider, android.widget.AdapterView.OnItemClickListener  {
	public Object_vendor_2_155948_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onItemClick(android.widget.AdapterView parent, android.view.View view, int position, long id) {
		java.lang.Object[] args = new java.lang.Object[4];
		args[0] = parent;
		args[1] = view;
		// position boxes to Integer and id to Long before entering the array.
		args[2] = position;
		args[3] = id;
		com.tns.Runtime.callJSMethod(this, "onItemClick", void.class, args);
	}
}
