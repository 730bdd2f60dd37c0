/*
 * Keeps one static, reassignable Provider that starts as a DefaultProvider and is shared by all
 * readers.
 */
package app.core;

import binding.Provider;
import bindingimpl.DefaultProvider;

public class Services {
    public static Provider provider = new DefaultProvider();
}
