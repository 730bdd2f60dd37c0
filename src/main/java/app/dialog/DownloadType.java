/*
 * Lists two download sources, each carrying an int code of 0 or 1.
 */
package app.dialog;

public enum DownloadType {
    ins(0),
    tiktok(1);

    public int code;

    DownloadType(int code) {
        this.code = code;
    }
}
