package bindingimpl;

import binding.Provider;

/**
 * The provider app.core.Services starts with.
 */
public class DefaultProvider implements Provider {
}
