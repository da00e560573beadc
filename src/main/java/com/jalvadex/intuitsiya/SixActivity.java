/*
 * Runs a card-picking game in which the player opens three cards per round from a shuffled deck of
 * Person cards built from Resurs. The deck is shown face down in a two-row grid that scrolls
 * horizontally, and each opened card whose getKar() is 1 counts as correct. Adapter2 holds the
 * round state (ind, opened, canOpen, isHeads) and drives the flip animations. After the third card
 * it binds every card face up, and when that reveal ends it either deals a reshuffled round or,
 * once mCurrentIndex reaches length, calls endTest. endTest turns the correct count into a
 * percentage, keeps the best one in a ContactSix record and shows a dialog whose OK recreates the
 * activity.
 */
package com.jalvadex.intuitsiya;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("ALL")
public class SixActivity extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    private LinearLayout buttonTableLayout;
    private TextView questionNumberTextView;

    private int guessRows;
    private int AnswCorrectIndex=0;
    private int WrongIndex=0;
    /**
     * Counts completed rounds. A round completes after three cards are opened, and the game ends
     * once this reaches length.
     */
    private int mCurrentIndex=0;
    private LinearLayoutManager verticalLinearLayoutManager;
    private LinearLayoutManager horizontalLinearLayoutManager;

    private GridLayoutManager gridLayoutManager;
    private Adapter2 mAdapter;
    /**
     * Adapter2 receives this same list object, so its shuffles between rounds reorder what this
     * field holds.
     */
    List<Person> persons;

    private AlertDialog helpAlert;
    ContactSix contact;

    Animation shrink;
    Animation mast;
    Animation grow;
    Animation grow2;
    ImageView mImageView;
    /**
     * Schedules the delayed shrink of face-up cards, and Adapter2 clears all of its pending posts
     * when a reveal ends.
     */
    private Handler handler;
    /**
     * Number of rounds, used as the score divisor, as the total in the counter and in the end
     * check.
     */
    double length=5;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_six);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Ads.showBanner(this);
        handler = new Handler();
        mImageView = (ImageView) findViewById(R.id.imageView1);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView=(RecyclerView) findViewById(R.id.list);
        // Resurs supplies the titles and two parallel lists: findKar gives each card's kar value,
        // where 1 scores as correct, and findResurs gives its face image.
        Resurs resurs = new Resurs(this);
        List<Integer> kar = resurs.findKar();
        List<Integer> images = resurs.findResurs();
        persons=new ArrayList<>();
        // kar and images are read in step with resurs.title, so each needs at least as many
        // entries as there are titles, or get(i) throws.
        for (int i=0; i<resurs.title.length; i++){
            // Person receives its original index i, which stays with it after the shuffle below.
            persons.add(new Person(i,resurs.title[i],kar.get(i),images.get(i)));
        }

        // Shuffling gives a different layout on each start, and the recreate in endTest runs this
        // again for a new game.
        Collections.shuffle(persons);
        verticalLinearLayoutManager = new LinearLayoutManager(this);
        horizontalLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // This manager, set just below, lays out two rows that scroll horizontally.
        gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // The adapter stores the list as given, without copying it, so it and this activity work
        // on one list.
        mAdapter= new Adapter2(getLayoutInflater(),persons);
        mRecyclerView.setAdapter(mAdapter);

        shrink = AnimationUtils.loadAnimation(this, R.anim.shrink);
        grow = AnimationUtils.loadAnimation(this, R.anim.grow);
        grow2 = AnimationUtils.loadAnimation(this, R.anim.grow);
        mast = AnimationUtils.loadAnimation(this, R.anim.mast);

        questionNumberTextView = (TextView) findViewById(R.id.questionNumberTextView);
        // Large and extra-large screens are locked to landscape, and all other sizes to portrait.
        final int size = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size == Configuration.SCREENLAYOUT_SIZE_LARGE
                || size == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Zeroes the counters and shows 0 of 5 before any card is opened.
        resetQuiz();
    }

    /**
     * length is a double, so the division is done in floating point and the cast then truncates,
     * e.g. 9 correct of 5*3 = 15 opened cards gives 9/15*100 = 60, and 7 correct gives 46.67,
     * stored as 46.
     */
    void endTest(){
        // three cards are opened per round
        int p=(int)(AnswCorrectIndex/(length*3)*100);
        int rez=0;
        // With no saved record yet, the first score is saved and is also the best one shown.
        if (ContactSix.listAll(ContactSix.class).isEmpty()) {
            contact = new ContactSix(p);
            contact.save();
            rez=contact.six;
            Toast.makeText(getApplicationContext(), R.string.add_fav, Toast.LENGTH_SHORT).show();
        }
        else {
            // Otherwise the record with id 1 holds the best score, and it is overwritten only when
            // the new score is strictly higher.
            contact = ContactSix.findById(ContactSix.class, 1);
            rez = contact.six;
            if (rez<p) {
                contact = ContactSix.findById(ContactSix.class, 1);
                contact.six = p;
                contact.save();
                rez = contact.six;
            }

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Результат");
        builder.setMessage(String.format("%s  %d\n%s  %d \n%s  %d%% \n\n%s  %d%%",
                getResources().getString(R.string.AnswCorrect), AnswCorrectIndex ,
                getResources().getString(R.string.Wrong), WrongIndex,getResources().getString(R.string.AnswProc), p,
                getResources().getString(R.string.BestProc),rez ));
        // OK is the only way out, and it recreates the activity, which rebuilds and reshuffles the
        // deck and restarts every counter.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        recreate();

                    }
                });
        builder.create().show();
    }
    //сброс викторины
    public void resetQuiz() {
        AnswCorrectIndex=0;
        WrongIndex=0;
        mCurrentIndex=0;
        updateQuestion();
    }
    //обновление номера вопроса
    private void updateQuestion(){
        // Shows completed rounds over the total, e.g. "2 of 5", with length cast to int for
        // display.
        questionNumberTextView.setText(mCurrentIndex+" "+getResources().getString(R.string.of)+" "+(int)length);
    }
    //создание меню
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    // обработка выбора пункта меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is consumed with no action here, because the toolbar's navigation listener set in
        // onCreate calls finish.
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            // обрабатываем нажатие Settings

            case R.id.action_settings:


                // Opens the instructions as a dialog fragment.
                showHelp();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showHelp() {

        DialogFragment dialog = new InstDialogFragment();
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");

    }

    /**
     * Shows the deck face down until three cards of a round are opened, then face up for two
     * seconds before the next round. isHeads selects face-up binding. canOpen allows a click only
     * while no flip runs and the round still has cards to open. ind counts cards opened in the
     * current round, and opened holds their positions.
     */
    public class Adapter2 extends RecyclerView.Adapter<Adapter2.Holder> {

        private final LayoutInflater mInflater;
        List<Person> persons;
        /**
         * This is the same list object as persons, and all binding and click lookups read through
         * it.
         */
        List<Person> personsFitr;
        boolean isHeads = false;
        boolean canOpen = true;
        int ind=0;
        // positions opened in the current round
        List<Integer> opened = new ArrayList<>();
        public Adapter2(LayoutInflater inflater, List<Person> persons) {
            mInflater = inflater;
            this.persons = persons;

            this.personsFitr=this.persons;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mInflater.inflate(R.layout.guess_button , parent, false);
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(final Holder holder,final int position)  {
            // Runs for the face-up pass after a round's third card: every bound card shows its
            // image and schedules its own shrink two seconds later.
            if (isHeads==true) {
                holder.personPhoto1.setImageResource(personsFitr.get(position).getPhotoId());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.personPhoto1.startAnimation(shrink);
                    }
                }, 2000);

                // shrink is one Animation shared by every card, so this listener replaces any
                // earlier one, including the one set by the last click's flip.
                shrink.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Drops the shrinks still posted by cards bound face up later, e.g. by a
                        // scroll, so the reveal ends only once.
                        handler.removeCallbacksAndMessages(null);
                        // Compares the int round count with the double length, which is true at
                        // 5.0 after the fifth round.
                        if(mCurrentIndex==length)  {
                            endTest();
                        }
                        else {
                            isHeads = false;
                            // Reshuffling the shared list gives the next round a new layout, and
                            // clearing opened before rebinding turns every card face down and
                            // enabled again.
                            Collections.shuffle(persons);
                            ind=0;
                            opened.clear();
                            canOpen=true;
                            notifyDataSetChanged();
                        }

                    }
                });

            }
            else {
                // Face-down binding also re-enables the card, which a click disabled. A card
                // opened in this round stays face up and disabled.
                boolean open = opened.contains(position);
                holder.personPhoto1.setImageResource(open ? personsFitr.get(position).getPhotoId() : R.drawable.mimgbask);
                holder.personPhoto1.setEnabled(!open);
            }
        }


        @Override
        public int getItemCount() {
            // There is one cell per Person, so the grid size is fixed by the number of titles from
            // Resurs.
            return personsFitr.size();
        }

        /**
         * Ignores v and rebinds every cell, which applies the current value of isHeads.
         */
        public void filter(View v) {
            notifyDataSetChanged();
        }


        public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {


            ImageView personPhoto1;

            public Holder(View itemView) {
                super(itemView);


                personPhoto1 = (ImageView) itemView.findViewById(R.id.imageView1);
                itemView.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                isHeads = false;
                // Получим текущую позицию, нажал пользователь
                final int posit = getAdapterPosition();

                // NO_POSITION means the holder is not bound to an item. canOpen false means a
                // flip is running or the round already has three cards opened.
                if ((posit != RecyclerView.NO_POSITION)&&(canOpen==true)) {
                    if (v.getId() == R.id.imageView1) {
                        // Blocks further clicks and disables this card until its flip finishes.
                        canOpen = false;
                        personPhoto1.setEnabled(false);

                        // A kar of 1 is a correct pick, and any other value counts as wrong.
                        if (personsFitr.get(posit).getKar()==1) {
                            AnswCorrectIndex=AnswCorrectIndex+1;
                            Toast.makeText(v.getContext(), R.string.AnsCor, Toast.LENGTH_SHORT).show();
                        }
                        else   {
                            WrongIndex=WrongIndex+1;
                        }
                        ind=ind+1;
                        // Recorded so that any rebind later in this round keeps this card face up
                        // and disabled.
                        opened.add(posit);
                        // Starts the first half of the flip: the back shrinks, then the face image
                        // is swapped in and grows.
                        personPhoto1.startAnimation(shrink);
                        shrink.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }
                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }
                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                personPhoto1.setImageResource(personsFitr.get(posit).getPhotoId());
                                personPhoto1.startAnimation(grow);

                                grow.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {

                                    }
                                    @Override
                                    public void onAnimationEnd(Animation arg0) {

                                        // Third card of the round: bind every card face up, count
                                        // the round and update the counter. Clicks stay blocked
                                        // until the next round resets canOpen.
                                        if(ind>=3) {
                                            canOpen = false;
                                            isHeads = true;
                                            filter(v);
                                            // Counted here rather than when the reveal ends, so
                                            // the end check in the face-up shrink listener sees
                                            // the finished round; after the fifth round
                                            // mCurrentIndex is 5, which equals length.
                                            mCurrentIndex++;
                                           updateQuestion();
                                        }
                                        else {
                                            // With fewer than three cards opened, the next click
                                            // in this round is allowed.
                                            canOpen=true;
                                        }

                                    }
                                });
                            }
                        });

                    }
                }
            }
        }
    }
}
