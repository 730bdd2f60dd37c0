package adrequest;

import serialization.Label;

/**
 * The labels are the serialized form. Changing one breaks parsing of existing data.
 */
public enum AdType {
    @Label("interstitial") Interstitial,
    @Label("native") Native;
}
