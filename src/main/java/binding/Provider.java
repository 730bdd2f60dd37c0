package binding;

/**
 * The type of app.core.Services.provider; the tree calls no member of it.
 */
public interface Provider {
}
