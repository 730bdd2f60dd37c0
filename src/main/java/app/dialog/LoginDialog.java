/*
 * Builds the login prompt. bind wires the layout's login button to a LoginClickListener carrying
 * the url, the callback and the dialog itself, and wires the close icon to its own handler.
 * showLoginDialog wraps a new binder in a CustomDialog and shows it on the given activity.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alldownloader.speed.app.R;

import downloader.AdState;
import binding.ViewBinder;
import checks.Preconditions;
import functions.Callback;
import kotlin.Unit;
import popup.BaseDialog;

import com.kongzue.dialogx.dialogs.CustomDialog;

public final class LoginDialog extends ViewBinder {

    public final String url;
    public final Callback<Unit> onLogin;

    @Override
    public void bind(Object dialogObject, View view) {
        // The bound object is cast to BaseDialog and handed to both click handlers, so either one
        // dismisses this same dialog.
        BaseDialog dialog = (BaseDialog) dialogObject;
        Preconditions.checkParameterNotNull(view, "v");

        // Neither view is null-checked, so the dialog_login layout must contain loginButton and
        // close or bind throws.
        RelativeLayout loginButton = view.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(
                new LoginClickListener(url, onLogin, dialog)
        );

        ImageView closeButton = view.findViewById(R.id.close);
        // Closing clears the ad-showing flag and dismisses this dialog.
        closeButton.setOnClickListener(
                v -> { AdState.isAdShowing = false; dialog.dismiss(); }
        );
    }

    /**
     * Shows the login prompt for url over a half-transparent black mask; its login button runs
     * onLogin.
     */
    public static CustomDialog showLoginDialog(Activity activity, String url, Callback<Unit> onLogin) {
        return CustomDialog.build(new LoginDialog(url, onLogin))
                .setMaskColor(Color.parseColor("#80000000"))
                .show(activity);
    }

    public LoginDialog(String url, Callback<Unit> onLogin) {
        super(R.layout.dialog_login);
        this.url = url;
        this.onLogin = onLogin;
    }
}
