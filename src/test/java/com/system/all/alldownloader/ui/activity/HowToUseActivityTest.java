/*
 * Checks HowToUseActivity's two tabs: each shows one guide TextView and its platform icon in
 * rightIcon, with the underline under the chosen tab. It also checks that rightIcon on the TikTok
 * tab starts TikTok's launcher activity once that package is registered with the package manager,
 * and that back finishes the activity.
 */
package com.system.all.alldownloader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alldownloader.speed.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import android.app.Application;

import databinding.HowToUseBinding;

@RunWith(RobolectricTestRunner.class)
public class HowToUseActivityTest {

    @Test
    public void tabsSwapGuideAndIconTheIconOpensTheAppAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        HowToUseActivity activity = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        // getBinding returns a general type; the cast gives access to the view fields.
        HowToUseBinding binding = (HowToUseBinding) activity.getBinding();
        assertGuide(binding, R.string.ins_how, R.mipmap.main_icon_ins);
        assertEquals(View.VISIBLE, binding.insLine.getVisibility());

        binding.tiktokLayout.performClick();
        assertGuide(binding, R.string.tictok_how, R.mipmap.main_icon_tiktok);
        // Picking TikTok hides the Instagram underline and shows its own.
        assertEquals(View.GONE, binding.insLine.getVisibility());
        assertEquals(View.VISIBLE, binding.tiktokLine.getVisibility());

        // The icon opens TikTok's launcher activity once TikTok is installed.
        ComponentName tiktok = new ComponentName("com.zhiliaoapp.musically", "com.zhiliaoapp.musically.Main");
        // A PackageInfo alone gives no activity to start, so the test also adds the Main activity
        // and a MAIN with LAUNCHER filter for it.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = tiktok.getPackageName();
        pm.installPackage(info);
        pm.addActivityIfNotPresent(tiktok);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(tiktok, filter);
        binding.rightIcon.performClick();
        // The next activity the application was asked to start is TikTok's launcher one.
        assertEquals(tiktok, shadowOf(app).getNextStartedActivity().getComponent());

        // Switching back restores the Instagram guide and icon.
        binding.insLayout.performClick();
        assertGuide(binding, R.string.ins_how, R.mipmap.main_icon_ins);
        binding.back.performClick();
        assertTrue(activity.isFinishing());
    }

    private static void assertGuide(HowToUseBinding binding, int text, int icon) {
        // Exactly one child, so a tab switch replaces the guide rather than adding a second one.
        assertEquals(1, binding.frameLayout.getChildCount());
        TextView guide = (TextView) binding.frameLayout.getChildAt(0);
        assertEquals(guide.getResources().getString(text), guide.getText().toString());
        // The icon is checked by the resource id its drawable was created from.
        assertEquals(icon, shadowOf(binding.rightIcon.getDrawable()).getCreatedFromResId());
    }
}
