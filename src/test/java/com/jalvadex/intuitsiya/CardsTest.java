/*
 * Drives the six-card pick game and its grid adapter under Robolectric, checking which image each
 * cell shows, which taps raise a toast, and what the result dialog and stored best contain. play
 * chains the helpers: it taps with tap, reads cell images with shown and ends on
 * GamesTest.result(). GamesTest also opens the game from the start screen and advances the main
 * looper clock.
 */
package com.jalvadex.intuitsiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The card-pick game and the card adapter. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Clicks the cell and then runs 400 ms of queued main-thread work, so flip and toast callbacks
     * have fired before the next check. The position must be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        GamesTest.idle(400);
    }

    static int shown(RecyclerView list, int position) {
        // Identifies the picture by the drawable resource Robolectric recorded it was created
        // from, instead of comparing bitmaps.
        ImageView card = (ImageView) list.findViewHolderForAdapterPosition(position).itemView;
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    /**
     * Plays five rounds, each time opening the three cards whose flag is kar and then tapping a
     * fourth card, which must not count. Returns the result dialog's numbers.
     */
    static int[] play(SixActivity six, int kar) {
        RecyclerView list = (RecyclerView) six.findViewById(R.id.list);
        for (int round = 1; round <= 5; round++) {
            for (int p = 0; p < 6; p++) {
                assertEquals(R.drawable.mimgbask, shown(list, p));
            }
            // Holds the last card whose flag differs; it is tapped as the fourth pick, after the
            // matching ones.
            int other = -1;
            for (int p = 0; p < 6; p++) {
                if (six.persons.get(p).getKar() != kar) {
                    other = p;
                    continue;
                }
                int toasts = ShadowToast.shownToastCount();
                tap(list, p);
                // With kar 1 every pick is right and must add exactly one toast; with kar 0 every
                // pick is wrong and must add none.
                assertEquals(kar == 1 ? toasts + 1 : toasts, ShadowToast.shownToastCount());
            }
            // This tap comes after the third pick, so it must not change the score: in the kar 1
            // game the result still reads 15 right, three per round.
            tap(list, other);
            // after the third card the whole deck shows face up
            for (int p = 0; p < 6; p++) {
                assertEquals(six.persons.get(p).getPhotoId(), shown(list, p));
            }
            assertEquals(round + " " + six.getString(R.string.of) + " 5", GamesTest.counter(six));
            // The 2500 ms pause must be long enough for the deck to turn back before the next
            // round checks for backs.
            GamesTest.idle(2500);
        }
        return GamesTest.result();
    }

    @Test
    public void cardPickGame() {
        SixActivity six = (SixActivity) GamesTest.open(R.id.cv3);
        RecyclerView list = (RecyclerView) six.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("0 " + six.getString(R.string.of) + " 5", GamesTest.counter(six));

        int[] result = play(six, 1);
        assertEquals(15, result[0]);
        assertEquals(100, result[2]);
        assertEquals(100, result[3]);
        // The first finished game writes its percentage into row 1 of ContactSix.
        assertEquals(100, ContactSix.findById(ContactSix.class, 1).six);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GamesTest.idle(100);
        // OK recreates the screen
        assertTrue(six.isDestroyed());
        // A freshly launched start screen reads the stored best back and shows it as a percent
        // label.
        assertEquals("100%", MainActivityTest.label(MainActivityTest.launch().get(), R.id.proc3));
    }

    @Test
    public void cardPickGameKeepsHigherBest() {
        new ContactSix(100).save();
        SixActivity six = (SixActivity) GamesTest.open(R.id.cv3);
        // Picking only flag-0 cards gives 0 percent, below the saved 100, so the best and the
        // single stored row must stay unchanged.
        int[] result = play(six, 0);
        assertEquals(0, result[2]);
        assertEquals(100, result[3]);
        assertEquals(100, ContactSix.findById(ContactSix.class, 1).six);
        assertEquals(1, ContactSix.count(ContactSix.class));
    }

    @Test
    @Config(qualifiers = "w200dp")
    public void scrollDuringRevealEndsTheGameOnce() {
        SixActivity six = (SixActivity) GamesTest.open(R.id.cv3);
        RecyclerView list = (RecyclerView) six.findViewById(R.id.list);
        // Taps the first three cards every round, whichever they are; only the count of result
        // dialogs is checked at the end.
        for (int round = 1; round <= 5; round++) {
            tap(list, 0);
            tap(list, 1);
            tap(list, 2);
            if (round == 5) {
                // the last column binds face up a second into the reveal
                GamesTest.idle(1000);
                // Scrolling forces cells to rebind during the reveal; result() then asserts that
                // exactly one dialog was shown, so a rebind must not end the game a second time.
                list.scrollBy(1000, 0);
            }
            GamesTest.idle(2500);
        }
        GamesTest.result();
    }

    @Test
    public void adapterShowsFacesAndTurnsBackOnFifthTap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the deck straight from Resurs by index, pairing title i with flag i and picture
        // i, so both lists must be at least as long as title.
        Resurs resurs = new Resurs(host);
        List<Person> persons = new ArrayList<>();
        for (int i = 0; i < resurs.title.length; i++) {
            persons.add(new Person(i, resurs.title[i], resurs.findKar().get(i), resurs.findResurs().get(i)));
        }
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new GridLayoutManager(host, 3));
        list.setAdapter(new Adapter(host.getLayoutInflater(), persons));
        host.setContentView(list);
        GamesTest.idle(100);
        // a tap while the rows rebind is ignored
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        GamesTest.idle(100);

        // Four taps on four different cards each turn a back into its face and toast the verdict
        // set by that card's flag.
        for (int p = 0; p < 4; p++) {
            assertEquals(R.drawable.imgbask, shown(list, p));
            tap(list, p);
            assertEquals(persons.get(p).getPhotoId(), shown(list, p));
            assertEquals(persons.get(p).getKar() == 1
                    ? "\u0423\u0433\u0430\u0434\u0430\u043b" : "\u041d\u0435 \u0443\u0433\u0430\u0434\u0430\u043b",
                    ShadowToast.getTextOfLatestToast());
        }
        int toasts = ShadowToast.shownToastCount();
        // The fifth tap counts but opens nothing: it raises no toast and turns every card back,
        // and the deck keeps its six cards.
        tap(list, 4);
        assertEquals(toasts, ShadowToast.shownToastCount());
        for (int p = 0; p < 6; p++) {
            assertEquals(R.drawable.imgbask, shown(list, p));
        }
        assertEquals(6, persons.size());
        // the count starts again: the next tap shows a face
        tap(list, 5);
        assertEquals(persons.get(5).getPhotoId(), shown(list, 5));
    }
}
