/*
 * Runs a fifteen-round guessing game over four card suits. Each press of a suit button calls
 * checkAnswer, which draws a random suit with SecureRandom, picks that suit's card face, starts
 * the flip sequence in anim, scores the guess against the draw and moves the round label on. anim
 * disables the buttons, flips the card to the face, holds it, flips it back and only then turns
 * the buttons on again, so one round's animation never overlaps the next. After the last round,
 * endTest turns the score into a percent, keeps the highest percent in the ContactFour table
 * through Sugar ORM and shows a dialog whose button starts a new game.
 */
package com.jalvadex.intuitsiya;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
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
import java.util.List;

public class FourActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton mButton1; //черве
    ImageButton mButton2; //трефе
    ImageButton mButton3; //пики
    ImageButton mButton4; //бубне

    /**
     * Suit drawn for the current round, from 0 to 3, in the same order as the indices the four
     * buttons pass to checkAnswer.
     */
    int randomIndex;
    ImageView flipImage; //карта
    /**
     * Face drawable for the drawn suit. checkAnswer sets it before calling anim, and the first
     * shrink's end listener reads it to show the face.
     */
    int imgRes;
    private TextView questionNumberTextView;
    Animation shrink; //анимации
    Animation grow;
    /**
     * Loaded from the same resource as grow but a separate object, so the listener for the final
     * grow does not replace the one that shows the face.
     */
    Animation grow2;
    private SecureRandom random;
    /**
     * Created on the main thread in onCreate, so the 100 ms button restore and the 800 ms face-up
     * pause both run on the UI thread.
     */
    private Handler handler;

    //_______________БД
    ContactFour contact;

    private int mCurrentIndex = 0;          //положение текущего вопроса
    private int AnswCorrectIndex = 0;       //количество правильных ответов
    private int WrongIndex = 0;             // количество неправильных ответов

    private AlertDialog helpAlert;

    Toolbar toolbar;



    /**
     * This is a double so AnswCorrectIndex/length divides in floating point. The end check in
     * anim() compares the round count with it too.
     */
    double length = 15;

    boolean mPlay = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Ads.showBanner(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar's back arrow closes this screen directly through this listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        handler = new Handler();
        //ПОлучение нового рандомного числа
        random = new SecureRandom();

        //ініцыялізацыя кнопок АКТЫЎНАЙ / не актыўнай .
        mButton1 = (ImageButton) findViewById(R.id.button1);
        mButton1.setImageResource(R.drawable.butcher1);
        mButton1.setScaleType(ImageView.ScaleType.FIT_XY);
        mButton2 = (ImageButton) findViewById(R.id.button2);
        mButton2.setImageResource(R.drawable.buttrefa1);
        mButton2.setScaleType(ImageView.ScaleType.FIT_XY);
        mButton3 = (ImageButton) findViewById(R.id.button3);
        mButton3.setImageResource(R.drawable.butpic1);
        mButton3.setScaleType(ImageView.ScaleType.FIT_XY);
        mButton4 = (ImageButton) findViewById(R.id.button4);
        mButton4.setImageResource(R.drawable.butbub1);
        mButton4.setScaleType(ImageView.ScaleType.FIT_XY);
        //установка слушателей для кнопок
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        mButton3.setOnClickListener(this);
        mButton4.setOnClickListener(this);


        //ініцыялізацыя Анімаций
        questionNumberTextView = (TextView) findViewById(R.id.questionNumberTextView);
        flipImage = (ImageView) findViewById(R.id.imageView);
        flipImage.setImageResource(R.drawable.imgbask);
        flipImage.setScaleType(ImageView.ScaleType.FIT_XY);
        isHeads = true;
        shrink = AnimationUtils.loadAnimation(this, R.anim.shrink);
        grow = AnimationUtils.loadAnimation(this, R.anim.grow);
        grow2 = AnimationUtils.loadAnimation(this, R.anim.grow);

        flipImage.setOnClickListener(this);


        // Zeroes the counters and writes the first round label before any button is pressed.
        resetQuiz();



        //Проверяем размер экрана
        int size = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
// The mask keeps only the screen-size bits of screenLayout. Large and extra-large screens are
// locked to landscape, and all other sizes to portrait.
if (size == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ||
        size == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
    //если экран LARGE или больше - альбомная ориентация
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
}else {
   // иначе книжная
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
}

    }


    @Override
    public void onClick(View view) {
        // Each suit button passes its index to checkAnswer first and then shows its pressed image
        // for 100 ms. A click on the card image also reaches this listener but matches no case, so
        // it does nothing.
        switch (view.getId()){

            case R.id.button1:
                //черве
                checkAnswer(0);

                mButton1.setImageResource(R.drawable.butcher2);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mButton1.setImageResource(R.drawable.butcher1);
                    }
                }, 100);

                break;

            case R.id.button2:
                //трефе
                checkAnswer(1);

                mButton2.setImageResource(R.drawable.buttrefa2);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mButton2.setImageResource(R.drawable.buttrefa1);
                    }
                }, 100);

                break;

            case R.id.button3:
                //пики
                checkAnswer(2);

                mButton3.setImageResource(R.drawable.butpic2);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mButton3.setImageResource(R.drawable.butpic1);
                    }
                }, 100);

                break;
            case R.id.button4:
                //бубне
                checkAnswer(3);

                mButton4.setImageResource(R.drawable.butbub2);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mButton4.setImageResource(R.drawable.butbub1);
                    }
                }, 100);

                break;
        }
    }

    private void checkAnswer(int i) {

        // nextInt(4) returns 0, 1, 2 or 3, one per suit. That value decides both which face is
        // shown and whether the guess is right.
        randomIndex = random.nextInt(4);
        //Проверка выпавшего числа
        if (randomIndex == 0) {
            imgRes = R.drawable.cherva10;
        }
        else if (randomIndex == 1) {
            imgRes = R.drawable.tref10;
        }
        else if (randomIndex == 2) {
            imgRes = R.drawable.pica10;
        }
        else if (randomIndex == 3) {
            imgRes = R.drawable.buba10;
        } else {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "\u041e\u0448\u0438\u0431\u043a\u0430", Toast.LENGTH_SHORT );
            toast.setGravity(Gravity.CENTER,0,150);
            toast.show();
        }
        // The animation runs asynchronously, so the counters below change before it ends. The end
        // check inside anim therefore already sees the incremented round count.
        anim();



        //Проверка правельности ответа
        if (randomIndex == i){
            //verno
            Toast toast = Toast.makeText(getApplicationContext(),
                    R.string.AnsCor, Toast.LENGTH_SHORT );
            toast.setGravity(Gravity.CENTER,0,150);
            toast.show();
            AnswCorrectIndex++;
        } else {
            //ne verno
            WrongIndex++;
        }
        // Counts every round, right or wrong, so after fifteen presses it equals length.
        mCurrentIndex++;

        updateQuestion();
    }

    public void anim() {

        // The buttons stay disabled until grow2 ends, so a second press cannot start another round
        // mid-flip or change imgRes while the face is showing.
        mButton1.setEnabled(false);
        mButton2.setEnabled(false);
        mButton3.setEnabled(false);
        mButton4.setEnabled(false);

        flipImage.startAnimation(shrink);
        // Each call sets this listener again. The grow listener replaces it during the sequence,
        // so without this reset the first shrink would show the back instead of the face.
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps to the drawn face between the two halves of the first flip.
                flipImage.setImageResource(imgRes);
                flipImage.startAnimation(grow);
                grow.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Keeps the face visible for 800 ms before the card starts flipping back.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                flipImage.startAnimation(shrink);

                            }
                        }, 800);

                        // Replaces the shrink listener before the delayed shrink starts, so that
                        // shrink ends by showing the back instead of the face again.
                        shrink.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                flipImage.setImageResource(R.drawable.imgbask);
                                flipImage.startAnimation(grow2);
                                grow2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                       //после 15 партий показываем результат
                                       if (mCurrentIndex == length) {
                                            // The comparison promotes mCurrentIndex to double, so
                                            // a round count of 15 equals length 15.0 and the
                                            // results appear when the fifteenth flip finishes.
                                            endTest();
                                        }

                                        // The buttons are always turned back on, whether or not
                                        // the game just ended.
                                        mButton1.setEnabled(true);
                                        mButton2.setEnabled(true);
                                        mButton3.setEnabled(true);
                                        mButton4.setEnabled(true);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    boolean isHeads;

    void endTest(){

        // Example: 7 correct gives 7 / 15.0 = 0.4666..., times 100 is 46.66..., and the int cast
        // truncates it to 46.
        int procAnsw = (int)((AnswCorrectIndex/length)*100);
        //читаем БД
        int best = 0;

        // The list is read only to learn whether the table is empty; an empty table means no score
        // has been saved yet.
        List<ContactFour> Contacts = ContactFour.listAll(ContactFour.class);

        if (Contacts.isEmpty()) {
            // создаём новый контакт
            contact = new ContactFour(procAnsw);
             //сохраняем, теперь контакт хранится в БД
            contact.save();
            // With no earlier record, the current percent is also the best one shown in the
            // dialog.
            best = contact.four;

            Toast toast =   Toast.makeText(getApplicationContext(), R.string.add_fav, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // загружаем из базы контакт с id 1
            contact = ContactFour.findById(ContactFour.class, 1);
            best = contact.four;

            // The stored row is overwritten only when the new percent is strictly higher. An equal
            // or lower score leaves both the row and best unchanged.
            if (best < procAnsw){
                // загружаем из базы контакт с id 1
                contact = ContactFour.findById(ContactFour.class, 1);
                contact.four = procAnsw;
                contact.save();
            best = contact.four;
            }



        }

        //вылетающий диалог после  завершения
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("\u0420\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442");
        // Builds four lines: the correct count, the wrong count, this game's percent and the best
        // percent. Each %% prints a literal percent sign.
        alertDialogBuilder.setMessage(String.format("%s  %d\n%s  %d \n%s  %d%% \n\n%s  %d%%"
                , getResources().getString(R.string.AnswCorrect)
                , AnswCorrectIndex
                , getResources().getString(R.string.Wrong)
                , WrongIndex
                , getResources().getString(R.string.AnswProc), procAnsw
                , getResources().getString(R.string.BestProc), best ));
        // With cancelling turned off, the dialog can be dismissed only through its button, which
        // always restarts the quiz.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                resetQuiz();
            }
        });

        alertDialogBuilder.create().show();

    }

    //Убираем текущий вопрос и очищаем количество ответов метод по условию
    public void resetQuiz() {
        // Only the counters and the label are reset. anim has already left the card showing its
        // back and the buttons enabled at the end of each round.
        this.AnswCorrectIndex = 0;
        WrongIndex =0;
        mCurrentIndex = 0;

        updateQuestion();
    }


    //Обновление вопроса
    private void updateQuestion() {

        //собираем строку из строковых ресурсов
        // Example label: the question string, 3, the of string, 15. The cast prints 15 rather than
        // 15.0.
        String question = getResources().getString(R.string.question) + " " +
                mCurrentIndex + " " + getResources().getString(R.string.of) + " " + (int)length;
        questionNumberTextView.setText(question);

    }




    // Менюшка Сверху настройки

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The home case uses up the event without acting, and the settings item opens the help
        // dialog.
        switch (id) {
            case android.R.id.home:
                // app icon in action bar clicked
                return true;

            case R.id.action_settings:
                showHelp();
                return true;

        }

        return super.onOptionsItemSelected(item);

    }
    //Всплывающий диалог по нажатию на вопросительный знак
    public void showHelp() {
        DialogFragment dialog;
        dialog = new InstDialogFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // show adds the fragment and commits the transaction itself, so no separate commit
        // follows.
        dialog.show(ft, "dialog");

    }




}
