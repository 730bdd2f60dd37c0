/*
 * Lists five content kinds, each carrying a fixed int code from 0 to 4.
 */
package app.dialog;

public enum ContentType {
    post(0),
    story(1),
    reels(2),
    igtv(3),
    tiktok(4);

    public int code;

    ContentType(int code) {
        this.code = code;
    }
}
