/*
 * A Gson-mapped ad configuration entry with id, platform, placement, ad type and an int pro value.
 * @Keep stops shrinking from renaming or removing the class and its fields, so the SerializedName
 * mapping still resolves.
 */
package com.system.all.alldownloader.adcore.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import adrequest.AdPlacement;
import adrequest.AdType;

@Keep
public class AdItem {

    @SerializedName("id")
    private final String id;
    @SerializedName("platform")
    private final String platform;
    @SerializedName("position")
    private final AdPlacement position;
    @SerializedName("type")
    private final AdType type;

    @SerializedName("pro")
    private int pro;


    /**
     * When Gson uses this no-arg constructor, these values stay for fields missing from the JSON:
     * empty id, admob, loadingI and Interstitial. pro stays 0.
     */
    public AdItem() {
        this.id="";
        this.platform="admob";
        this.position=AdPlacement.loadingI;
        this.type= AdType.Interstitial;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public AdPlacement getPosition() {
        return this.position;
    }

    public final int getPro() {
        return this.pro;
    }

    public final AdType getType() {
        return this.type;
    }


}
