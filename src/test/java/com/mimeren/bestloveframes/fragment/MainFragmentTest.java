/*
 * Robolectric tests for the home screen: each button's target screen, the banner pager's pages and
 * the rating gate on one of them, the banner's timer, and the exit dialog. setUp grants storage
 * and builds one MainActivity per test through an ActivityController. tearDown destroys it unless
 * a test already did. Taps go through tap(), which waits for the next started intent via
 * Loop.next.
 */
package com.mimeren.bestloveframes.fragment;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mimeren.bestloveframes.Dialog.ExitAppDialog;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.activities.GalleryView;
import com.mimeren.bestloveframes.activities.MainActivity;
import com.mimeren.bestloveframes.Loop;
import com.mimeren.bestloveframes.fragment.DPStatus.DPSTAtusPreviewFragment;
import com.mimeren.bestloveframes.fragment.activities.CategoryWisePreviewFragment;
import com.mimeren.bestloveframes.fragment.activities.MagicCategoryWisePreviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's buttons, banner pages and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * The controller is kept so that tearDown and the timer test can drive pause, stop and destroy
     * themselves.
     */
    private ActivityController<MainActivity> home;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Storage was granted on an earlier start, so home asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        activity = home.get();
    }

    /** Closes this test's home screen, so its banner timer stops moving the shared page counter. */
    @After
    public void tearDown() {
        // The timer test destroys its own home screen, so the lifecycle is run only for an
        // activity that is still alive.
        if (!activity.isDestroyed()) {
            home.pause().stop().destroy();
        }
    }

    /** Taps the view and returns what it opened (the interstitial stand-in may come first). */
    private Intent tap(View view) throws Exception {
        view.performClick();
        // This waits longer (10000) than the 1000 that the banner test uses where nothing should
        // open, leaving time for anything that comes before the target screen.
        return Loop.next(activity, 10000);
    }

    private void assertOpens(Class<?> screen, String cName, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The DP/Status and gallery rows expect null, which matches getStringExtra's result when
        // the CName extra is absent.
        assertEquals(cName, intent.getStringExtra("CName"));
    }

    @Test
    public void eachHomeButtonOpensItsScreen() throws Exception {
        // Each row holds the button id, the screen class it must start, and the CName extra that
        // screen must receive.
        Object[][] buttons = {
                {R.id.imgValentine, CategoryWisePreviewFragment.class, "Valentine"},
                {R.id.imgLove, CategoryWisePreviewFragment.class, "Love"},
                {R.id.imgFriend, CategoryWisePreviewFragment.class, "Friendshipday"},
                {R.id.imgWedding, CategoryWisePreviewFragment.class, "Wedding"},
                {R.id.menu_magic, MagicCategoryWisePreviewFragment.class, "MagicEffects"},
                {R.id.menu_dpstatus, DPSTAtusPreviewFragment.class, null},
                {R.id.menu_mywork, GalleryView.class, null},
        };
        for (Object[] button : buttons) {
            assertOpens((Class<?>) button[1], (String) button[2], tap(activity.findViewById((Integer) button[0])));
        }
        // Settings, add, rate and the six ad buttons all open a VIEW intent with the market scheme
        // rather than a screen of the app.
        int[] storeButtons = {R.id.menu_setting, R.id.imgAdd, R.id.menu_rateus, R.id.menu_AD1, R.id.menu_AD2,
                R.id.menu_AD3, R.id.menu_AD4, R.id.menu_AD5, R.id.menu_AD6};
        for (int id : storeButtons) {
            Intent intent = tap(activity.findViewById(id));
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market", intent.getData().getScheme());
        }
    }

    @Test
    public void bannerPagesOpenTheirCategoryAndLoveWaitsForARating() throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        // The banner has four pages; page 0 opens the Valentine category directly.
        assertEquals(4, pager.getAdapter().getCount());
        assertOpens(CategoryWisePreviewFragment.class, "Valentine", tap(page(pager, 0)));

        View love = page(pager, 2);
        love.performClick();
        // Page 2 starts nothing until the user has rated. Its first tap shows the rating dialog
        // instead, and a second tap after dismissing shows it again.
        assertNull(Loop.next(activity, 1000));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.dismiss();
        love.performClick();
        assertNull(Loop.next(activity, 1000));
        rating = ShadowDialog.getLatestDialog();
        // Submitting the rating opens the store and closes the dialog; only after that does page 2
        // open the Love category.
        Intent store = tap(rating.findViewById(R.id.btnRatingSubmit));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertFalse(rating.isShowing());
        assertOpens(CategoryWisePreviewFragment.class, "Love", tap(love));
    }

    @Test
    public void adButtonsOpenTheWebPageWithoutAStoreApp() throws Exception {
        // With checkActivities on, Robolectric throws for an intent nothing resolves. Only a
        // browser is registered, for the https address, so the market intent fails and the button
        // must fall back to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.photoframes.photocollections"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), tap(activity.findViewById(R.id.menu_AD1)).getData());
    }

    @Test
    public void bannerAdvancesOnItsOwnUntilTheHomeScreenIsGone() throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        int first = pager.getCurrentItem();
        // The banner pager is expected to change page by itself within 9000.
        assertNotNull(Loop.until(9000, () -> pager.getCurrentItem() != first));
        // Its timer thread ends with the home screen.
        long timers = timerThreads();
        home.pause().stop().destroy();
        assertNotNull(Loop.until(2000, () -> timerThreads() == timers - 1));
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The banner page at a position, as the pager's adapter makes it. */
    private View page(ViewPager pager, int position) {
        // instantiateItem is called directly, so a page's image view can be reached by position
        // without scrolling the pager.
        return ((View) pager.getAdapter().instantiateItem(pager, position)).findViewById(R.id.image);
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        // Back first shows ExitAppDialog; its negative button dismisses it and leaves the activity
        // running.
        activity.onBackPressed();
        ExitAppDialog dialog = (ExitAppDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnExitNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((ExitAppDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnExitPositive).performClick();
        assertTrue(activity.isFinishing());
    }
}
