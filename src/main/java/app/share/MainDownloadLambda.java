/*
 * Zero-argument callback that switches the main screen to the homePage fragment, titled Download,
 * and selects tab 1.
 */
package app.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.system.all.alldownloader.ui.activity.MainActivity;

import app.base.BaseFragment;
import databinding.MainBinding;

public final class MainDownloadLambda extends Lambda<Unit> implements Function0<Unit> {
    public MainDownloadLambda(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public Unit invoke() {
        ((MainBinding) activity.getBinding()).titleText.setText("Download");
        // homePage is read through getValue and swapped into tabContainer before selectTab(1)
        // marks the tab.
        activity.replaceFragment((BaseFragment) activity.homePage.getValue(), ((MainBinding) activity.getBinding()).tabContainer.getId());
        activity.selectTab(1);
        return Unit.INSTANCE;
    }
}
