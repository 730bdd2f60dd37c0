/*
 * Base callback whose hooks do nothing except null-check the placement in validatePosition.
 */
package adrequest;

import checks.Preconditions;

public class AdPositionCallback {
    public void validatePosition(AdPlacement adPlacement) {
        Preconditions.checkNotNullParameter(adPlacement, "adPosition");
    }

    public void loadAd(AdPlacement adPlacement) {
    }
}
