package com.tns.gen.java.lang;

/**
 * Relays SeekBar drag events to JavaScript handlers through com.tns.Runtime: progress updates with
 * the user flag, plus the start and end of a touch drag. Each call builds its own argument array,
 * and the class keeps no state between calls.
 */
public class Object_vendor_2_239196_e implements com.tns.NativeScriptHashCodeProvider, android.widget.SeekBar.OnSeekBarChangeListener  {
	public Object_vendor_2_239196_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = seekBar;
		args[1] = progress;
		// fromUser is boxed so the JavaScript handler can tell user drags from programmatic
		// progress changes.
		args[2] = fromUser;
		com.tns.Runtime.callJSMethod(this, "onProgressChanged", void.class, args);
	}
	
	public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = seekBar;
		com.tns.Runtime.callJSMethod(this, "onStartTrackingTouch", void.class, args);
	}
	
	public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = seekBar;
		com.tns.Runtime.callJSMethod(this, "onStopTrackingTouch", void.class, args);
	}
}
