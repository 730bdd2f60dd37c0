/*
 * A no-argument Kotlin function object whose invoke builds a new DownloadFragment for
 * DownloadType.ins on each call. MyDownloadsActivity wraps INSTANCE in a lazy value for its
 * Instagram tab.
 */
package com.system.all.alldownloader.ui.activity;

import app.dialog.DownloadType;
import com.system.all.alldownloader.ui.fragment.DownloadFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InsDownloadsFactory extends Lambda<Object> implements Function0<Object> {
    public static final InsDownloadsFactory INSTANCE = new InsDownloadsFactory();

    public InsDownloadsFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return DownloadFragment.newInstance(DownloadType.ins);
    }
}
