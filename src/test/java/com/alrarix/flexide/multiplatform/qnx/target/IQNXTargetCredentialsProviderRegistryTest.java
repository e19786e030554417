/*
 * Tests, with a target proxy whose every method returns null, which contributed providers the
 * registry asks for attempts 1, 2 and 4, and in what order.
 */
package com.alrarix.flexide.multiplatform.qnx.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrarix.flexide.multiplatform.qnx.PluginTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class IQNXTargetCredentialsProviderRegistryTest {

	@Test
	public void providersAreAskedByPriorityWhileTheAttemptIsInTheirRange() {
		IQNXTarget target = (IQNXTarget) Proxy.newProxyInstance(IQNXTarget.class.getClassLoader(), new Class<?>[] { IQNXTarget.class },
				(proxy, method, arguments) -> null);
		// CALLS is static and shared by every provider instance, so it is cleared before each
		// request to hold only that request's calls.
		TestCredentialsProvider.CALLS.clear();
		assertEquals("saved", IQNXTargetCredentialsProviderRegistry.INSTANCE.getCredentials(target, 1).getPassword());
		// The empty provider answers null, so the registry goes on, and none is asked after saved
		// answers.
		assertEquals(List.of("empty", "saved"), TestCredentialsProvider.CALLS);

		TestCredentialsProvider.CALLS.clear();
		assertEquals("asking", IQNXTargetCredentialsProviderRegistry.INSTANCE.getCredentials(target, 2).getPassword());
		assertEquals(List.of("empty", "asking"), TestCredentialsProvider.CALLS);

		TestCredentialsProvider.CALLS.clear();
		// Here only the empty provider is asked, and it answers null, so the registry returns
		// null.
		assertNull(IQNXTargetCredentialsProviderRegistry.INSTANCE.getCredentials(target, 4));
		assertEquals(List.of("empty"), TestCredentialsProvider.CALLS);
	}
}
