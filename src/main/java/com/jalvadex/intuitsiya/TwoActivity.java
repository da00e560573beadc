/*
 * Runs a two-choice guessing game. Each press of button1 or button2 guesses 0 or 1, and
 * checkAnswer draws 0 or 1 with SecureRandom, scores the guess and advances mCurrentIndex. anim
 * then flips flipImage to the drawn card and back, keeping both buttons disabled until the flip
 * ends. If mCurrentIndex then equals length, endTest computes the percentage, keeps the best one
 * in a ContactTwo record and shows a dialog whose OK resets the counters for a new game.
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
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;

@SuppressWarnings("ConstantConditions")
public class TwoActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView flipImage;
    ImageButton mButton1;
    ImageButton mButton2;
    Toolbar toolbar;
    private Handler handler;

    ContactTwo contact;
    private TextView questionNumberTextView;
    private int mCurrentIndex=0;
    private int AnswCorrectIndex=0;
    private int WrongIndex=0;
    private AlertDialog helpAlert;

    boolean isHeads;
    /**
     * Number of questions. It is the score divisor and the total in the counter, and the game ends
     * when mCurrentIndex reaches it.
     */
    double length=15;
    Animation shrink;
    Animation grow;
    Animation grow2;

    /**
     * Draws each card, and nextInt(2) yields 0 or 1 with equal chance.
     */
    private SecureRandom random;
    int randomIndex;
    int imgRes;
    boolean mPlay=true;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler();
        random = new SecureRandom();
        Ads.showBanner(this);

        mButton1 = (ImageButton) findViewById(R.id.button1);
        // Each button has a normal and a pressed image, and onClick shows the pressed one for 100
        // ms.
        mButton1.setImageResource(R.drawable.butcher1);
        mButton1.setScaleType(ImageView.ScaleType.FIT_XY);
        mButton2 =(ImageButton) findViewById(R.id.button2);
        mButton2.setImageResource(R.drawable.buttrefa1);
        mButton2.setScaleType(ImageView.ScaleType.FIT_XY);
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);

        questionNumberTextView = (TextView) findViewById(R.id.questionNumberTextView);


        flipImage = (ImageView)findViewById(R.id.imageView);
        flipImage.setImageResource(R.drawable.imgbask);
        flipImage.setScaleType(ImageView.ScaleType.FIT_XY);
        isHeads = true;
        shrink = AnimationUtils.loadAnimation(this, R.anim.shrink);
        grow = AnimationUtils.loadAnimation(this, R.anim.grow);
        grow2 = AnimationUtils.loadAnimation(this, R.anim.grow);

        // Clicks on the card itself reach onClick but match no case there, so they do nothing.
        flipImage.setOnClickListener(this);
        // Sets the counter to question 0 of 15 before the first answer.
        resetQuiz();
        final int size = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size == Configuration.SCREENLAYOUT_SIZE_LARGE
                || size == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button1:
                // button1 bets on 0, which shows dama, and button2 below bets on 1, which shows
                // korol.
                checkAnswer(0);
                mButton1.setImageResource(R.drawable.butcher2);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mButton1.setImageResource(R.drawable.butcher1);
                    }
                }, 100);
                break;
            case R.id.button2:
                checkAnswer(1);
                mButton2.setImageResource(R.drawable.buttrefa2);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mButton2.setImageResource(R.drawable.buttrefa1);
                    }
                }, 100);
                break;
        }
    }

    // метод для проверки ответов
    private void checkAnswer(int no) {
        // The card is drawn before the flip starts, so imgRes is already set when the first shrink
        // ends.
        randomIndex = random.nextInt(2);

        if (randomIndex == 0) {
            imgRes=R.drawable.dama;
        }

        else if(randomIndex == 1){  imgRes=R.drawable.korol;   }

        else {
            Toast toast = Toast.makeText(getApplicationContext(), "Ошибка", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 150);
            toast.show();
        }

        // anim only starts the animations and returns, so the score and count below are updated at
        // once and are current when the end check runs after the flip.
        anim();

        if (randomIndex == no) {
            Toast toast = Toast.makeText(getApplicationContext(), R.string.AnsCor, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 150);
            toast.show();
            AnswCorrectIndex=AnswCorrectIndex+1;
        }
        else   {
            WrongIndex=WrongIndex+1;
        }
        // Every answer, right or wrong, is counted here, so 15 presses end the game.
        mCurrentIndex=mCurrentIndex+1;
        updateQuestion();

    }

    /**
     * Flips the card to imgRes, holds it for 800 ms, flips back to the back image and then
     * re-enables the buttons. Both buttons stay disabled throughout, so no answer can be given
     * mid-flip and mCurrentIndex cannot pass length before the end check runs.
     */
    public void anim(){
        // The buttons are re-enabled only after grow2 ends, so one answer is handled per flip.
        mButton1.setEnabled(false);
        mButton2.setEnabled(false);
        flipImage.startAnimation(shrink);
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // At the midpoint of the first flip, the shrunken card switches to the drawn face.
                flipImage.setImageResource(imgRes);
                flipImage.startAnimation(grow);
                grow.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Holds the face in view for 800 ms before flipping back.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flipImage.startAnimation(shrink);
                            }
                        }, 800);

                        // shrink is shared with the first half, so this replaces its listener and
                        // the delayed shrink takes the back-flip path instead of swapping to
                        // imgRes again.
                        shrink.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {

                                flipImage.setImageResource(R.drawable.imgbask);
                                // grow2 is a separate Animation from grow, so setting its listener
                                // leaves grow's listener in place.
                                flipImage.startAnimation(grow2);
                                grow2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation arg0) {

                                        // Compares the int count with the double length, which is
                                        // true at 15.0.
                                        if(mCurrentIndex==length)  {
                                            endTest();
                                        }
                                        // These lines also run after endTest, so the buttons are
                                        // enabled again when the dialog's OK starts a new game.
                                        mButton1.setEnabled(true);
                                        mButton2.setEnabled(true);
                                    }
                                });

                            }
                        });
                    }

                });

            }
        });
    }


    void endTest(){
        // The share of correct answers is computed in floating point and then truncated, e.g. 11
        // of 15 gives 11/15*100 = 73.33, stored as 73.
        int p=(int)(AnswCorrectIndex/length*100);
        int rez=0;
        // The first finished game saves a new record, so its score is also the best one shown.
        if (ContactTwo.listAll(ContactTwo.class).isEmpty()) {
            contact = new ContactTwo(p);
            contact.save();
            rez=contact.two;
            Toast.makeText(getApplicationContext(), R.string.add_fav, Toast.LENGTH_SHORT).show();
        }
        else {
            // Later games read the record with id 1 and overwrite it only with a strictly higher
            // score.
            contact = ContactTwo.findById(ContactTwo.class, 1);
            rez = contact.two;
            if (rez<p) {
                contact = ContactTwo.findById(ContactTwo.class, 1);
                contact.two = p;
                contact.save();
                rez = contact.two;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Результат");
        builder.setMessage(String.format("%s  %d\n%s  %d \n%s  %d%% \n\n%s  %d%%",
                getResources().getString(R.string.AnswCorrect), AnswCorrectIndex ,
                getResources().getString(R.string.Wrong), WrongIndex,
                getResources().getString(R.string.AnswProc), p,
                getResources().getString(R.string.BestProc), rez));
        // OK is the only way out, and it resets the counters on this screen without recreating it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel(); resetQuiz();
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
        // Builds text such as "question 3 of 15" from the string resources and the int-cast
        // length.
        questionNumberTextView.setText(getResources().getString(R.string.question)+" "+mCurrentIndex+" "+getResources().getString(R.string.of)+" "+(int)length);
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
}
