/*
 * Ad formats, mapped to lowercase JSON names for Gson.
 */
package adrequest;

import com.google.gson.annotations.SerializedName;

public enum AdType {
    @SerializedName("interstitial") Interstitial,
    @SerializedName("native") Native;
}
