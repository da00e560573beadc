/*
 * Opens the two-card and suit games from the start screen and plays all 15 questions through their
 * answer buttons. Each round it checks the disabled buttons and the question counter; at the end
 * it checks the result dialog and the stored best. open, idle and result are shared with
 * CardsTest. The KeepsHigherBest tests save a row first, so the game must compare against that row
 * instead of storing a new one.
 */
package com.jalvadex.intuitsiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The two-card and suit games, opened from their cards on the start screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /** Taps the game's card on the start screen and starts what it asks for. */
    static AppCompatActivity open(int card) {
        MainActivity main = MainActivityTest.launch().get();
        main.findViewById(card).performClick();
        try {
            // The class comes from the intent the card click started, so a card wired to another
            // activity opens that activity. The class must extend AppCompatActivity, or asSubclass
            // throws ClassCastException.
            Class<? extends AppCompatActivity> game = Class.forName(shadowOf(main)
                    .getNextStartedActivity().getComponent().getClassName())
                    .asSubclass(AppCompatActivity.class);
            return Robolectric.buildActivity(game, shadowOf(main).getNextStartedActivity()).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure, so callers need not declare a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static void idle(long millis) {
        // Runs every main-thread task due within the next millis of virtual time, so delayed posts
        // such as card flips fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String counter(AppCompatActivity game) {
        return ((TextView) game.findViewById(R.id.questionNumberTextView)).getText().toString();
    }

    /**
     * Plays 15 questions with the given buttons in turn and checks each round: the buttons are off
     * while the card flips, a right guess shows AnsCor, the counter moves on. Returns the result
     * dialog's numbers: right, wrong, percent, best.
     */
    static int[] play(AppCompatActivity game, int... buttons) {
        int rights = 0;
        for (int i = 1; i <= 15; i++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            int toasts = ShadowToast.shownToastCount();
            // Buttons are used in rotation starting at index 1 % length: with two buttons,
            // question 1 presses the second button, question 2 the first, and so on.
            game.findViewById(buttons[i % buttons.length]).performClick();
            // A right answer is recognised only by a new toast, so a wrong answer must show none.
            if (ShadowToast.shownToastCount() > toasts) {
                assertEquals(game.getString(R.string.AnsCor), ShadowToast.getTextOfLatestToast());
                rights++;
            }
            for (int button : buttons) {
                assertFalse(game.findViewById(button).isEnabled());
            }
            assertEquals(game.getString(R.string.question) + " " + i + " "
                    + game.getString(R.string.of) + " 15", counter(game));
            // Two seconds of virtual time must be enough for the flip to finish and the buttons to
            // come back on.
            idle(2000);
            for (int button : buttons) {
                assertTrue(game.findViewById(button).isEnabled());
            }
        }
        int[] shown = result();
        assertEquals(rights, shown[0]);
        // Percent is truncated, not rounded: 7 right gives 7 / 15.0 * 100 = 46.66, shown as 46.
        assertEquals((int) (rights / 15.0 * 100), shown[2]);
        return shown;
    }

    /** The one result dialog's numbers: right, wrong (15 cards in all), percent, best. */
    static int[] result() {
        // Counts every dialog shown during the test, so a game that opened its result twice fails
        // here.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(result.isShowing());
        // Takes the first four runs of digits in the message, in order; any other number placed
        // before them in the text would shift every field.
        Matcher numbers = Pattern.compile("\\d+").matcher(shadowOf(result).getMessage());
        int[] shown = new int[4];
        for (int i = 0; i < shown.length; i++) {
            assertTrue(numbers.find());
            shown[i] = Integer.parseInt(numbers.group());
        }
        assertEquals(15, shown[0] + shown[1]);
        return shown;
    }

    /** OK on the result dialog starts the game over. */
    static void startOver(AppCompatActivity game) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(game.getString(R.string.question) + " 0 " + game.getString(R.string.of) + " 15",
                counter(game));
    }

    @Test
    public void twoCardGameStoresFirstResult() {
        AppCompatActivity two = open(R.id.cv1);
        int[] result = play(two, R.id.button1, R.id.button2);
        // With no stored row, the finished game's percent becomes the best and is saved under id
        // 1.
        assertEquals(result[2], result[3]);
        assertEquals(result[2], ContactTwo.findById(ContactTwo.class, 1).two);
        startOver(two);
        assertEquals(result[2] + "%", MainActivityTest.label(MainActivityTest.launch().get(), R.id.proc1));
    }

    @Test
    public void twoCardGameKeepsHigherBest() {
        new ContactTwo(100).save();
        // Pressing only button2 may score anything, so the checks are that the best never drops
        // and no second row is added.
        int[] result = play(open(R.id.cv1), R.id.button2);
        assertEquals(100, result[3]);
        assertEquals(100, ContactTwo.findById(ContactTwo.class, 1).two);
        assertEquals(1, ContactTwo.count(ContactTwo.class));
    }

    @Test
    public void suitGameStoresFirstResult() {
        AppCompatActivity four = open(R.id.cv2);
        int[] result = play(four, R.id.button1, R.id.button2, R.id.button3, R.id.button4);
        assertEquals(result[2], result[3]);
        assertEquals(result[2], ContactFour.findById(ContactFour.class, 1).four);
        startOver(four);
        assertEquals(result[2] + "%", MainActivityTest.label(MainActivityTest.launch().get(), R.id.proc2));
    }

    @Test
    public void suitGameKeepsHigherBest() {
        new ContactFour(100).save();
        int[] result = play(open(R.id.cv2), R.id.button3);
        assertEquals(100, result[3]);
        assertEquals(100, ContactFour.findById(ContactFour.class, 1).four);
        assertEquals(1, ContactFour.count(ContactFour.class));
    }

    @Test
    public void helpAndBackInEachGame() {
        for (int card : new int[] {R.id.cv1, R.id.cv2, R.id.cv3}) {
            AppCompatActivity game = open(card);
            // The action_settings item must open the help under the fragment tag dialog.
            assertTrue(shadowOf(game).clickMenuItem(R.id.action_settings));
            idle(100);
            DialogFragment help = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("dialog");
            assertTrue(help instanceof InstDialogFragment);
            assertTrue(help.getDialog().isShowing());

            Toolbar toolbar = (Toolbar) game.findViewById(R.id.toolbar);
            // The up arrow is an ImageButton child of the toolbar; clicking it must finish the
            // game.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertTrue(game.isFinishing());
        }
    }
}
