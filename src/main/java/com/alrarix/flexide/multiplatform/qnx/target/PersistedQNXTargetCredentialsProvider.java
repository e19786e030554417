package com.alrarix.flexide.multiplatform.qnx.target;

/**
 * A simple implementation that simply returns what is currently stored in the
 * manager.
 * 
 */
public class PersistedQNXTargetCredentialsProvider implements IQNXTargetCredentialsProvider
{
    public IQNXTargetCredentials getCredentials(IQNXTarget target)
    {
        return IQNXTargetManager.INSTANCE.getCredentials(target);
    }

    /**
     * This provider uses the credentials that are already stored.
     * 
     * @return high priority
     */
    public int getPriority()
    {
        return 1;
    }

    /**
     * This provider will return whatever is stored in the manager, if anything
     * at all.
     * 
     * @return 1 attempt.
     */
    public int getMaximumAttempts()
    {
        return 1;
    }
}
