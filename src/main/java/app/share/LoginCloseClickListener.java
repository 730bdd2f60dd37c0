/*
 * Closes the login screen on tap and then clears the shared AdState.isAdShowing flag; only the
 * activity reference from the constructor is kept.
 */
package app.share;

import android.view.View;

import com.system.all.alldownloader.ui.activity.LoginActivity;
import downloader.AdState;
import checks.Preconditions;

public final class LoginCloseClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginCloseClickListener(boolean flag, int value, boolean otherFlag, LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        int defaultType = LoginActivity.DEFAULT_TYPE;
        Preconditions.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.finish();
        // Cleared right after finish(), so the flag reads false from here on even though the
        // activity's teardown happens later.
        AdState.isAdShowing = false;
    }
}
