/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: adapts objects to a type. */
package com.alrarix.tools.bbt.core.utils;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

public class Adaptables {

	/**
	 * Returns the object as the type: itself when it is one, else what it or the adapter manager adapts it to; null otherwise.
	 */
	public static <T> T adapt(Object adaptable, Class<T> type) {
		if (adaptable == null || type.isInstance(adaptable)) {
			return type.cast(adaptable);
		}
		if (adaptable instanceof IAdaptable) {
			T result = ((IAdaptable) adaptable).getAdapter(type);
			if (result != null) {
				return result;
			}
		}
		return Platform.getAdapterManager().getAdapter(adaptable, type);
	}
}
