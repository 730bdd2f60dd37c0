/*
 * Describes chars from first toward last in jumps of step. It stores the bounds once and hands
 * each caller a fresh CharProgressionIterator, so separate loops over one progression never share
 * a position.
 */
package app.range;

import java.util.Iterator;

import app.consent.ResultHelper;
import kotlin.jvm.internal.markers.KMappedMarker;

public class CharProgression implements Iterable<Character>, KMappedMarker {
    public final char first;
    public final char last;
    public final int step;

    /**
     * Rejects a zero step and Integer.MIN_VALUE. last is the char cast of
     * ResultHelper.getProgressionLastElement applied to the int codes of start and end and to
     * step.
     */
    public CharProgression(char start, char end, int step) {
        if (step != 0) {
            if (step != Integer.MIN_VALUE) {
                this.first = start;
                this.last = (char) ResultHelper.getProgressionLastElement((int) start, (int) end, step);
                this.step = step;
                return;
            }
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        throw new IllegalArgumentException("Step must be non-zero.");
    }

    @Override // java.lang.Iterable
    public Iterator<Character> iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }
}
