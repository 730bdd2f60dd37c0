package com.system.all.alldownloader.ui.activity;

import app.dialog.DownloadType;
import app.home.ui.HistoryViewModel;
import functions.Supplier;
import lambdas.FunctionBase;

/**
 * Singleton supplier for the ins tab. Every invoke builds a new HistoryViewModel for
 * DownloadType.ins.
 */
public final class InsDownloadsFactory extends FunctionBase implements Supplier {
    public static final InsDownloadsFactory INSTANCE = new InsDownloadsFactory();

    public InsDownloadsFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return HistoryViewModel.newInstance(DownloadType.ins);
    }
}
