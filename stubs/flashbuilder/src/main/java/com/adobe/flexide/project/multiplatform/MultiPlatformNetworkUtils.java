/* Stand-in for Flash Builder (the host): the network interfaces a debug host can be reached on. */
package com.adobe.flexide.project.multiplatform;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPlatformNetworkUtils {

	/**
	 * Returns the interfaces that are up, not loopback, and have an IPv4 address.
	 */
	public static List<NetworkInterface> getAcceptableNetworkInterfaces() {
		List<NetworkInterface> result = new ArrayList<NetworkInterface>();
		try {
			for (NetworkInterface netif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (netif.isUp() && !netif.isLoopback() && getPreferredInetAddressForNetworkInterface(netif) != null) {
					result.add(netif);
				}
			}
		} catch (SocketException e) {
			// no interfaces can be listed
		}
		return result;
	}

	public static NetworkInterface getPreferredNetworkInterface() {
		List<NetworkInterface> interfaces = getAcceptableNetworkInterfaces();
		return interfaces.isEmpty() ? null : interfaces.get(0);
	}

	public static InetAddress getPreferredInetAddressForNetworkInterface(NetworkInterface netif) {
		for (InetAddress address : Collections.list(netif.getInetAddresses())) {
			if (address instanceof Inet4Address) {
				return address;
			}
		}
		return null;
	}
}
