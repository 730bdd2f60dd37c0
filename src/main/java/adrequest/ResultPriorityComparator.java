/*
 * Same ordering as CachedResultPriorityComparator: item priorities with the arguments swapped.
 * Used when polling ads.
 */
package adrequest;

import java.util.Comparator;

import ads.result.AdResult;

import checks.Preconditions;

public final class ResultPriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Preconditions.compare(((AdResult) obj2).adItem.getPro(), ((AdResult) obj).adItem.getPro());
    }
}
