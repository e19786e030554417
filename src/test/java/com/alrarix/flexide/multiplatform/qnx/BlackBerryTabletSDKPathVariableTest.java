/*
 * Checks that the SDK path variable resolves to the installed SDK's folder while the installer's
 * configuration names it, and to null once that configuration is removed and read again.
 */
package com.alrarix.flexide.multiplatform.qnx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletSDKPathVariableTest {

	@Test
	public void resolvesToTheSDKsBasePathAndToNullWithoutAnSDK() throws Exception {
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION);
		TestSDK.useInstalledSDK();
		assertEquals(TestSDK.LOCATION, new BlackBerryTabletSDKPathVariable().resolvePath(null).toFile());

		TestSDK.writeInstallerConf(null, null);
		TestSDK.useInstalledSDK();
		assertNull(new BlackBerryTabletSDKPathVariable().resolvePath(null));
	}
}
