package app.range;

import java.util.Iterator;

import app.consent.ResultHelper;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Steps from first by step up to last. For example, new IntProgression(1, 10, 4) holds 1, 5 and 9,
 * with last 9.
 */
public class IntProgression implements Iterable<Integer>, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int end, int step) {
        this.first = start;
        // A step of zero makes IntProgression.fromClosedRange throw IllegalArgumentException.
        this.last = ResultHelper.getProgressionLastElement(start, end, step);
        this.step = step;
    }

    public boolean isEmpty() {
        // A falling step flips the test: first 1, end 5 and step -1 gives last 5, so the
        // progression is empty.
        return step > 0 ? first > last : first < last;
    }

    @Override // java.lang.Iterable
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
