/*
 * Orders AdItems by getPro(), first argument against second: the reverse of the two AdResult
 * comparators.
 */
package adrequest;

import com.system.all.alldownloader.adcore.bean.AdItem;

import java.util.Comparator;

import checks.Preconditions;

public final class AdItemPriorityComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Preconditions.compare(((AdItem) obj).getPro(), ((AdItem) obj2).getPro());
    }
}
