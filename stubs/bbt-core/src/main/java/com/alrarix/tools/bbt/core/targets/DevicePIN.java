/* Replacement for the maker's core plug-in com.alrarix.tools.bbt.core: a device's PIN, compared without regard to case. */
package com.alrarix.tools.bbt.core.targets;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public final class DevicePIN {

	/** The PINs that simulators report. */
	public static final Set<DevicePIN> SIMULATOR_PINS = Collections.singleton(new DevicePIN("0x00000000")); //$NON-NLS-1$

	private final String pin;

	public DevicePIN(String pin) {
		this.pin = pin.trim().toLowerCase(Locale.ROOT);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof DevicePIN && pin.equals(((DevicePIN) other).pin);
	}

	@Override
	public int hashCode() {
		return pin.hashCode();
	}

	@Override
	public String toString() {
		return pin;
	}
}
