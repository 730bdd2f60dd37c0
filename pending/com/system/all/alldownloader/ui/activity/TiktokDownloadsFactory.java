package com.system.all.alldownloader.ui.activity;

import app.dialog.DownloadType;
import app.home.ui.HistoryViewModel;
import functions.Supplier;
import lambdas.FunctionBase;

/**
 * Singleton supplier for the tiktok tab. Every invoke builds a new HistoryViewModel for
 * DownloadType.tiktok.
 */
public final class TiktokDownloadsFactory extends FunctionBase implements Supplier {
    public static final TiktokDownloadsFactory INSTANCE = new TiktokDownloadsFactory();

    public TiktokDownloadsFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return HistoryViewModel.newInstance(DownloadType.tiktok);
    }
}
