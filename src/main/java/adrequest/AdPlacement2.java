/*
 * Holds one PlacementHolder per AdPlacement for the ad loaders, and decides whether the global
 * daily limits block ads.
 */
package adrequest;

import holders.PlacementHolder;

import checks.Preconditions;

import logging.Logger;

public final class AdPlacement2 {
    /**
     * Each holder wraps one placement, and the load code reads it back through the holder's value
     * field.
     */
    public static final PlacementHolder downloadIPosition = new PlacementHolder(AdPlacement.downloadI);
    public static final PlacementHolder previewBackIPosition = new PlacementHolder(AdPlacement.previewBackI);
    public static final PlacementHolder switchIPosition = new PlacementHolder(AdPlacement.switchI);
    public static final PlacementHolder intoIPosition = new PlacementHolder(AdPlacement.intoI);
    public static final PlacementHolder albumNPosition = new PlacementHolder(AdPlacement.albumN);
    public static final PlacementHolder homeNPosition = new PlacementHolder(AdPlacement.homeN);
    public static final PlacementHolder indexNPosition = new PlacementHolder(AdPlacement.indexN);
    public static final PlacementHolder loadingIPosition = new PlacementHolder(AdPlacement.loadingI);
    // The home screen's name for homeNPosition when it asks for a first ad.
    public static final PlacementHolder homeNLoadPosition = homeNPosition;

    // True when the daily click or show limit has been reached
    public static final boolean checkAdLimit(AdPlacement adPlacement) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
        AdConfigLoader loader = AdConfigLoader.instance;
        int clickLimit = AdConfigLoader.getClickLimit$default(loader, 0, 1);
        AdStatsStore stats = AdStatsStore.instance;
        // The show limit is read only when clicks are still under their limit. Example: click
        // limit 10, clicks 4, show limit 20, shows 20 gives 10 > 4 but not 20 > 20, so true is
        // returned. Totals are global, and adPlacement only appears in the logs.
        if (clickLimit > stats.getTotalClicks() && AdConfigLoader.getShowLimit$default(loader, 0, 1) > stats.getTotalShows()) {
            return false;
        }
        Logger.LogTree logTree = Logger.tree;
        // Logging reads both limits again, which loads the ad config again.
        logTree.log(adPlacement.name() + "  总共点击次数" + stats.getTotalClicks() + "  限制点击次数 " + AdConfigLoader.getClickLimit$default(loader, 0, 1));
        logTree.log(adPlacement.name() + "  总共显示次数" + stats.getTotalShows() + "  限制显示次数 " + AdConfigLoader.getShowLimit$default(loader, 0, 1));
        return true;
    }
}
