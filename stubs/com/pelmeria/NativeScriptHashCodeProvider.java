// Stand-in for the JavaScript runtime's interface (the runtime is an engine that no registry serves).
package com.pelmeria;

/** Lets the JavaScript side reach Object's own equals and hashCode on a proxy. */
public interface NativeScriptHashCodeProvider {
	boolean equals__super(Object other);

	int hashCode__super();
}
