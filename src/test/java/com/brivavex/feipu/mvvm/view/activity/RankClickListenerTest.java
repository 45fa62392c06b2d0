/*
 * Checks one tap on a leaderboard row: RankClickListener must record a pageClick with the book
 * event and open the banner's link with ACTION_VIEW.
 */
package com.brivavex.feipu.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivavex.feipu.databinding.ItemLeaderboardDetailBinding;
import com.brivavex.feipu.mvvm.model.bean.BannerInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RankClickListenerTest {
    @Test
    public void tapSendsPageClickAndOpensTheLink() {
        // A live activity supplies the inflater, and BannerJumpHelper starts nothing when
        // ActivityStack has no top activity.
        Activity screen = Robolectric.buildActivity(SplashRotationV2Activity.class).setup().get();
        ItemLeaderboardDetailBinding binding = ItemLeaderboardDetailBinding.inflate(screen.getLayoutInflater());
        // Gson fills the private fields directly, since BannerInfo has no setters.
        BannerInfo banner = new Gson().fromJson("{\"bookId\":\"42\",\"link\":\"https://example.com/book/42\"}", BannerInfo.class);
        d.g.a.a.a.sent.clear();

        new RankClickListener().onItemClick(binding.getRoot(), binding, banner, 0);

        // The key order, event then book_id, follows the insertion order of
        // EventParams.bookEvent's LinkedHashMap.
        assertTrue(d.g.a.a.a.sent.contains("pageClick {\"event\":\"rankClick\",\"book_id\":\"42\"}"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/book/42", opened.getDataString());
    }
}
