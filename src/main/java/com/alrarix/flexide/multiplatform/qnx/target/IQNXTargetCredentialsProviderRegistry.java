package com.alrarix.flexide.multiplatform.qnx.target;

import com.alrarix.tools.bbt.core.utils.RegistryReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.OperationCanceledException;

/**
 * The registry will manage all the registered provider. A provider is
 * registered using the "qnxTargetCredentialProviders" extension point.
 * <p>
 * The registry goes through the list of available providers in order of
 * priority and will ask each one of them and return the first non-null value.
 * </p>
 * 
 */
public interface IQNXTargetCredentialsProviderRegistry
{
    /**
     * Reads the extension point once, in the constructor, so providers registered later are not
     * seen by this instance. The provider list stays sorted by priority from then on.
     */
    static class Impl implements IQNXTargetCredentialsProviderRegistry
    {
        private static final String EXT_PT = "qnxTargetCredentialProviders"; //$NON-NLS-1$
        private static final String E_PROVIDER = "provider"; //$NON-NLS-1$
        private static final String A_CLASS = "class"; //$NON-NLS-1$
        private static final String A_ID = "id"; //$NON-NLS-1$

        /**
         * Fills the list it is given rather than its own, so the registry and the reader share one
         * list.
         */
        private static class QNXTargetCredentialsProviderReader extends RegistryReader
        {
            private List<IQNXTargetCredentialsProvider> providers;

            QNXTargetCredentialsProviderReader(List<IQNXTargetCredentialsProvider> providers)
            {
                super("com.alrarix.flexide.multiplatform.qnx", EXT_PT); //$NON-NLS-1$
                this.providers = providers;
            }

            @Override
            protected boolean doAdd(IConfigurationElement config, String extensionID, String extensionName)
            {
                boolean result = false;

                if (E_PROVIDER.equals(config.getName()))
                {
                    String clazz = requireAttribute(config, A_CLASS);
                    String id = requireAttribute(config, A_ID);

                    // A provider element missing either attribute is skipped, and doAdd reports
                    // false for it.
                    if (id != null && clazz != null)
                    {
                        providers.add(createExtension(config, A_CLASS,
                            IQNXTargetCredentialsProvider.class));
                        result = true;
                    }
                }

                return result;
            }

            /**
             * Make sure that the provider list is sorted by priority.
             */
            @Override
            public void readRegistry()
            {
                // Sorting must come after the read, because the list is only filled by doAdd
                // during super.readRegistry().
                super.readRegistry();
                Collections.sort(providers, new Comparator<IQNXTargetCredentialsProvider>() {
                    public int compare(IQNXTargetCredentialsProvider o1, IQNXTargetCredentialsProvider o2)
                    {
                        // A lower priority sorts first: priorities 1 and 5 give -4, so 1 is
                        // queried before 5. Collections.sort is stable, so providers with equal
                        // priority keep the order in which they were read.
                        return o1.getPriority() - o2.getPriority();
                    }
                });
            }
        }

        private List<IQNXTargetCredentialsProvider> providers = new ArrayList<IQNXTargetCredentialsProvider>();
        private QNXTargetCredentialsProviderReader reader;

        private Impl()
        {
            reader = new QNXTargetCredentialsProviderReader(providers);
            reader.readRegistry();
        }

        public IQNXTargetCredentials getCredentials(IQNXTarget setting, int attempt)
        {
            // The providers are queried in priority order and the first non-null result wins. An
            // empty list returns null.
            for (IQNXTargetCredentialsProvider provider : providers)
            {
                // is the attempt number still in range
                if (attempt <= provider.getMaximumAttempts())
                {
                    IQNXTargetCredentials credentials = provider.getCredentials(setting);

                    if (credentials != null)
                    {
                        return credentials;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Created when this interface is first initialized, which triggers the extension registry
     * read.
     */
    public static IQNXTargetCredentialsProviderRegistry INSTANCE = new Impl();

    /**
     * The credentials associated to the specified target are retrieved.
     * 
     * @param setting
     * @param attempt
     * @return the credential associated to this target, the first non-null
     *         credential returned by a provider, null if they all returned null
     *         credentials (no credentials available for the target).
     */
    public IQNXTargetCredentials getCredentials(IQNXTarget setting, int attempt) throws OperationCanceledException;
}
