/*
 * Checks the isBlackBerryTabletPlatform property, evaluated through a core expression built from a
 * test element, with an installed SDK set up. It holds for a file of a project whose platforms
 * include this platform, and not for a project with no platforms.
 */
package com.alrarix.flexide.multiplatform.qnx;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.core.resources.IProject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Element;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletPropertyTesterTest {

	@Test
	public void isBlackBerryTabletPlatformHoldsForAQnxProjectWithAnSDK() throws Exception {
		// Writes the installer's configuration for version 1.0.1 with the SDK's location, then has
		// the provider take it, so an SDK is present.
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION);
		TestSDK.useInstalledSDK();
		IProject qnxProject = PluginTestRunner.createProject("QnxTestedApp", "platforms=" + BlackBerryTabletPlatform.ID + "\n");
		IProject otherProject = PluginTestRunner.createProject("OtherTestedApp", "platforms=\n");

		// A bare test element with only the property attribute. The expression is evaluated with
		// the project's settings file as the default variable.
		Element test = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("test");
		test.setAttribute("property", "com.alrarix.flexide.multiplatform.qnx.isBlackBerryTabletPlatform");
		Expression expression = ExpressionConverter.getDefault().perform(test);

		assertEquals(EvaluationResult.TRUE, expression.evaluate(new EvaluationContext(null, qnxProject.getFile(".actionScriptProperties"))));
		assertEquals(EvaluationResult.FALSE, expression.evaluate(new EvaluationContext(null, otherProject.getFile(".actionScriptProperties"))));
	}
}
