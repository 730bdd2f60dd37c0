package adrequest;

import serialization.Label;

/**
 * Constant names become MMKV keys and log text. Renaming one orphans its stored counts. intoI
 * keeps the name intoI in keys even though its label is "inToI".
 */
public enum AdPlacement {
    @Label("loadingI") loadingI,
    @Label("inToI") intoI,
    @Label("switchI") switchI,
    @Label("downloadI") downloadI,
    @Label("previewBackI") previewBackI,
    @Label("indexN") indexN,
    @Label("homeN") homeN,
    @Label("albumN") albumN;
}
