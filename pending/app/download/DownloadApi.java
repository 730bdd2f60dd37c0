package app.download;

import jb.f_2;
import jb.w_2;
import jb.y_2;

import na.i0_2;

import u9.d_2;

/**
 * One download request; the url argument names the file to fetch.
 */
public interface DownloadApi {

    @f_2
    @w_2
    Object getFile(@y_2 String url, d_2<? super i0_2> continuation);

}
