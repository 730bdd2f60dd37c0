/*
 * Checks the URL typed into the fragment against the platform chosen by its downloadType, then
 * either shows a dialog or starts a DownloadTask. The body h runs the labelled validLink block: a
 * matching Instagram or TikTok link breaks out to the success path. Anything else logs a
 * "_url_false" event, builds and shows a custom dialog, and returns early. The success path logs
 * "_url_true", reuses one static DownloadDialog across calls, and launches the download in the
 * scope that a or j must store first.
 */
package app.home.ui;

import aa.p_2;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsLogger;
import app.databinding.HowToBinding;
import app.dialog.DownloadDialog;
import app.dialog.DownloadDialogListener;
import app.dialog.DownloadType;
import app.dialog.LinkUtils;

import com.alldownloader.speed.app.R;

import downloader.DownloadTask;

import ia.l_2;

import ja.w_2;

import o7.u_2;

import q9.n_2;

/**
 * Manages download initiation and processing for the HomeFragment.
 * Handles URL validation and triggers the actual download process.
 */
@w9.e_2(
        c = "com.system.all.alldownloader.ui.fragment.HomeFragment$initView$5$1",
        f = "HomeFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class StartDownloadContinuation extends w9.h_2 implements p_2 {
    // Assigned by a and j from their receiver argument and cast to w_2 in h, so h needs one of
    // them to run before it.
    public Object scope;
    public final HowToFragment fragment;

    @Override
    public final Object h(Object result) {
        y5.i_2.B(result);
        w_2 scope = (w_2) this.scope;
        HowToFragment fragment = this.fragment;
        DownloadType type = fragment.downloadType;
        DownloadType ins = DownloadType.ins;

        // Logic to validate URLs based on a specific type of platform
        validLink: {
            if (type == ins) {
                // Valid Instagram link
                if (LinkUtils.isInsUrl(l_2.w0(((HowToBinding) fragment.getBinding()).urlInput.getText().toString()).toString())) {
                    // Leaving the labelled block skips all failure handling and continues at the
                    // success path after it.
                    break validLink;
                }
            }

            fragment = this.fragment;
            type = fragment.downloadType;
            DownloadType tiktok = DownloadType.tiktok;
            if (type == tiktok) {
                // Valid TikTok link
                if (LinkUtils.isTiktokUrl(l_2.w0(((HowToBinding) fragment.getBinding()).urlInput.getText().toString()).toString())) {
                    break validLink;
                }
            }

            fragment = this.fragment;
            type = fragment.downloadType;

            // Reached only when the link did not match the current platform; a downloadType other
            // than ins or tiktok logs no failure event but still gets the dialog.
            if (type == ins) {
                // Bad link: url_false
                if (!LinkUtils.isInsUrl(((HowToBinding) fragment.getBinding()).urlInput.getText().toString())) {
                    AnalyticsLogger.instance.logEvent("ins_url_false", u_2.z(new q9.h_2<>("all_1", l_2.w0(((HowToBinding) this.fragment.getBinding()).urlInput.getText().toString()).toString())));
                }
            } else if (type == tiktok) {
                if (!LinkUtils.isTiktokUrl(l_2.w0(((HowToBinding) fragment.getBinding()).urlInput.getText().toString()).toString())) {
                    AnalyticsLogger.instance.logEvent("tik_url_false", u_2.z(new q9.h_2<>("all_1", l_2.w0(((HowToBinding) this.fragment.getBinding()).urlInput.getText().toString()).toString())));
                }
            }

            type = this.fragment.downloadType;

            x.d_2.j(type, "downLoadType");
            i8.a_2 dialog = new i8.a_2();
            dialog.k = new DownloadDialogListener(type);
            dialog.r();
            dialog.s(false);
            dialog.q = Color.parseColor("#80000000");
            dialog.r();
            dialog.a();

            // The custom layout is inflated, wrapped and tagged only when h() returns null, so a
            // dialog that already has content keeps it.
            if (dialog.h() == null) {
                View view = dialog.p = dialog.b(R.layout.layout_dialogx_custom);
                dialog.m = dialog.new b_2(view);
                View content = dialog.p;
                if (content != null) {
                    content.setTag(dialog.l);
                }
            }

            k8.a_2.o(dialog.p);
            // Returning here ends the body before the download launch below can run.
            return n_2.a;
        }

        fragment = this.fragment;
        if (fragment.downloadType == ins) {
            // Good link: url_true
            if (LinkUtils.isInsUrl(l_2.w0(((HowToBinding) fragment.getBinding()).urlInput.getText().toString()).toString())) {
                AnalyticsLogger.instance.logEvent("ins_url_true", u_2.z(new q9.h_2<>("all_1", LinkUtils.getInsLinkLabel(l_2.w0(((HowToBinding) this.fragment.getBinding()).urlInput.getText().toString()).toString()))));
            }
        } else {
            // Every type other than ins lands here, and unlike the Instagram event no link label
            // is attached.
            AnalyticsLogger.instance.logEvent("tik_url_true", null);
        }

        String text = l_2.w0(((HowToBinding) this.fragment.getBinding()).urlInput.getText().toString()).toString();
        fragment = this.fragment;
        DownloadType downLoadType = fragment.downloadType;
        FragmentActivity activity = fragment.requireActivity();
        x.d_2.i(activity, "requireActivity()");
        String path = text;

        x.d_2.j(path, "path");
        x.d_2.j(downLoadType, "downLoadType");
        x.d_2.j(scope, "scope");
        // Created lazily and kept in a static field, so later calls reuse the instance built with
        // the first activity that reached this point.
        if (DownloadDialog.current == null) {
            DownloadDialog.current = new DownloadDialog(activity);
        }

        DownloadDialog current = DownloadDialog.current;
        x.d_2.h(current);
        k8.a_2 dialog;

        // Start the download only when the download dialog is not showing
        if ((dialog = current.dialog) == null ? false : dialog.d) {
            // dialog is showing
        } else {
            xb.a_2.a.a(e.c_2.a("Downloader   startToDownload: ", path));
            // Launched in the scope captured by a or j, with the same input text that passed
            // validation above.
            j7.d_2.y(scope, null, 0, new DownloadTask(activity, path, downLoadType, null), 3, null);
        }

        return n_2.a;
    }

    @Override
    public final u9.d_2<n_2> a(Object receiver, u9.d_2<?> completion) {
        // Builds a fresh copy that shares the fragment, so each launch gets its own scope field
        // instead of overwriting this one's.
        StartDownloadContinuation continuation = new StartDownloadContinuation(this.fragment, (u9.d_2) completion);
        continuation.scope = receiver;
        return (u9.d_2<n_2>) (u9.d_2) continuation;
    }

    @Override
    public Object j(Object p1, Object p2) {
        w_2 coroutineScope = (w_2) p1;
        u9.d_2 completion = (u9.d_2) p2;
        StartDownloadContinuation continuation = new StartDownloadContinuation(this.fragment, completion);
        continuation.scope = coroutineScope;
        n_2 unit = n_2.a;
        // Unlike a, this runs the body at once with the unit value and returns unit whatever h
        // produced.
        continuation.h(unit);
        return unit;
    }

    public StartDownloadContinuation(HowToFragment fragment, u9.d_2<? super StartDownloadContinuation> completion) {
        super(2, (u9.d_2) completion);
        this.fragment = fragment;
    }
}
