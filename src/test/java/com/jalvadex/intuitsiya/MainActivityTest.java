/*
 * Checks the start screen: best percentages read from the Sugar ORM tables and refreshed when the
 * screen returns, the cards that start each game, the reset dialog behind the floating button, and
 * the drawer's links, restart and exit. The game tests also use launch and label to build a fresh
 * start screen, so the values they see come from the database and not from a leftover activity.
 */
package com.jalvadex.intuitsiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.orm.SugarApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The manifest's launcher activity, started as the launcher starts it. */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher intent, so the manifest's MAIN/LAUNCHER entry
        // is tested too; a manifest that points elsewhere fails the equality check.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create and resume and makes the activity visible, so
        // views are laid out and the labels are filled.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static String label(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void startScreenShowsStoredBests() {
        // The application class must be SugarApp, which sets up the database the Contact rows are
        // saved to.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SugarApp);
        new ContactTwo(40).save();
        new ContactSix(73).save();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();

        assertNotNull(main.findViewById(R.id.toolbar));
        assertNotNull(main.findViewById(R.id.fab));
        assertNotNull(main.findViewById(R.id.nav_view));
        assertEquals("40%", label(main, R.id.proc1));
        assertEquals("0%", label(main, R.id.proc2)); // no row for this game yet
        assertEquals("73%", label(main, R.id.proc3));

        // a best stored meanwhile shows when the screen comes back
        new ContactFour(55).save();
        // Pausing, stopping, restarting, starting and resuming without recreating shows that the
        // labels are reloaded on return, not only in onCreate.
        controller.pause().stop().restart().start().resume();
        assertEquals("55%", label(main, R.id.proc2));
    }

    @Test
    public void cardsOpenTheirGames() {
        MainActivity main = launch().get();
        int[] cards = {R.id.cv1, R.id.cv2, R.id.cv3};
        Class<?>[] games = {TwoActivity.class, FourActivity.class, SixActivity.class};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertEquals(games[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static AlertDialog openResetDialog(MainActivity main) {
        main.findViewById(R.id.fab).performClick();
        // The dialog appears only after the posted main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void resetDialogOkZeroesBests() {
        new ContactTwo(40).save();
        new ContactFour(60).save();
        new ContactSix(80).save();
        MainActivity main = launch().get();

        // OK goes through okClicked, which must zero row 1 of all three tables, refresh all three
        // labels and toast the resuldeleted string.
        openResetDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ContactTwo.findById(ContactTwo.class, 1).two);
        assertEquals(0, ContactFour.findById(ContactFour.class, 1).four);
        assertEquals(0, ContactSix.findById(ContactSix.class, 1).six);
        assertEquals("0%", label(main, R.id.proc1));
        assertEquals("0%", label(main, R.id.proc2));
        assertEquals("0%", label(main, R.id.proc3));
        assertEquals(main.getString(R.string.resuldeleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetDialogCancelKeepsBests() {
        new ContactTwo(40).save();
        MainActivity main = launch().get();

        AlertDialog dialog = openResetDialog(main);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel has no listener, so it only dismisses the dialog; the stored 40 and its label
        // stay.
        assertFalse(dialog.isShowing());
        assertEquals(40, ContactTwo.findById(ContactTwo.class, 1).two);
        assertEquals("40%", label(main, R.id.proc1));
    }

    /** The host draws no frames, so the drawer's slide is moved on by hand. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 16 ms give the slide about a second of virtual frames, and each step
        // calls computeScroll to move the drawer on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerMenu() {
        MainActivity main = launch().get();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must only close the drawer; the activity keeps running.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        int[] items = {R.id.ocen, R.id.drugpril, R.id.vkgroop};
        int[] urls = {R.string.urlocen, R.string.urldrugpril, R.string.urlvk};
        for (int i = 0; i < items.length; i++) {
            // Each of the three link items must start an ACTION_VIEW intent for its URL string
            // resource and leave the start screen open.
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(main.getString(urls[i])), intent.getData());
        }
        assertFalse(main.isFinishing());

        // The all item starts a new MainActivity and finishes the current one, so the start screen
        // is rebuilt.
        nav.getMenu().performIdentifierAction(R.id.all, 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A second launch is needed because the first activity is already finishing.
        MainActivity other = launch().get();
        ((NavigationView) other.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.exit, 0);
        assertTrue(other.isFinishing());
    }
}
