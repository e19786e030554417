/* Stand-in for Flash Builder (the host): makes library path entries. */
package com.adobe.flexbuilder.project;

import com.adobe.flexbuilder.project.actionscript.IActionScriptProjectSettings;

public class ClassPathEntryFactory {

	/** The kind of an entry that names a folder of libraries. */
	private static final int KIND_PATH = 1;

	public static IClassPathEntry newEntry(int kind, String value, IActionScriptProjectSettings settings) {
		return new ClassPathEntry(kind, value);
	}

	public static IClassPathEntry newEntry(String value, IActionScriptProjectSettings settings) {
		return newEntry(KIND_PATH, value, settings);
	}

	private static class ClassPathEntry implements IClassPathEntry {
		private final int kind;
		private final String value;
		private int linkType;

		ClassPathEntry(int kind, String value) {
			this.kind = kind;
			this.value = value;
		}

		public void setLinkType(int linkType) {
			this.linkType = linkType;
		}

		@Override
		public String toString() {
			return value + " (kind " + kind + ", link type " + linkType + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
