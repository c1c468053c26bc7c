// Stand-in for the JavaScript runtime (its engine is native code that runs only on Android devices).
// Here the JavaScript object behind a proxy is a plain Java object: its public methods are its JavaScript methods.
package com.tns;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class Runtime {
	private static final ThreadLocal<Object> creating = new ThreadLocal<>();
	private static final Map<Object, Object> bound = Collections.synchronizedMap(new WeakHashMap<>());

	private Runtime() {
	}

	/** Creates a proxy of the given class, bound to the JavaScript object that creates it. */
	public static <T> T createProxy(Class<T> proxyClass, Object jsObject) throws ReflectiveOperationException {
		creating.set(jsObject);
		try {
			return proxyClass.getConstructor().newInstance();
		} finally {
			creating.remove();
		}
	}

	public static void initInstance(Object proxy) {
		bound.put(proxy, creating.get());
	}

	public static Object callJSMethod(Object proxy, String methodName, Class<?> returnType, Object[] args) {
		return callJSMethod(proxy, methodName, returnType, false, args);
	}

	/** Calls the bound object's method of that name that takes as many arguments, and hands back its result. */
	public static Object callJSMethod(Object proxy, String methodName, Class<?> returnType, boolean isConstructor, Object[] args) {
		Object jsObject = bound.get(proxy);
		if (jsObject == null) {
			throw new IllegalStateException("No JavaScript object is bound to " + proxy.getClass().getName());
		}
		for (Method method : jsObject.getClass().getMethods()) {
			if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				try {
					return method.invoke(jsObject, args);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalStateException("The JavaScript object has no method " + methodName + " taking " + args.length + " arguments");
	}
}
