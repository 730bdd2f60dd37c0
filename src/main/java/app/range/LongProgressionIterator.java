/*
 * Steps a long progression from first to last. It hands out the final element once, after which
 * further calls throw NoSuchElementException.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    public final long finalElement;
    public boolean hasNextFlag;
    public long next;
    public final long step;

    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.finalElement = last;
        boolean z = false;
        // Seeding next with last when empty, for example 5..1 with step 1, keeps nextLong on the
        // throwing path. The equality test in nextLong needs last already aligned to the step.
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        }
        this.hasNextFlag = z;
        this.next = z ? first : last;
    }

    @Override
    public long nextLong() {
        long j = this.next;
        if (j != this.finalElement) {
            this.next = this.step + j;
        } else if (this.hasNextFlag) {
            this.hasNextFlag = false;
        } else {
            throw new NoSuchElementException();
        }
        return j;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }
}
