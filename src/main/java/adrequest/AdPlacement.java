package adrequest;

import com.google.gson.annotations.SerializedName;

/**
 * Constant names become MMKV keys and log text. Renaming one orphans its stored counts. intoI
 * keeps the name intoI in keys even though its label is "inToI".
 */
public enum AdPlacement {
    @SerializedName("loadingI") loadingI,
    @SerializedName("inToI") intoI,
    @SerializedName("switchI") switchI,
    @SerializedName("downloadI") downloadI,
    @SerializedName("previewBackI") previewBackI,
    @SerializedName("indexN") indexN,
    @SerializedName("homeN") homeN,
    @SerializedName("albumN") albumN;

    // The splash's names for the placements it requests (in the order above; the request takes the
    // placement's holder).
    public static final holders.PlacementHolder PLACEMENT_A = AdPlacement2.loadingIPosition;
    public static final holders.PlacementHolder PLACEMENT_B = AdPlacement2.intoIPosition;
    public static final holders.PlacementHolder PLACEMENT_C = AdPlacement2.switchIPosition;
    public static final holders.PlacementHolder PLACEMENT_F = AdPlacement2.indexNPosition;
    public static final holders.PlacementHolder PLACEMENT_G = AdPlacement2.homeNPosition;
    public static final holders.PlacementHolder PLACEMENT_H = AdPlacement2.albumNPosition;
}
