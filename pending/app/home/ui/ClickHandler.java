/*
 * Routes clicks from the home screen's two buttons by a mode fixed at construction. Mode 0 copies
 * non-empty clipboard text into the URL input. Any other mode logs a download event labelled with
 * the link's category, stops with an "_empty" event if the input is blank, and otherwise launches
 * a StartDownloadContinuation for the owning fragment. Both paths read the fragment's downloadType
 * to choose between the "ins_" and "tik_" event names.
 */
package app.home.ui;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.databinding.HowToBinding;
import app.dialog.ClipboardUtils;
import app.dialog.DownloadType;
import app.dialog.LinkUtils;

import ia.l_2;

import o7.u_2;

/**
 * Click handler class for home fragment UI elements.
 * Handles paste from clipboard and download button clicks.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Set by whoever creates the listener; 0 selects the paste behaviour and every other value
     * selects the download behaviour, so one class serves both buttons.
     */
    public final int mode;
    public final HowToFragment owner;

    public ClickHandler(HowToFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Handles click events on paste button and start download button.
     *
     * @param view The clicked view (paste button or start download button)
     */
    @Override
    public final void onClick(View view) {
        int currentMode = mode;

        DownloadType ins = DownloadType.ins;

        switch(currentMode) {
            // pasteBtn
            case 0:
                HowToFragment fragment = owner;
                int initialType = HowToFragment.INITIAL_TYPE;

                x.d_2.j(fragment, "this$0");

                ClipboardUtils clipboard = ClipboardUtils.instance;
                String text = ClipboardUtils.getClipboardText();// Gets the text from clipboard
                // The ternary yields 1 for an empty string, so comparing it with 0 means the field
                // is filled only when the clipboard holds at least one character; an empty
                // clipboard logs nothing and leaves the input untouched.
                if ((text.length()==0 ? 1 : 0)==0) { // Clipboard not empty
                    if (fragment.downloadType==ins) { // Current INS page
                        AnalyticsLogger.instance.logEvent("ins_home_past", null);
                    } else { // Current Tiktok page
                        AnalyticsLogger.instance.logEvent("tik_home_past", null);
                    }
                    ((HowToBinding) fragment.getBinding()).urlInput.setText(text);
                }

                return;

            // startDownloadBtn
            default:
                HowToFragment host = owner;
                int hostInitialType = HowToFragment.INITIAL_TYPE;
                x.d_2.j(host, "this$0");

                if (host.downloadType==ins) { // From the "Instagram" page
                    String pa = l_2.w0(((HowToBinding) host.getBinding()).urlInput.getText().toString()).toString();

                    // The category tests run in this order and the first match wins, so text that
                    // passes both the P and S1 checks is logged as "p"; text matching none is
                    // logged as typed, and an empty string becomes "empty".
                    pa = (LinkUtils.isCategoryP(pa) || LinkUtils.isCategoryPAlt(pa)) ? "p" :
                            LinkUtils.isCategoryS1(pa) ? "s1" : LinkUtils.isCategoryS2(pa) ? "s2" :
                            LinkUtils.isCategoryI(pa) ? "i" : LinkUtils.isCategoryR(pa) ? "r" :
                                    pa.length() == 0 ? "empty" : pa;

                    AnalyticsLogger.instance.logEvent("ins_home_dl", u_2.z(new q9.h_2<>("all_1", pa)));
                } else if (host.downloadType==DownloadType.tiktok) { // From the "Tiktok" page
                    String pa = l_2.w0(((HowToBinding) host.getBinding()).urlInput.getText().toString()).toString();
                    pa = LinkUtils.isTiktokUrl(pa) ? "true" : pa.length()==0 ? "empty" : pa;
                    AnalyticsLogger.instance.logEvent("tik_home_dl", u_2.z(new q9.h_2<>("all_1", pa)));
                }

                // The input is read again rather than reusing pa, because pa now holds the
                // category label; a blank field logs the "_empty" event, using the TikTok name for
                // any type other than ins, and returns before any coroutine starts.
                if ((l_2.w0(((HowToBinding) host.getBinding()).urlInput.getText().toString()).toString().length()==0 ? 1 : 0)!=0) {
                    if (host.downloadType==ins) { // From the "Instagram" page
                        AnalyticsLogger.instance.logEvent("ins_home_dl_empty", null);
                    } else { // From the "Tiktok" page
                        AnalyticsLogger.instance.logEvent("tik_home_dl_empty", null);
                    }
                    return;
                }
                // Starts the validation and download step held in StartDownloadContinuation, built
                // here with no completion; its scope field stays unset until its a or j method
                // copies one in.
                j7.d_2.y(
                        e.d_2.g(host),
                        null,
                        0,
                        new StartDownloadContinuation(host, null),
                        3,
                        null);
        }
    }
}
