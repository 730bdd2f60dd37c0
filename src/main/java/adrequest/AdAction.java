/*
 * Ad events that are counted; each constant's value becomes part of the per-placement counter key
 * in AdStatsStore.
 */
package adrequest;

public enum AdAction {
    show(0),
    click(1);

    public int value;

    private AdAction(int i) {
        this.value = i;
    }
}
