package com.alrarix.flexide.multiplatform.qnx.target;

/**
 * QNX targets may require credentials for several operations. This is the the
 * root interface of all providers. Providers are registered using the
 * "com.alrarix.flexide.multiplatform.qnx.qnxTargetCredentialProviders" extension
 * point.
 * 
 * 
 */
public interface IQNXTargetCredentialsProvider
{
    /**
     * The IQNXTarget for which the credentials are requested.
     * 
     * @param target
     * @return the credentials associated to the target, null if no credentials
     *         where found.
     */
    public IQNXTargetCredentials getCredentials(IQNXTarget target);

    /**
     * A list of providers is retrieved and presented to the registry. It will
     * query each one and stop at the first non-null return value, skipping a
     * provider once the attempt exceeds {@link #getMaximumAttempts()}.
     * 
     * @return Lower has higher priority.
     */
    public int getPriority();

    /**
     * To avoid repeatedly using the same broken provider, a maximum number of
     * attempts can be specified on a per provider basis. For example, trying to
     * use saved password (persisted) first and then asking the user every time.
     * 
     * @return the highest attempt number for which this provider is queried.
     */
    public int getMaximumAttempts();
}
