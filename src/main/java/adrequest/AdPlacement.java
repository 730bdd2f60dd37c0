/*
 * Ad placements. SerializedName sets Gson's JSON names, so intoI appears as "inToI" in JSON, while
 * name() still gives "intoI" for stats keys and logs.
 */
package adrequest;

import com.google.gson.annotations.SerializedName;

public enum AdPlacement {
    @SerializedName("loadingI") loadingI,
    @SerializedName("inToI") intoI,
    @SerializedName("switchI") switchI,
    @SerializedName("downloadI") downloadI,
    @SerializedName("previewBackI") previewBackI,
    @SerializedName("indexN") indexN,
    @SerializedName("homeN") homeN,
    @SerializedName("albumN") albumN;
}
