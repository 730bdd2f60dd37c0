package adcallback;

/**
 * What PreviewClickListener closes when it is not the preview screen's back button: a shown ad or
 * dialog, told it was dismissed.
 */
public interface AdCallback {
    /**
     * The only call made on what gets closed; nothing is returned.
     */
    void onAdDismissed();
}
