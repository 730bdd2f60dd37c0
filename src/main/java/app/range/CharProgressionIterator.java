/*
 * Walks a char progression by int codes: it returns first, then each code plus step, and stops
 * after the code equal to last.
 */
package app.range;

import java.util.NoSuchElementException;

import checks.Preconditions;
import kotlin.collections.CharIterator;

public final class CharProgressionIterator extends CharIterator {
    public final int finalElement;
    public boolean hasNextFlag;
    public int next;
    public final int step;

    public CharProgressionIterator(char first, char last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean z = false;
        // The progression is empty when first lies past last in the step's direction. Then next
        // starts at last, so the first nextChar call throws.
        if (step > 0 ? Preconditions.compare((int) first, (int) last) <= 0 : Preconditions.compare((int) first, (int) last) >= 0) {
            z = true;
        }
        this.hasNextFlag = z;
        this.next = z ? (int) first : (int) last;
    }

    @Override
    public char nextChar() {
        int i = this.next;
        // Matching on equality, not order, needs last to be reachable exactly from first by step.
        // For example, 'a', 'e' with step 2 yields a, c, e.
        if (i != this.finalElement) {
            this.next = i + this.step;
        } else if (this.hasNextFlag) {
            this.hasNextFlag = false;
        } else {
            throw new NoSuchElementException();
        }
        return (char) i;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }
}
