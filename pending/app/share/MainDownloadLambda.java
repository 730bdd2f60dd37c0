package app.share;

import com.system.all.alldownloader.ui.activity.MainActivity;

import app.home.ui.BaseFragment;
import databinding.MainBinding;

/**
 * Callback passed to showSwitchAd. It puts homePage into tabContainer and selects tab 1, and it
 * logs no event.
 */
public final class MainDownloadLambda extends ba.h_2 implements aa.a_2 {
    public MainDownloadLambda(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public Object b() {
        ((MainBinding) activity.getBinding()).titleText.setText("Download");
        activity.replaceFragment((BaseFragment) activity.homePage.getValue(), ((MainBinding) activity.getBinding()).tabContainer.getId());
        activity.selectTab(1);
        return q9.n_2.a;
    }
}
