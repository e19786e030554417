/*
 * Tests the blackberry-tablet.xml model. Reading a file turns its permission elements into enabled
 * entries of the full defined list, a file without exactly one qnx element is refused, and persist
 * writes the enabled permissions back indented by two spaces.
 */
package com.alrarix.flexide.multiplatform.qnx.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.alrarix.flexide.multiplatform.qnx.PluginTestRunner;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PluginTestRunner.class)
public class BlackBerryTabletXMLTest {

	@Test
	public void readingEnablesTheListedPermissions() throws Exception {
		IProject project = PluginTestRunner.createProject("ReadModelApp", "platforms=\n");
		IFile xml = PluginTestRunner.createFile(project, "blackberry-tablet.xml",
				"<qnx>\n  <permission>record_audio</permission>\n  <permission>use_camera</permission>\n</qnx>\n");
		List<IPlatformPermissions> permissions = new BlackBerryTabletXML(xml).getPermissions();
		// Reading yields every defined permission in the defined order, with only the listed ones
		// enabled.
		assertEquals(IBlackBerryTabletPermissionsDefinitionTest.IDS, IBlackBerryTabletPermissionsDefinitionTest.ids(permissions));
		assertEquals(Set.of("record_audio", "use_camera"), IBlackBerryTabletPermissionsDefinitionTest.enabled(permissions));
	}

	@Test
	public void aFileWithoutExactlyOneQnxElementIsInvalid() throws Exception {
		IProject project = PluginTestRunner.createProject("InvalidModelApp", "platforms=\n");
		// One file has no qnx element and the other has two; both must fail with the same combined
		// message.
		IFile none = PluginTestRunner.createFile(project, "none.xml", "<application><permission>use_camera</permission></application>");
		IFile two = PluginTestRunner.createFile(project, "two.xml", "<root><qnx/><qnx/></root>");
		for (IFile xml : new IFile[] { none, two }) {
			try {
				new BlackBerryTabletXML(xml);
				fail(xml.getName() + " was read");
			} catch (CoreException e) {
				assertEquals(Messages.BlackBerryTabletXML_invalidXML2 + Messages.BlackBerryTabletXML_invalidXML, e.getMessage());
			}
		}
	}

	@Test
	public void persistWritesTheEnabledPermissionsIndented() throws Exception {
		IProject project = PluginTestRunner.createProject("PersistModelApp", "platforms=\n");
		// The file is not created first, so the model starts without it and persist writes it at
		// the file's location.
		IFile xml = project.getFile("blackberry-tablet.xml");
		BlackBerryTabletXML model = new BlackBerryTabletXML(xml);
		List<IPlatformPermissions> permissions = IBlackBerryTabletPermissionsDefinition.INSTANCE.getDefinedPermissions();
		permissions.get(IBlackBerryTabletPermissionsDefinitionTest.IDS.indexOf("access_internet")).setEnabled(true);
		permissions.get(IBlackBerryTabletPermissionsDefinitionTest.IDS.indexOf("play_audio")).setEnabled(true);
		model.setPermissions(permissions);
		model.persist(xml.getLocation());
		// Line endings are normalised so the check does not depend on whether the writer emits
		// CRLF.
		String written = Files.readString(xml.getLocation().toFile().toPath()).replace("\r\n", "\n");
		assertTrue(written, written.contains("<qnx>\n  <permission>access_internet</permission>\n  <permission>play_audio</permission>\n</qnx>"));
	}
}
