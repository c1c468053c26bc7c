package com.tns.gen.java.lang;

/**
 * Relays androidx Transition lifecycle callbacks (cancel, end, pause, resume, start) to same-named
 * JavaScript methods through com.tns.Runtime. Each method builds a new Object array holding the
 * transition and, where present, the boxed isReverse flag, then calls the runtime with a void
 * return type. The class keeps no fields, so it holds no state of its own between callbacks. The
 * isReverse overloads share names with the one-argument versions, so a JavaScript handler for
 * onTransitionEnd or onTransitionStart is reached with either one or two arguments.
 */
public class Object_vendor_2_1173033_e implements com.tns.NativeScriptHashCodeProvider, androidx.transition.Transition.TransitionListener  {
	public Object_vendor_2_1173033_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onTransitionCancel(androidx.transition.Transition transition) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = transition;
		com.tns.Runtime.callJSMethod(this, "onTransitionCancel", void.class, args);
	}
	
	public void onTransitionEnd(androidx.transition.Transition transition) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = transition;
		com.tns.Runtime.callJSMethod(this, "onTransitionEnd", void.class, args);
	}
	
	public void onTransitionPause(androidx.transition.Transition transition) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = transition;
		com.tns.Runtime.callJSMethod(this, "onTransitionPause", void.class, args);
	}
	
	public void onTransitionResume(androidx.transition.Transition transition) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = transition;
		com.tns.Runtime.callJSMethod(this, "onTransitionResume", void.class, args);
	}
	
	public void onTransitionStart(androidx.transition.Transition transition) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = transition;
		com.tns.Runtime.callJSMethod(this, "onTransitionStart", void.class, args);
	}
	
	public void onTransitionEnd(androidx.transition.Transition transition, boolean isReverse) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = transition;
		// The boxed isReverse as a second element is what lets the JavaScript side tell this
		// overload apart from the one-argument onTransitionEnd.
		args[1] = isReverse;
		com.tns.Runtime.callJSMethod(this, "onTransitionEnd", void.class, args);
	}
	
	public void onTransitionStart(androidx.transition.Transition transition, boolean isReverse) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = transition;
		args[1] = isReverse;
		com.tns.Runtime.callJSMethod(this, "onTransitionStart", void.class, args);
	}
}
