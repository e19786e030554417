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

		public int getKind() {
			return kind;
		}

		public String getValue() {
			return value;
		}

		public int getLinkType() {
			return linkType;
		}

		public void setLinkType(int linkType) {
			this.linkType = linkType;
		}
	}
}
