/*
 * Tests the QNX permissions definition: the fixed list of nine permission ids, the permissions
 * read from a project's descriptor, and writing them back. project creates bar-descriptor.xml or
 * blackberry-tablet.xml under src, or no descriptor at all. The assertions compare entries through
 * ids and enabled, which take the first id of each entry, and read written files back with a DOM
 * parser through listed. Some steps swap the installed SDK through TestSDK to check behaviour when
 * the SDK or its packager is missing.
 */
package com.alrarix.flexide.multiplatform.qnx.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IPlatformPermissions;
import com.adobe.flexide.project.multiplatform.IPlatformPermissionsProvider;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.flexide.multiplatform.qnx.PluginTestRunner;
import com.alrarix.flexide.multiplatform.qnx.TestSDK;
import com.alrarix.tools.bbt.core.model.BlackBerryTabletXML;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

@RunWith(PluginTestRunner.class)
public class IBlackBerryTabletPermissionsDefinitionTest {

	/**
	 * The expected ids in the defined order, which is alphabetical; BlackBerryTabletXMLTest uses
	 * it to index into getDefinedPermissions.
	 */
	static final List<String> IDS = List.of("access_internet", "access_shared", "play_audio", "post_notification",
			"read_device_identifying_information", "read_geolocation", "record_audio", "set_audio_volume", "use_camera");

	private static final IBlackBerryTabletPermissionsDefinition DEFINITION = IBlackBerryTabletPermissionsDefinition.INSTANCE;

	@Test
	public void nineDisabledPermissionsSortedByNameAndCopiedForEachCall() throws Exception {
		List<IPlatformPermissions> defined = DEFINITION.getDefinedPermissions();
		assertEquals(IDS, ids(defined));
		assertEquals("Internet access", defined.get(0).getDescription());
		assertEquals(Messages.IBlackBerryTabletPermissionsDefinition_10, defined.get(4).getDescription());
		assertEquals(Set.of(), enabled(defined));
		// Enabling an entry in one returned list must not change the list from the next call, so
		// each call returns fresh objects.
		defined.get(0).setEnabled(true);
		assertFalse(DEFINITION.getDefinedPermissions().get(0).isEnabled());

		// The first permissionsProviders contribution must expose the same nine ids.
		IPlatformPermissionsProvider provider = (IPlatformPermissionsProvider) Platform.getExtensionRegistry()
				.getConfigurationElementsFor("com.adobe.flexide.multiplatform.permissionsProviders")[0].createExecutableExtension("class");
		assertEquals(IDS, ids(provider.getPlatformPermissions()));
	}

	@Test
	public void aProjectHasThePermissionsThatItsDescriptorLists() throws Exception {
		IMultiPlatformActionScriptProject barDescriptor = project("BarDescriptorApp", "bar-descriptor.xml",
				"<qnx><permission>use_camera</permission><permission>access_internet</permission></qnx>");
		IMultiPlatformActionScriptProject tabletXml = project("TabletXmlApp", "blackberry-tablet.xml", "<qnx><permission>record_audio</permission></qnx>");
		IMultiPlatformActionScriptProject withoutDescriptor = project("NoDescriptorApp", null, null);

		assertEquals(9, DEFINITION.getProjectPermissions(barDescriptor).size());
		assertEquals(Set.of("access_internet", "use_camera"), enabled(DEFINITION.getProjectPermissions(barDescriptor)));
		assertEquals(Set.of("record_audio"), enabled(DEFINITION.getProjectPermissions(tabletXml)));
		// Without a descriptor the full list is still returned, with nothing enabled.
		assertEquals(IDS, ids(DEFINITION.getProjectPermissions(withoutDescriptor)));
		assertEquals(Set.of(), enabled(DEFINITION.getProjectPermissions(withoutDescriptor)));
		// A null project gets the installed SDK. The model it returns for the first project must
		// still carry that descriptor's permissions through the AIR permission set adapter after
		// the second project's model is fetched.
		IBlackBerryTabletSDKDescriptor sdk = IBlackBerryTabletSDKDescriptor.IRegistry.INSTANCE.getSDK(BBTAIRSDK.KIND, null);
		BlackBerryTabletXML held = sdk.getBlackBerryTabletXML(barDescriptor.getProject());
		sdk.getBlackBerryTabletXML(tabletXml.getProject());
		assertEquals(Set.of("access_internet", "use_camera"), enabled(((BlackBerryTabletAIRPermissionSetAdapter) held.getPermissions()).getAIRPermissions()));

		// When the packager tool is removed from a copied SDK, project permissions become an empty
		// list rather than an error.
		File withoutPackager = TestSDK.copy("permissions-without-packager");
		new File(withoutPackager, "bin/blackberry-airpackager").delete();
		TestSDK.writeInstallerConf("1.0.1", withoutPackager);
		TestSDK.useInstalledSDK();
		assertEquals(List.of(), DEFINITION.getProjectPermissions(barDescriptor));
	}

	@Test
	public void persistingListsExactlyTheEnabledPermissionsAndKeepsTheRest() throws Exception {
		// The descriptor holds an element besides permissions so the test can check that
		// persisting keeps it.
		IMultiPlatformActionScriptProject project = project("PersistedApp", "bar-descriptor.xml",
				"<qnx>\n\t<initialWindow><systemChrome>none</systemChrome></initialWindow>\n\t<permission>use_camera</permission>\n\t<permission>access_internet</permission>\n</qnx>\n");
		IFile descriptor = project.getSourceContainers()[0].getFile(new org.eclipse.core.runtime.Path("bar-descriptor.xml"));
		List<IPlatformPermissions> projectPermissions = DEFINITION.getProjectPermissions(project);
		projectPermissions.get(ids(projectPermissions).indexOf("use_camera")).setEnabled(false);
		projectPermissions.get(ids(projectPermissions).indexOf("record_audio")).setEnabled(true);
		// Persisting lists exactly the enabled ids: use_camera is dropped and record_audio added,
		// which leaves access_internet and record_audio.
		DEFINITION.persistPermissions(project, projectPermissions);
		assertEquals(Set.of("access_internet", "record_audio"), listed(read(descriptor)));
		assertEquals(Set.of("access_internet", "record_audio"), enabled(DEFINITION.getProjectPermissions(project)));

		List<IPlatformPermissions> permissions = DEFINITION.getDefinedPermissions();
		permissions.get(IDS.indexOf("access_internet")).setEnabled(true);
		permissions.get(IDS.indexOf("play_audio")).setEnabled(true);
		// A fresh defined list replaces the old permission set entirely, yet systemChrome stays as
		// it was.
		DEFINITION.persistPermissions(project, permissions);
		Document written = read(descriptor);
		assertEquals(Set.of("access_internet", "play_audio"), listed(written));
		assertEquals("none", written.getElementsByTagName("systemChrome").item(0).getTextContent());
		assertEquals(Set.of("access_internet", "play_audio"), enabled(DEFINITION.getProjectPermissions(project)));

		IMultiPlatformActionScriptProject withoutDescriptor = project("CreatedDescriptorApp", null, null);
		List<IPlatformPermissions> defined = DEFINITION.getDefinedPermissions();
		defined.get(IDS.indexOf("record_audio")).setEnabled(true);
		// For a project without a descriptor, persisting creates bar-descriptor.xml in the first
		// source folder with a qnx root.
		DEFINITION.persistPermissions(withoutDescriptor, defined);
		Document created = read(withoutDescriptor.getSourceContainers()[0].getFile(new org.eclipse.core.runtime.Path("bar-descriptor.xml")));
		assertEquals("qnx", created.getDocumentElement().getNodeName());
		assertEquals(Set.of("record_audio"), listed(created));

		// With no SDK installed, persisting a list with nothing enabled must leave the file
		// unchanged; the SDK is restored before the file is read back.
		TestSDK.writeInstallerConf(null, null);
		TestSDK.useInstalledSDK();
		DEFINITION.persistPermissions(project, DEFINITION.getDefinedPermissions());
		TestSDK.writeInstallerConf("1.0.1", TestSDK.LOCATION);
		TestSDK.useInstalledSDK();
		assertEquals(Set.of("access_internet", "play_audio"), listed(read(descriptor)));
	}

	private static IMultiPlatformActionScriptProject project(String name, String descriptor, String content) throws Exception {
		IMultiPlatformActionScriptProject project = PluginTestRunner.createApplicationProject(name);
		if (descriptor != null) {
			PluginTestRunner.createFile(project.getProject(), "src/" + descriptor, content);
		}
		return project;
	}

	private static Document read(IFile file) throws Exception {
		assertTrue(file.exists());
		// Parses from the file-system location, so it sees exactly what was written to disk.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.getLocation().toFile());
	}

	private static Set<String> listed(Document document) {
		Set<String> result = new HashSet<String>();
		NodeList permissions = document.getElementsByTagName("permission");
		for (int i = 0; i < permissions.getLength(); i++) {
			result.add(permissions.item(i).getTextContent());
		}
		return result;
	}

	static List<String> ids(Collection<IPlatformPermissions> permissions) {
		// getPermissionIDs()[0] throws on an entry with no ids.
		return permissions.stream().map(permission -> permission.getPermissionIDs()[0]).collect(Collectors.toList());
	}

	static Set<String> enabled(Collection<IPlatformPermissions> permissions) {
		// Collected as a set, so order and duplicates do not matter.
		return permissions.stream().filter(IPlatformPermissions::isEnabled).map(permission -> permission.getPermissionIDs()[0]).collect(Collectors.toSet());
	}
}
