/*
 * Holds three fixed arrays of resource ids, grouped as values, strings and colors, for other code
 * to read.
 */
package app.core;

public final class ResourceIds {
    public static final int[] valueIds = {2130903104, 2130903129};
    public static final int[] stringIds = {2130903528, 2130903657, 2130903694, 2130903695, 2130903706, 2130903707};
    public static final int[] colorIds = {2130903824, 2130903833, 2130903834, 2130903835};
}
