/* Stand-in for Flash Builder (the host): a project's build target settings for one platform. */
package com.adobe.flexide.project.multiplatform;

public interface IMutableMultiPlatformBuildTargetSettings {

	String getStringSetting(String key);

	boolean getBooleanSetting(String key);

	void setStringSetting(String key, String value);

	void setBooleanSetting(String key, boolean value);
}
