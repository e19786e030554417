/*
 * Supplies SDK descriptors for tablet projects in an Eclipse-based IDE. The provider finds one
 * default SDK location, either from an install conf file in the host's local app directory or from
 * a stored preference, and caches a descriptor built on that path. The cache is cleared when the
 * host configuration, signing registry, descriptor registry or either SDK preference changes, and
 * a weakly held preference listener then tells the registry to refresh. The nested descriptor
 * reads its name and version from the SDK's description XML and conf file, and hands out signer,
 * packager, deployer, permission and validator objects bound to its path.
 */
package com.alrarix.flexide.multiplatform.qnx.sdk;

import com.adobe.flexbuilder.project.actionscript.ActionScriptCore;
import com.adobe.flexbuilder.project.actionscript.IActionScriptProject;
import com.adobe.flexide.project.multiplatform.IMultiPlatformActionScriptProject;
import com.adobe.flexide.project.multiplatform.IPlatform;
import com.adobe.flexide.project.multiplatform.MultiPlatformProjectCore;
import com.alrarix.flexide.multiplatform.qnx.BBTAIRSDK;
import com.alrarix.flexide.multiplatform.qnx.BlackBerryTabletPlugin;
import com.alrarix.flexide.multiplatform.qnx.Messages;
import com.alrarix.flexide.multiplatform.qnx.permissions.BlackBerryTabletAIRPermissionSetAdapter;
import com.alrarix.tools.bbt.core.BlackBerryTabletCorePlugin;
import com.alrarix.tools.bbt.core.BlackBerryTabletHostConfiguration;
import com.alrarix.tools.bbt.core.deployment.BarDeployerTool;
import com.alrarix.tools.bbt.core.model.BlackBerryTabletXML;
import com.alrarix.tools.bbt.core.packaging.AbstractBarPackagerTool;
import com.alrarix.tools.bbt.core.packaging.AirBarPackagerTool;
import com.alrarix.tools.bbt.core.permissions.IPermissionSet;
import com.alrarix.tools.bbt.core.sdk.BlackBerryTabletSDKValidator;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKDescriptor;
import com.alrarix.tools.bbt.core.sdk.IBlackBerryTabletSDKValidator;
import com.alrarix.tools.bbt.core.sdk.ISDKKind;
import com.alrarix.tools.bbt.core.signing.BarSignerTool;
import com.alrarix.tools.bbt.core.signing.ISigningCredentialsProviderRegistry;
import com.alrarix.tools.bbt.core.utils.Adaptables;
import com.alrarix.tools.bbt.core.utils.BlackberryTabletSDKUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BlackBerryTabletAIRSDKProvider implements IBlackBerryTabletSDKDescriptor.IProvider {
	
	/**
	 * Holds the provider only through a WeakReference, so being registered in the preference store
	 * does not keep the provider alive; once the provider is collected, the next event unregisters
	 * this listener.
	 */
	private static class SDKPreferenceListener implements IEclipsePreferences.IPreferenceChangeListener {
		private WeakReference<BlackBerryTabletAIRSDKProvider> ref;

		private SDKPreferenceListener(BlackBerryTabletAIRSDKProvider provider) {
			ref = new WeakReference<BlackBerryTabletAIRSDKProvider>(provider);
		}

		@Override
		public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
			BlackBerryTabletAIRSDKProvider provider = ref.get();
			if (provider == null) {
				BlackBerryTabletPlugin.getDefault().getPreferenceStore().removePreferenceChangeListener(this);
		    }
			else if ("com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path".equals(event.getKey()) || "com.alrarix.flexide.multiplatform.qnx.use_latest_installed_sdk".equals(event.getKey())) { //$NON-NLS-1$ //$NON-NLS-2$
				provider.defaultDescriptor = null;
				provider.registry.providerChanged(provider);
			}
		}
		
		public static void create(BlackBerryTabletAIRSDKProvider provider) {
			BlackBerryTabletPlugin.getDefault().getPreferenceStore().addPreferenceChangeListener(new SDKPreferenceListener(provider));
		}
	}
	
	/**
	 * Built lazily by getDefaultSDKDescriptor; null means it is rebuilt on the next request, which
	 * is how every setter and the listener invalidate it.
	 */
	private IBlackBerryTabletSDKDescriptor defaultDescriptor;
	private IBlackBerryTabletSDKDescriptor.IRegistry registry;
	private BlackBerryTabletHostConfiguration hostConfig;
	private ISigningCredentialsProviderRegistry signingCredentialsRegistry;
	
	public BlackBerryTabletAIRSDKProvider() {
		// Registers one listener per provider, and it stays registered until the provider is
		// collected and another preference event arrives.
		SDKPreferenceListener.create(this);
	}
	
	@Override
	public ISDKKind getPlatformKind() {
		return BBTAIRSDK.KIND;
	}

	@Override
	public IBlackBerryTabletSDKDescriptor getSDKDescriptor(IProject project) {
		IBlackBerryTabletSDKDescriptor result = null;

		// A null project asks for the default SDK; a project without the tablet platform gets
		// null.
		if (project == null || isBlackBerryTabletAIRProject(project)) {
			result = getDefaultSDKDescriptor();
		}

		return result;
	}
	
	/**
	 * With use_latest_installed_sdk true, which is also the default when unset, the path comes
	 * from the install conf file. Otherwise the stored path is used, and if none is stored the
	 * install location is detected and saved. When no path is found the cache stays null, so the
	 * next call tries again. hostConfig must be set first, because loadFromInstall reads its local
	 * app directory.
	 */
	private IBlackBerryTabletSDKDescriptor getDefaultSDKDescriptor() {
		if(defaultDescriptor == null) {
			boolean useInstall = BlackBerryTabletPlugin.getDefault().getPreferenceStore().getBoolean("com.alrarix.flexide.multiplatform.qnx.use_latest_installed_sdk", true); //$NON-NLS-1$
			String sdkPath = null;
			if (useInstall) {
				sdkPath = loadFromInstall();
			} else {
				sdkPath = BlackBerryTabletPlugin.getDefault().getPreferenceStore().get("com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path", null); //$NON-NLS-1$
				if(sdkPath == null) {
					sdkPath = loadFromInstall();
					// Store the detected install location as the configured SDK path
					setBlackBerryTabletSDKPath(sdkPath);
				}
			}

			defaultDescriptor = sdkPath == null ? null : new BBTAIRSDKDescriptor(hostConfig, new Path(sdkPath), signingCredentialsRegistry);
		}
		
		return defaultDescriptor;
	}

	private boolean isBlackBerryTabletAIRProject(IProject project) {
		boolean result = false;
		IActionScriptProject iasProject = ActionScriptCore.getProject(project);
		// Gives true only for a multi-platform project that lists the platform id ending in
		// qnx.platform; any other project, or one that cannot be adapted, gives false.
		if (MultiPlatformProjectCore.isMultiPlatformProject(iasProject)) {
			IMultiPlatformActionScriptProject mpProject = Adaptables.adapt(iasProject,
					IMultiPlatformActionScriptProject.class);
			if (mpProject != null) {
				for (IPlatform nextPlatform : mpProject.getMultiPlatformProjectSettings().getPlatforms()) {
					if ("com.alrarix.flexide.multiplatform.qnx.platform".equals(nextPlatform.getPlatformId())) { //$NON-NLS-1$
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}
	
	@Override
	public void setHostConfiguration(BlackBerryTabletHostConfiguration config) {
		// The setters compare by identity, so only a different object drops the cached descriptor;
		// passing the same instance again keeps it.
		if(hostConfig != config) {
			hostConfig = config;
			defaultDescriptor = null;
		}
	}
	
	@Override
	public void setSigningCredentialsRegistry(ISigningCredentialsProviderRegistry registry) {
		if (signingCredentialsRegistry != registry) {
			signingCredentialsRegistry = registry;
			defaultDescriptor = null;
		}
	}
	
	@Override
	public void setRegistry(IBlackBerryTabletSDKDescriptor.IRegistry registry) {
		if(this.registry != registry) {
			this.registry = registry;
			defaultDescriptor = null;
		}
	}
	
	/**
	 * Static, so it can be called without a provider. A non-blank path is first checked through a
	 * throwaway descriptor that has a fresh host configuration and no signing registry; a failing
	 * status is returned and nothing is stored. A null or blank path removes the key instead, and
	 * that key is one the SDKPreferenceListener reacts to.
	 */
	public static IStatus setBlackBerryTabletSDKPath(String sdkPath) {
		IEclipsePreferences pref = BlackBerryTabletPlugin.getDefault().getPreferenceStore();
		if (sdkPath != null && sdkPath.trim().length() != 0) {
			// Validate the path with a temporary descriptor before storing it
			BBTAIRSDKDescriptor descriptor = new BBTAIRSDKDescriptor(new BlackBerryTabletHostConfiguration(), new Path(sdkPath), null);
			IStatus status = descriptor.getValidator().validate();
			if (!status.isOK()) {
				return status;
			}
			
			pref.put("com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path", sdkPath); //$NON-NLS-1$
		} else {
			pref.remove("com.alrarix.flexide.multiplatform.qnx.blackberry_tablet_sdk_path"); //$NON-NLS-1$
		}

		try {
			// Flush writes the change to the backing store; if it fails, an error status is
			// returned although the in-memory preference has already changed.
			pref.flush();
		} catch (BackingStoreException e) {
			return new Status(IStatus.ERROR, "com.alrarix.flexide.multiplatform.qnx", Messages.getString("BlackBerryTabletSDKException.SDKPathNotSaved")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return Status.OK_STATUS;
	}

	private String loadFromInstall() {
		String result = null;
		// Looks for blackberry-tablet-sdk.conf directly under the local app directory; a missing
		// file, or one without installLocation, gives null.
		File confFile = hostConfig.getLocalAppDir().addTrailingSeparator().append("blackberry-tablet-sdk.conf").toFile(); //$NON-NLS-1$
		if(confFile.exists() && confFile.isFile()) {
			Properties contents = new Properties();
			InputStream input = null;
			try {
				input = new FileInputStream(confFile);
				contents.load(input);
				result = contents.getProperty("installLocation", null); //$NON-NLS-1$
			} catch (IOException e) {
				// Read errors are logged and leave the result null, which callers treat as no SDK
				// found.
				BlackBerryTabletPlugin.getDefault().getLog().log(BlackBerryTabletPlugin.createStatus(e.getLocalizedMessage()));
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						// Ignore on close
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Describes one SDK install rooted at path. Name and version are fixed at construction; tool
	 * objects are created new on each call, while permissions and the packager version are cached
	 * per descriptor.
	 */
	public static class BBTAIRSDKDescriptor extends PlatformObject implements IBlackBerryTabletSDKDescriptor {
		private static final String BAR_DESCRIPTOR_COMPATIBLE_PACKAGER_VERSION = "1.3.0"; //$NON-NLS-1$
		private String name;
		private String version;
		
		private Path path;
		private IPermissionSet permissions;
		
		private BlackBerryTabletHostConfiguration hostConfig;
		private ISigningCredentialsProviderRegistry signingCredentialsRegistry;
		
		private String packagerVersion;
		
		/**
		 * Order matters: the description XML sets name and version, and if either is missing or
		 * empty both fall back to the defaults; the conf file runs next and its version key, when
		 * present, wins. Example: the XML gives version 2.0 and the conf says version=2.1, so
		 * getVersion returns 2.1; with no version key, getProperty keeps 2.0.
		 */
		BBTAIRSDKDescriptor(BlackBerryTabletHostConfiguration hostConfig, Path path, ISigningCredentialsProviderRegistry signingCredentialsRegistry) {
			this.hostConfig = hostConfig;
			this.path = path;
			this.signingCredentialsRegistry = signingCredentialsRegistry;
			if(!parseFlexDescription(getBasePath().append("flex-sdk-description.xml").toFile())) { //$NON-NLS-1$
				name = "BlackBerry Tablet OS SDK for Adobe AIR"; //$NON-NLS-1$
				version = "1.0.1"; //$NON-NLS-1$
			}
			parseConfFile(getBasePath().append("blackberry-tablet-sdk.conf").toFile()); //$NON-NLS-1$
		}
		
		
		@Override
		public ISDKKind getPlatformKind() {
			return BBTAIRSDK.KIND;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getVersion() {
			return version;
		}
		
		@Override
		public IPath getBasePath() {
			return path;
		}
		
		@Override
		public IPath getToolsPath() {
			// Tools are expected in bin directly under the base path.
			return getBasePath().addTrailingSeparator().append("bin");
		}

		@Override
		public BarSignerTool getBarSigner() {
			return new BarSignerTool(this, hostConfig, signingCredentialsRegistry);
		}

		@Override
		public AbstractBarPackagerTool getBarPackager() {
			return new AirBarPackagerTool(this, hostConfig);
		}

		@Override
		public BarDeployerTool getBarDeployer() {
			return new BarDeployerTool(this, hostConfig);
		}

		@Override
		public IPermissionSet getPermissions() {
			// The adapter is created once and kept; each call returns its fork() and not the
			// cached set itself.
			if(permissions == null) {
				permissions = new BlackBerryTabletAIRPermissionSetAdapter(this);
			}

			return permissions.fork();
		}
		
		public String getBarPackagerVersion() {
			// The packager is queried until a non-null version comes back; a null result is not
			// cached, so later calls query again.
			if(packagerVersion == null) {
				AbstractBarPackagerTool packager = getBarPackager();
				packagerVersion = (packager == null) ? null : packager.getVersion(null);
			}
			return packagerVersion;
		}

		public boolean isPackagerVersionCached() {
			if (packagerVersion != null)
				return true;
			else return false;
		}

		/**
		 * True when compareVersions ranks the packager version at or above 1.3.0; false when no
		 * version could be read.
		 */
		private boolean canUseNewDescriptorFileName() {
			String pver = getBarPackagerVersion();
			if (pver != null && BlackberryTabletSDKUtils.compareVersions(pver, BAR_DESCRIPTOR_COMPATIBLE_PACKAGER_VERSION) >= 0) {
				return true;
			}
			return false;
		}

		@Override
		public BlackBerryTabletXML getBlackBerryTabletXML(IResource context) {
			BlackBerryTabletXML result = null;
			IActionScriptProject proj = ActionScriptCore.getProject(context);
			if (proj != null) {
				// The first source container is used, so the project needs at least one. The older
				// name blackberry-tablet.xml wins whenever that file exists; the short-circuit
				// means the packager is queried only when the file is absent, and a null file
				// switches names without any query.
				IFile file = proj.getSourceContainers()[0].getFile(new Path("blackberry-tablet.xml")); //$NON-NLS-1$
				if (file == null || (!file.exists() && canUseNewDescriptorFileName())) {
					file = proj.getSourceContainers()[0].getFile(new Path("bar-descriptor.xml")); //$NON-NLS-1$
				}
				if (file != null) {
					InputStream template = null;
					try {
						// The template comes from the plugin bundle's /templates folder; if
						// opening fails, the error is logged and the XML model gets a null
						// template.
						template = FileLocator.openStream(BlackBerryTabletPlugin.getDefault().getBundle(), 
								new Path("/templates").append("bar-descriptor.xml"), false); //$NON-NLS-1$ //$NON-NLS-2$
					} catch (IOException e) {
						BlackBerryTabletCorePlugin.error(e);
					}
					result = new BlackBerryTabletXML.DOMImpl(file, this, template);
				}
			}
			return result;
		}
		
		/**
		 * Returns true only when both name and version end up non-empty.
		 */
		boolean parseFlexDescription(File xmlFile) {
			XMLHandler handler = new XMLHandler();
		    // An exception from any setFeature call or from parsing lands in the catch, so parsing
		    // stops and the fields keep whatever was set so far.
		    try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
				factory.newSAXParser().parse(xmlFile, handler);
			} catch (Exception e) {
				// Missing or unreadable description falls back to defaults
			}

		    // Also sees values set before parsing, since the fields are not reset here.
		    if(name == null || name.equals("") || version == null || version.equals("")) {
		    	return false;
		    }

			return true;
		}

		/**
		 * Reads only the version key; the result is true when the file was loaded, even if it had
		 * no version.
		 */
		boolean parseConfFile(File confFile) {
			boolean result = false;
			if(confFile.exists() && confFile.isFile()) {
				Properties contents = new Properties();
				InputStream input = null;
				try {
					input = new FileInputStream(confFile);
					contents.load(input);
					version = contents.getProperty("version", version); //$NON-NLS-1$
					result = true;
				} catch (IOException e) {
					BlackBerryTabletPlugin.getDefault().getLog().log(BlackBerryTabletPlugin.createStatus(e.getLocalizedMessage()));
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							// Ignore on close
						}
					}
				}
			}
			return result;
		}

		@Override
		public IBlackBerryTabletSDKValidator getValidator() {
			// The validator gets the combined required tools of signer, packager and deployer; the
			// signer is built with this descriptor's signing registry, which is null for the
			// temporary descriptor used to check a path.
			List<IPath> tools = new ArrayList<IPath>();
			tools.addAll(getBarSigner().getRequiredTools());
			tools.addAll(getBarPackager().getRequiredTools());
			tools.addAll(getBarDeployer().getRequiredTools());
			return new BlackBerryTabletSDKValidator(this, tools);
		}
		
		/**
		 * Collects the text of name and version elements once a flex-sdk-description element has
		 * started.
		 */
		private class XMLHandler extends DefaultHandler {
			private final List<String> fields = Arrays.asList("name", "version");
			
			/**
			 * Holds all character data since the last end tag, including whitespace between tags,
			 * which trim removes before a value is stored.
			 */
			private StringBuilder buf = new StringBuilder(128);
			/**
			 * Index into fields: 0 for name, 1 for version, -1 for any other element.
			 */
			private int field;
		    private boolean foundFlexSDK;

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				if("flex-sdk-description".equals(qName)) {
					foundFlexSDK = true;
				}
				else if(foundFlexSDK) {
					// indexOf gives -1 for elements other than name and version, so their text is
					// dropped at the end tag.
					field = fields.indexOf(qName);
				}
			}

			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				buf.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String name) throws SAXException {
				// Example: an element name with text " My SDK " sets field to 0, buffers the text
				// and stores "My SDK" on the outer class.
				switch(field) {
				case 0 : {
					BBTAIRSDKDescriptor.this.name = buf.toString().trim();
					break;
				}
				case 1 : {
					BBTAIRSDKDescriptor.this.version = buf.toString().trim();
					break;
				}
				}
				
				// Reset after every end tag so each element's text starts empty and an enclosing
				// closing tag cannot overwrite a field.
				buf.setLength(0);
				field = -1;
			}
		}
	}
}
