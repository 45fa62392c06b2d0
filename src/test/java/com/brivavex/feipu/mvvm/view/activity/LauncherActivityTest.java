/*
 * Runs LauncherActivity under Robolectric against a MockWebServer that plays the backend. setUp
 * starts the server and points system property feipu.api at it before any launch; tearDown shuts
 * it down and resets static state. Each test queues an answer or changes the environment,
 * launches, then checks the next started screen, shared preferences, dynamic shortcuts, the latest
 * toast or the history table reached through DbManager.daoSession.
 */
package com.brivavex.feipu.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.app.main.data.db.DbManager;
import com.app.main.global.AppData;
import com.brivavex.feipu.R;
import com.brivavex.feipu.databinding.ActivityLauncherBinding;
import com.brivavex.feipu.mvvm.model.bean.dto.DtoComicHistory;
import com.brivavex.feipu.mvvm.model.bean.dto.DtoComicHistoryDao;
import com.toolkit.lib.utils.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * A code-200 answer; a code-500 body in another test shows that only 200 counts as success.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"initYM\":true}}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance per test, so each test gets its own server with an empty
     * queue and request count.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // ConfigContractImpl reads this property when it builds Retrofit at launch, so it must be
        // set first; url("/") gives the trailing slash Retrofit needs in a base URL.
        System.setProperty("feipu.api", server.url("/").toString());
        // Cleared so the contains checks see only what this test added.
        d.g.a.a.a.sent.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // These statics outlive a test in the same JVM, so each is reset here.
        AppData.customTheme = "";
        AppData.uid = "";
        ToastUtils.toast = null;
    }

    private LauncherActivity launch() {
        // setup() takes the activity through create, start and resume; the config request starts
        // during this call.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** Answers the config request with response and checks that the launcher then finishes. */
    private void answerAndLeave(MockResponse response) throws InterruptedException {
        server.enqueue(response);
        LauncherActivity activity = launch();
        // The answer is handled off the main thread and then posted to the main looper, which runs
        // posted work here only when idle() is called; 400 rounds of 25 ms allow about ten
        // seconds.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    private static MockResponse json(String body) {
        // MockResponse defaults to HTTP 200, so only the body differs between answers.
        return new MockResponse().setBody(body);
    }

    private String nextScreen() {
        // Each call takes the oldest started intent off the queue, or gives null when nothing was
        // started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startShowsLogoAndNameAndRequestsConfig() throws Exception {
        ActivityLauncherBinding binding = (ActivityLauncherBinding) launch().getBinding();

        assertEquals("Feipu", binding.tvName.getText().toString());
        assertEquals(View.VISIBLE, binding.ivLogo.getVisibility());
        assertTrue(d.g.a.a.a.sent.contains("launcherShow"));
        assertEquals("/config", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void configAnsweredIsCachedAndLeadsToSplash() throws Exception {
        answerAndLeave(json(OK));

        assertEquals(SplashRotationV2Activity.class.getName(), nextScreen());
        // Only the data object is stored, without the code and msg around it; UmInitStatus, absent
        // and so read as 0, becomes 1.
        assertEquals("{\"initYM\":true}", app.getSharedPreferences("config", 0).getString("config", null));
        assertTrue(AppData.config.isInitYM());
        assertEquals(1, app.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0));
    }

    @Test
    public void storedUmInitStatusIsKept() throws Exception {
        // commit() writes synchronously, so the value is in place before the launch reads it.
        app.getSharedPreferences("UmInitStatus", 0).edit().putInt("UmInitStatus", 2).commit();

        answerAndLeave(json(OK));

        assertEquals(2, app.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0));
    }

    @Test
    public void configAnsweredReplacesShortcuts() throws Exception {
        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        manager.setDynamicShortcuts(Collections.singletonList(new ShortcutInfo.Builder(app, "old")
                .setShortLabel("old").setIntent(new Intent(Intent.ACTION_VIEW)).build()));

        answerAndLeave(json(OK));

        Map<String, ShortcutInfo> byId = new HashMap<>();
        for (ShortcutInfo info : manager.getDynamicShortcuts()) {
            byId.put(info.getId(), info);
        }
        // Exactly two: the "old" shortcut set above is gone, so the list is replaced, not appended
        // to.
        assertEquals(2, byId.size());
        assertShortcut(byId.get("uninstall_1"), "uninstall_1", R.string.shortcut_uninstall_1);
        assertShortcut(byId.get("uninstall_4"), "uninstall_4", R.string.shortcut_uninstall_4);
    }

    /**
     * Both labels come from the same string resource, and the intent targets ShortcutLauncher with
     * the shortcut's id in extra "shortcut"; a missing id makes info null and the test fails.
     */
    private void assertShortcut(ShortcutInfo info, String id, int label) {
        assertEquals(app.getString(label), info.getShortLabel().toString());
        assertEquals(app.getString(label), info.getLongLabel().toString());
        Intent intent = info.getIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ShortcutLauncher.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("shortcut"));
    }

    @Test
    public void otherAnswerIsNotCachedAndLeadsToSplashWithToast() throws Exception {
        // HTTP 200 but body code 500 counts as failure: nothing is cached, UmInitStatus stays 0,
        // the toast appears and the launcher still moves on to the splash.
        answerAndLeave(json("{\"code\":500,\"msg\":\"busy\",\"data\":{\"initYM\":true}}"));

        assertEquals(SplashRotationV2Activity.class.getName(), nextScreen());
        assertFalse(app.getSharedPreferences("config", 0).contains("config"));
        assertEquals(0, app.getSharedPreferences("UmInitStatus", 0).getInt("UmInitStatus", 0));
        assertEquals("\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestLeadsToSplashWithToast() throws Exception {
        // An HTTP 500 makes the Retrofit call fail, so the error reaches view.onError; the toast
        // must be the long kind.
        answerAndLeave(new MockResponse().setResponseCode(500));

        assertEquals(SplashRotationV2Activity.class.getName(), nextScreen());
        assertEquals("\u83b7\u53d6\u6f2b\u753b\u5185\u5bb9\u5931\u8d25\uff0c\u5efa\u8bae\u5c1d\u8bd5\u91cd\u542fAPP\uff01",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void noNetworkLeadsToSplashWithoutRequest() {
        // With no active network, ConfigContractImpl reports an error without sending a request,
        // and this path completes within setup().
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertTrue(launch().isFinishing());
        assertEquals(SplashRotationV2Activity.class.getName(), nextScreen());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void historyKeepsThe200NewestOfTheUser() {
        // Rows with uid u1 or "" count as this user's history; u2's ten rows, times 0 to 9, must
        // stay untouched.
        AppData.uid = "u1";
        DtoComicHistoryDao dao = DbManager.daoSession.getDtoComicHistoryDao();
        for (int i = 0; i < 10; i++) {
            dao.insert(new DtoComicHistory(null, "u2", i));
        }
        for (int i = 0; i < 210; i++) {
            // At i == 200 the user has exactly 200 rows (i 0 to 199) and launching removes none,
            // so the limit is 200.
            if (i == 200) {
                launch();
                assertEquals(210, dao.count());
            }
            // Every third row has uid "", the rest u1; times run from 100 to 309.
            dao.insert(new DtoComicHistory(null, i % 3 == 0 ? "" : "u1", 100 + i));
        }

        launch();

        assertEquals(210, dao.count());
        assertEquals(10, dao.queryBuilder().where(DtoComicHistoryDao.Properties.Uid.eq("u2")).count());
        List<DtoComicHistory> oldest = dao.queryBuilder().where(DtoComicHistoryDao.Properties.UpdateTime.gt(9))
                .orderAsc(DtoComicHistoryDao.Properties.UpdateTime).limit(1).list();
        // Times above 9 skip u2's rows; the oldest left is 110, so rows 100 to 109 went, both the
        // "" rows (100, 103, 106, 109) and the u1 ones, which shows the two are trimmed as one
        // list.
        assertEquals(110, oldest.get(0).getUpdateTime());
    }

    @Test
    public void customThemeHidesLogoAndNameAndColoursRoot() {
        AppData.customTheme = "dark";

        ActivityLauncherBinding binding = (ActivityLauncherBinding) launch().getBinding();

        assertEquals(View.GONE, binding.ivLogo.getVisibility());
        assertEquals(View.GONE, binding.tvName.getVisibility());
        // The cast requires the root's background to be a plain ColorDrawable.
        assertEquals(app.getColor(R.color.launcher_custom_bg), ((ColorDrawable) binding.layoutRoot.getBackground()).getColor());
    }

    @Test
    public void backFinishes() {
        LauncherActivity activity = launch();

        // No answer is queued here, so back must finish the launcher even before any config
        // arrives.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortcutLeadsIntoTheLauncher() {
        ShortcutLauncher shortcut = Robolectric.buildActivity(ShortcutLauncher.class).setup().get();

        assertEquals(LauncherActivity.class.getName(), nextScreen());
        assertTrue(shortcut.isFinishing());
    }
}
