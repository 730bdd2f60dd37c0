/*
 * Orders AdResults by their item's getPro() with the arguments swapped, which reverses
 * AdItemPriorityComparator's order.
 */
package adrequest;

import java.util.Comparator;

import ads.result.AdResult;

import checks.Preconditions;

public final class CachedResultPriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Preconditions.compare(((AdResult) obj2).adItem.getPro(), ((AdResult) obj).adItem.getPro());
    }
}
