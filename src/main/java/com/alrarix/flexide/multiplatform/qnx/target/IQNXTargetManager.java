package com.alrarix.flexide.multiplatform.qnx.target;

import java.util.Collection;

/**
 * Maintains interaction with the lists of user defined QNX Targets.
 * 
 * 
 */
public interface IQNXTargetManager {

	/**
	 * The shared global manager, created once when this interface is initialized. Changes made to
	 * a working copy reach it only through update.
	 */
	public static IQNXTargetManager INSTANCE = new QNXTargetManager();

	public void loadSettings();

	public void saveSettings();

	public Collection<IQNXTarget> getTargets();

	/**
	 * Targets are keyed by the name passed to addTarget.
	 */
	public IQNXTarget getTarget(String name);

	/**
	 * @param name
	 * @param hostname
	 * @return The target that was added.
	 */
	public IQNXTarget addTarget(String name, String hostname);

	/**
	 * 
	 * @param name
	 * @param primaryHostname
	 * @param debugHostname
	 * @return The target that was added.
	 */
	public IQNXTarget addTarget(String name, String primaryHostname, String debugHostname);

	public void removeTarget(IQNXTarget target);

	/**
	 * Will return a working copy object that can be manipulated by the user
	 * locally without affecting the manager.
	 * 
	 * @return a working copy of this manager which can be manipulated at will.
	 */
	public IQNXTargetManager getWorkingCopy();

	/**
	 * 
	 * @param workingCopy
	 *            the working copy object to update into this (global) manager.
	 */
	public void update(IQNXTargetManager workingCopy);

	/**
	 * Sets the credentials for the specified target.
	 * 
	 * @param target
	 * @param credentials
	 * @param persistent
	 */
	public void setCredentials(IQNXTarget target, IQNXTargetCredentials credentials, boolean persistent);

	/**
	 * 
	 * @param target
	 * @return the credentials associated to the specified target.
	 */
	public IQNXTargetCredentials getCredentials(IQNXTarget target);

	/**
	 * 
	 * @param target
	 * @return true if the credentials have been persisted, false otherwise.
	 */
	public boolean isCredentialsPersisted(IQNXTarget target);

	/**
	 * 
	 * @return the default target.
	 */
	public IQNXTarget getDefaultTarget();

	/**
	 * Sets the default target.
	 * 
	 * @param target
	 */
	public void setDefaultTarget(IQNXTarget target);

	/**
	 * @return the default debug host IP address.
	 */
	public String getDefaultDebugHostIP();

	/**
	 * Sets the default IP to be used as the debug host IP.
	 * 
	 * @param ip
	 */
	public void setDefaultDebugHostIP(String ip);
}
