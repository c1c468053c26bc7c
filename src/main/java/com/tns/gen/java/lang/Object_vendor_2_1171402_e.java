package com.tns.gen.java.lang;

/**
 * Relays every Animator lifecycle callback to the JavaScript method of the same name through
 * com.tns.Runtime. Each method copies its parameters into a fresh Object array, boxing booleans,
 * and the class holds no fields of its own. The two-argument overloads with isReverse reuse the
 * names onAnimationEnd and onAnimationStart. The JavaScript side therefore receives one name with
 * either one or two arguments and must tell them apart by count.
 */
public class Object_vendor_2_1171402_e implements com.tns.NativeScriptHashCodeProvider, android.animation.Animator.AnimatorListener  {
	public Object_vendor_2_1171402_e() {
		super();
		com.tns.Runtime.initInstance(this);
	}
	
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}
	public int hashCode__super() {
		return super.hashCode();
	}
	
	public void onAnimationCancel(android.animation.Animator animator) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = animator;
		com.tns.Runtime.callJSMethod(this, "onAnimationCancel", void.class, args);
	}
	
	public void onAnimationEnd(android.animation.Animator animator) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = animator;
		com.tns.Runtime.callJSMethod(this, "onAnimationEnd", void.class, args);
	}
	
	public void onAnimationRepeat(android.animation.Animator animator) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = animator;
		com.tns.Runtime.callJSMethod(this, "onAnimationRepeat", void.class, args);
	}
	
	public void onAnimationStart(android.animation.Animator animator) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = animator;
		com.tns.Runtime.callJSMethod(this, "onAnimationStart", void.class, args);
	}
	
	public void onAnimationEnd(android.animation.Animator animator, boolean isReverse) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = animator;
		// The extra isReverse argument is the only thing distinguishing this call from the
		// one-argument onAnimationEnd on the JavaScript side.
		args[1] = isReverse;
		com.tns.Runtime.callJSMethod(this, "onAnimationEnd", void.class, args);
	}
	
	public void onAnimationStart(android.animation.Animator animator, boolean isReverse) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = animator;
		args[1] = isReverse;
		com.tns.Runtime.callJSMethod(this, "onAnimationStart", void.class, args);
	}
}
