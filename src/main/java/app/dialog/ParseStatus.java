package app.dialog;

/**
 * Parse outcomes; unlike ContentType, these carry no explicit code.
 */
public enum ParseStatus {
    timeout,
    error,
    success,
    needLogin,
    formatError,
    noNetWork
}
