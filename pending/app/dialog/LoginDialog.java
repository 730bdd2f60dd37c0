package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alldownloader.speed.app.R;

import app.share.PreviewClickListener;
import binding.ViewBinder;
import checks.Preconditions;
import functions.Callback;
import lang.Unit;
import popup.BaseDialog;

public final class LoginDialog extends ViewBinder {

    public final String url;
    public final Callback<Unit> onLogin;

    @Override
    public void bind(Object dialogObject, View view) {
        // Binding to anything other than a BaseDialog throws ClassCastException.
        BaseDialog dialog = (BaseDialog) dialogObject;
        Preconditions.checkParameterNotNull(view, "v");

        // Lookups are used unchecked, so the layout must contain loginButton and close.
        RelativeLayout loginButton = view.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(
                new LoginClickListener(url, onLogin, dialog)
        );

        ImageView closeButton = view.findViewById(R.id.close);
        // Closing reuses PreviewClickListener with this dialog.
        closeButton.setOnClickListener(
                new PreviewClickListener(dialog)
        );
    }

    public LoginDialog(String url, Callback<Unit> onLogin) {
        super(R.layout.dialog_login);
        this.url = url;
        this.onLogin = onLogin;
    }
}
