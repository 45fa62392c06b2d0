package com.brivavex.feipu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;

import com.brivavex.feipu.databinding.ActivityLauncherBinding;
import com.brivavex.feipu.mvvm.view.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: LauncherActivity started as Android starts it, with Robolectric as the host,
 * answered by the backend at system property feipu.api (by default the local one in stubs/backend).
 * Prints what the screen shows and what the launcher did. Not part of a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherDemo {
    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ActivityLauncherBinding binding = (ActivityLauncherBinding) launcher.getBinding();
        System.out.println("Screen: logo " + (binding.ivLogo.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", name \"" + binding.tvName.getText() + "\"");
        for (int i = 0; i < 100 && !launcher.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("Next screen: " + (next == null ? "none, the launcher stays" : next.getComponent().getShortClassName()));
        System.out.println("Cached config: " + app.getSharedPreferences("config", 0).getString("config", null));
        System.out.println("UmInitStatus: " + app.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0));
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            System.out.println("Shortcut " + shortcut.getId() + ": \"" + shortcut.getShortLabel() + "\" opens "
                    + shortcut.getIntent().getComponent().getShortClassName());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
