package app.analytics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The measurement events the analytics connector keeps to itself (internal names), so
 * RawEventListener never relays them.
 */
public final class DownloadListener {
    /**
     * Only ever tested for membership, so names must match exactly, case included.
     */
    public static final Set<String> excludedEvents = new HashSet<>(Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx", "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));

    private DownloadListener() {
    }
}
