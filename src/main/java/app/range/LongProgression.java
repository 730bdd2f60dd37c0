/*
 * Long counterpart of the char progression that aligns last inside its own constructor, so
 * iteration can stop on equality with last.
 */
package app.range;

import java.util.Iterator;

import app.consent.ResultHelper;
import kotlin.jvm.internal.markers.KMappedMarker;

public class LongProgression implements Iterable<Long>, KMappedMarker {
    public final long first;
    public final long last;
    public final long step;

    /**
     * A zero step or Long.MIN_VALUE is rejected. Alignment runs only when start is strictly before
     * end in the step's direction; otherwise end is kept as given.
     */
    public LongProgression(long start, long end, long step) {
        if (step != 0) {
            if (step != Long.MIN_VALUE) {
                this.first = start;
                // Move the end back onto the last value the step actually reaches.
                if (step > 0) {
                    if (start < end) {
                        // Taking mod as a non-negative remainder, start 1, end 10, step 4 gives
                        // mod(10,4)=2 minus mod(1,4)=1, a difference of 1, so end drops to 9.
                        end -= ResultHelper.mod(ResultHelper.mod(end, step) - ResultHelper.mod(start, step), step);
                    }
                } else if (step >= 0) {
                    throw new IllegalArgumentException("Step is zero.");
                } else if (start > end) {
                    long j2 = -step;
                    end += ResultHelper.mod(ResultHelper.mod(start, j2) - ResultHelper.mod(end, j2), j2);
                }
                this.last = end;
                this.step = step;
                return;
            }
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }
        throw new IllegalArgumentException("Step must be non-zero.");
    }

    @Override // java.lang.Iterable
    public Iterator<Long> iterator() {
        return new LongProgressionIterator(this.first, this.last, this.step);
    }
}
