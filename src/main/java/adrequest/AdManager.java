/*
 * Keeps a process-wide list of loaded ads (AdResult) and hands them out per placement. Loaders add
 * results with addToCache. Screens ask isAdReady and take an ad with pollCachedAd, which removes
 * it, while getCachedAd only peeks. A result counts only while it is under 50 minutes old, and
 * nothing is handed out once AdPlacement2.checkAdLimit reports a daily limit reached. Among the
 * fresh results for a placement, the first in comparator order wins.
 */
package adrequest;

import ads.result.AdResult;

import kotlin.collections.CollectionsKt;

import checks.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AdManager {
    public static final AdManager instance = new AdManager();
    public static final AdManager INSTANCE = instance;
    /**
     * Shared by every placement and loader. Expired results are only skipped when reading, and
     * only pollCachedAd$default removes an entry: the one it returns.
     */
    public static final List<AdResult> resultList = new ArrayList<>();

    public final void addToCache(AdResult adResult) {
        Preconditions.checkNotNullParameter(adResult, "resultAd");
        ((ArrayList) resultList).add(adResult);
    }

    // Returns the best cached ad for the position without removing it
    public static AdResult getCachedAd(AdManager adManager, AdPlacement adPlacement, boolean z, boolean z2, int i) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
        // Both checks must pass: a fresh result exists and no daily limit is reached.
        // Short-circuiting means the ad config is loaded for the limit check only when a fresh
        // result exists.
        if (!adManager.hasNoValidAd(adPlacement) && !AdPlacement2.checkAdLimit(adPlacement)) {
            List<AdResult> list = resultList;
            ArrayList list2 = new ArrayList<>();
            Iterator it = ((ArrayList) list).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                AdResult result = (AdResult) next;
                // Example: a result created 2,999,999 ms ago is kept, while one created exactly
                // 3,000,000 ms ago is dropped, because the test is strict.
                if (result.position == adPlacement && System.currentTimeMillis() - result.createdTime < 3000000L) {
                    list2.add(next);
                }
            }
            // CachedResultPriorityComparator swaps its arguments, so this order is the reverse of
            // AdItemPriorityComparator's, and element 0 is returned.
            List sortedWith = CollectionsKt.sortedWith(list2, new CachedResultPriorityComparator<>());
            if (!sortedWith.isEmpty()) {
                return (AdResult) sortedWith.get(0);
            }
        }
        return null;
    }

    // The download ad code's name for taking the best cached ad of a placement (see pollCachedAd).
    public static AdResult getAd(AdPlacement adPlacement) {
        return pollCachedAd(adPlacement);
    }

    // Cached ads are valid for 50 minutes
    public final boolean hasNoValidAd(AdPlacement adPlacement) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
        Collection collection = new ArrayList<>();
        for (AdResult result : resultList) {
            if (result.position == adPlacement && System.currentTimeMillis() - result.createdTime < 3000000L) {
                collection.add(result);
            }
        }
        // Also true when the placement has results that are all 50 minutes old or more.
        return collection.isEmpty();
    }

    // Returns the best cached ad for the position and removes it from the cache
    public static AdResult pollCachedAd$default(AdManager adManager, AdPlacement adPlacement, boolean z, boolean z2, int i) {
        // Returns null without touching the list when no fresh result exists or a daily limit is
        // reached.
        if (adManager.hasNoValidAd(adPlacement) || AdPlacement2.checkAdLimit(adPlacement)) {
            return null;
        }
        List<AdResult> list = resultList;
        ArrayList list2 = new ArrayList<>();
        Iterator it = ((ArrayList) list).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            AdResult result = (AdResult) next;
            if (result.position == adPlacement && System.currentTimeMillis() - result.createdTime < 3000000L) {
                list2.add(next);
            }
        }
        List sortedWith = CollectionsKt.sortedWith(list2, new ResultPriorityComparator<>());
        if (sortedWith.isEmpty()) {
            return null;
        }
        // remove(Object) drops the chosen element from the shared list. The sorted list is a
        // separate list, so the element can still be returned from it.
        List<AdResult> list3 = resultList;
        ((ArrayList) list3).remove(sortedWith.get(0));
        return (AdResult) sortedWith.get(0);
    }

    // The screens' names: pollCachedAd takes the best cached ad of the placement (see
    // pollCachedAd$default), isAdReady tells whether one is cached.
    public static AdResult pollCachedAd(AdPlacement adPlacement) {
        // Delegates with the shared singleton instance.
        return pollCachedAd$default(instance, adPlacement, false, false, 6);
    }

    public static AdResult pollCachedAd(AdManager adManager, AdPlacement adPlacement, boolean z, boolean z2, int i) {
        return pollCachedAd$default(adManager, adPlacement, z, z2, i);
    }

    /**
     * Ready means a fresh result exists. The daily limits are not consulted, so this can be true
     * while pollCachedAd returns null.
     */
    public static boolean isAdReady(AdPlacement adPlacement) {
        return !instance.hasNoValidAd(adPlacement);
    }
}
