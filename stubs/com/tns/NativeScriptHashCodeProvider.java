// Stand-in for the JavaScript runtime's interface (the runtime's engine runs only on Android devices).
package com.tns;

/** Lets the JavaScript side reach Object's own equals and hashCode on a proxy. */
public interface NativeScriptHashCodeProvider {
	boolean equals__super(Object other);

	int hashCode__super();
}
