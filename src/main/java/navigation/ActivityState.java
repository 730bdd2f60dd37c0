package navigation;

/**
 * The state an activity is registered with in ActivityNavigator.
 */
public enum ActivityState {
    /**
     * This is the only value, so an entry's presence is all it tells.
     */
    active
}
