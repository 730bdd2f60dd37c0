/*
 * Loads the ad configuration (an AdCore) and reads the daily show and click limits from it.
 * loadAdConfig decodes a Base64 JSON string from RemoteConfigHolder. If that fails it uses the
 * first Base64 entry of the bundled admob.json asset, and then an empty AdCore. The chosen config
 * is stored in the shared static cachedConfig. The two limit methods call loadAdConfig and read
 * numbered entries of getAll(), turning any exception into a limit of 0.
 */
package adrequest;

import android.util.Base64;

import app.consent.ResultHelper;

import com.system.all.alldownloader.adcore.bean.AdCore;
import com.system.all.alldownloader.app.MyApplication;

import checks.Preconditions;

import java.io.InputStream;
import java.util.ArrayList;

import com.google.gson.Gson;

import kotlin.Result;

import logging.Logger;

import remoteconfig.RemoteConfigHolder;

import okio.Okio;

import kotlin.text.Charsets;

public final class AdConfigLoader {
    /**
     * Shared across calls: once it holds a non-null config, later calls return it without decoding
     * the remote string again.
     */
    public static AdCore cachedConfig;
    public static final AdConfigLoader instance = new AdConfigLoader();

    /**
     * Parameter i defaults to 1 when bit 0 of i2 is set, and only a value other than 1 is logged.
     * Callers pass (loader, 0, 1), so i becomes 1 and nothing is logged.
     */
    public static int getClickLimit$default(AdConfigLoader adConfigLoader, int i, int i2) {
        if ((i2 & 1) != 0) {
            i = 1;
        }
        if (i != 1) {
            Logger.tree.log("times==" + i);
        }
        Object limit;
        try {
            // The click limit is element 1 of the list from getAll(). Any exception thrown here,
            // such as a list shorter than two entries, is caught and becomes a failure value.
            limit = ((Number) instance.loadAdConfig(3).getAll().get(1)).intValue();
        } catch (Throwable e) {
            limit = ResultHelper.createFailure(e);
        }
        // On failure the limit is 0. checkAdLimit needs limit > total, so a limit of 0 makes every
        // placement count as over its limit.
        Integer fallback = 0;
        return ((Number) (limit instanceof Result.Failure ? fallback : limit)).intValue();
    }

    public static int getShowLimit$default(AdConfigLoader adConfigLoader, int i, int i2) {
        if ((i2 & 1) != 0) {
            i = 1;
        }
        if (i != 1) {
            Logger.tree.log("times==" + i);
        }
        Object limit;
        try {
            // The show limit is element 0 of the same list, with the same failure handling as the
            // click limit.
            limit = ((Number) instance.loadAdConfig(2).getAll().get(0)).intValue();
        } catch (Throwable e) {
            limit = ResultHelper.createFailure(e);
        }
        Integer fallback = 0;
        return ((Number) (limit instanceof Result.Failure ? fallback : limit)).intValue();
    }

    /**
     * The int argument is only compared with -1 to decide whether to log; it does not change which
     * config is returned.
     */
    public final AdCore loadAdConfig(int i) {
        // Remote config first, then the bundled asset, then an empty config
        Object adCore;
        try {
            if (i == -1) {
                Logger.tree.log("times==" + i);
            }
            adCore = cachedConfig;
            if (adCore == null) {
                // Flag 0 is Base64.DEFAULT. A malformed string throws, and the catch turns that
                // into a failure, so the asset path is used.
                byte[] decode = Base64.decode(RemoteConfigHolder.instance.getConfig(), 0);
                Gson gson = new Gson();
                Preconditions.checkNotNullExpressionValue(decode, "decode");
                adCore = (AdCore) gson.fromJson(new String(decode, Charsets.UTF_8), AdCore.class);
            }
        } catch (Throwable e) {
            adCore = ResultHelper.createFailure(e);
        }
        Object assetCore;
        try {
            // The asset is read and parsed on every call, including calls where cachedConfig is
            // already set and this result is then discarded.
            InputStream open = MyApplication.getInstance().getAssets().open("admob.json");
            Preconditions.checkNotNullExpressionValue(open, "MyApplication.instance.assets.open(\"admob.json\")");
            // admob.json holds a JSON array of strings, and only its first element is used, as
            // Base64 of an AdCore JSON object. An empty array makes get(0) throw, which leads to
            // the empty AdCore.
            Object fromJson = new Gson().fromJson(Okio.buffer(Okio.source(open)).readUtf8(), new StringListTypeToken().getType());
            open.close();
            Preconditions.checkNotNullExpressionValue(fromJson, "Gson().fromJson(readUtf8, type)");
            byte[] decode2 = Base64.decode((String) ((ArrayList) fromJson).get(0), 0);
            Preconditions.checkNotNullExpressionValue(decode2, "decode(list[0], Base64.DEFAULT)");
            assetCore = (AdCore) new Gson().fromJson(new String(decode2, Charsets.UTF_8), AdCore.class);
        } catch (Throwable e) {
            assetCore = ResultHelper.createFailure(e);
        }

        AdCore adCore2 = new AdCore();
        AdCore fallbackCore = (AdCore) (assetCore instanceof Result.Failure ? adCore2 : assetCore);

        // The first step wins even when it came from cachedConfig. Otherwise (it threw, or an
        // empty remote value parsed to null) the asset is used, and failing that the empty AdCore.
        cachedConfig = (AdCore) (adCore instanceof Result.Failure || adCore == null ? fallbackCore : adCore);
        if (i == -1) {
            Logger.tree.log("times==" + i);
        }

        AdCore adCore3 = cachedConfig;
        if (adCore3 != null) {
            return adCore3;
        }
        // Reached only when the remote step failed or gave null and the asset step then parsed to
        // null.
        Preconditions.throwUninitializedPropertyAccessException("adConfig");
        return null;
    }
}
