/*
 * Builds the splash screen's views. inflate passes no parent, so the root's XML layout_ attributes
 * are ignored and setContentView supplies the layout params. The constructor finds the progress
 * bar by id once.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.alldownloader.speed.app.R;

/** The views of activity_splash that SplashActivity uses. */
public final class SplashBinding implements ViewBindingHolder {
    private final View root;
    public final ProgressBar progressBar;

    private SplashBinding(View root) {
        this.root = root;
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return new SplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
