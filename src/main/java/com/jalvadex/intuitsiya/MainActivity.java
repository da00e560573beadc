/*
 * Serves as the start screen. Three cards open TwoActivity, FourActivity and SixActivity, and each
 * card shows a best percent read from its own Sugar ORM table. onResume reloads the three scores
 * whenever the screen comes back, so a score saved by a game shows up on return. The floating
 * button opens MyDialogFragment, and okClicked sets every stored score and its label to zero. A
 * navigation drawer can restart this screen, open links taken from string resources, or close the
 * screen.
 */
package com.jalvadex.intuitsiya;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener  {

    CardView mButton;  //(кнопка в карточке) с трефами
    CardView mButton2; //(кнопка в карточке) с червы и бубны
    CardView mButton3; //(кнопка в карточке) с пики

    TextView mTextView1; // три текст вью которые показывают процент
    TextView mTextView2;
    TextView mTextView3;

    /**
     * Last scores read from the database. They keep their value when a table turns out to be
     * empty.
     */
    int best1;
    int best2;
    int best3;
    String str1;
    String str2;
    String str3;
    //_______________БД
    ContactTwo mContactTwo;
    ContactFour mContactFour;
    ContactSix mContactSix;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.drawable.ic_launcher);
        setSupportActionBar(toolbar);


        Ads.showBanner(this);


        mButton = (CardView) findViewById(R.id.cv1);
        mButton.setOnClickListener(this);

        mButton2 = (CardView) findViewById(R.id.cv2);
        mButton2.setOnClickListener(this);

        mButton3 = (CardView) findViewById(R.id.cv3);
        mButton3.setOnClickListener(this);

        //т е кст вью на кнопках c процентом
        mTextView1 = (TextView)findViewById(R.id.proc1);
        mTextView2 = (TextView)findViewById(R.id.proc2);
        mTextView3 = (TextView)findViewById(R.id.proc3);
        // Zero is what the labels show until onResume finds a stored row.
        best1 = 0;
        best2 = 0;
        best3 = 0;


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {  // Тут я вызываю диалог для удаления результатов
            @Override
            public void onClick(View view) {
                DialogFragment dialog;
                dialog = new MyDialogFragment();

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                dialog.show(ft, "dialog");

            }
        });



        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer. syncState draws the icon for the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        //Проверяем размер экрана
        int size = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        // Uses the same size check as FourActivity: large and extra-large screens get landscape,
        // and all others get portrait.
        if (size == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE ||
                size == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            //если экран LARGE или больше - альбомная ориентация
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // иначе книжная
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only a second press leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so this screen adds no action bar items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;

        // Starting a fresh MainActivity and finishing this one rebuilds the home screen.
        if (id == R.id.all) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.ocen) {
            // Each link comes from a string resource and goes to whatever app handles ACTION_VIEW
            // for that URI.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlocen)));
            startActivity(intent);

        } else if (id == R.id.drugpril) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urldrugpril)));
            startActivity(intent);

        } else if (id == R.id.vkgroop) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlvk)));
            startActivity(intent);

        } else if (id == R.id.exit) {
            finish();
        }

        // The drawer is closed for every item, even after finish has been called above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {

        // This screen stays in the back stack under the game it starts, so coming back runs
        // onResume and refreshes the scores.
        switch (view.getId()){

            case R.id.cv1:
                startActivity(new Intent(this, TwoActivity.class));

                break;

            case R.id.cv2:
                startActivity(new Intent(this, FourActivity.class));
                break;

            case R.id.cv3:
                startActivity(new Intent(this, SixActivity.class));
                break;

        }



    }

    //обновляем БД и результаты на кнопках
    @Override
    protected void onResume() {
        super.onResume();


        // Each list is loaded only to test whether its table has a row. The value shown always
        // comes from the row with id 1.
        List<ContactTwo> Contacts1 = ContactTwo.listAll(ContactTwo.class);
        List<ContactFour> Contacts2 = ContactFour.listAll(ContactFour.class);
        List<ContactSix> Contacts3 = ContactSix.listAll(ContactSix.class);

        if (!Contacts1.isEmpty()) {
            // загружаем из базы контакт с id 1
            mContactTwo = ContactTwo.findById(ContactTwo.class, 1);
            best1 = mContactTwo.two;
        }
        if (!Contacts2.isEmpty()) {
            // загружаем из базы контакт с id 1
            mContactFour = ContactFour.findById(ContactFour.class, 1);
            best2 = mContactFour.four;
        }
        if (!Contacts3.isEmpty()) {
            // загружаем из базы контакт с id 1
            mContactSix = ContactSix.findById(ContactSix.class, 1);
            best3 = mContactSix.six;
        }

        // Example: a stored four value of 60 makes the second label read 60%.
        str1 = Integer.toString(best1);
        str2 = Integer.toString(best2);
        str3 = Integer.toString(best3);
        mTextView1.setText(str1 + "%");
        mTextView2.setText( str2 + "%");
        mTextView3.setText( str3 + "%");

    }

    //обнуление результата

    public void okClicked(){

        // Only tables that already hold a row are reset. An empty table leaves its label as it
        // was, and the toast appears either way.
        List<ContactTwo> Contacts1 = ContactTwo.listAll(ContactTwo.class);
        List<ContactFour> Contacts2 = ContactFour.listAll(ContactFour.class);
        List<ContactSix> Contacts3 = ContactSix.listAll(ContactSix.class);

        if (!Contacts1.isEmpty()) {
            // загружаем из базы контакт с id 1
            mContactTwo = ContactTwo.findById(ContactTwo.class, 1);
            mContactTwo.two = 0;
            mContactTwo.save();
            best1 = mContactTwo.two;
            str1 = Integer.toString(best1);
            mTextView1.setText(str1 + "%");
        }
        if (!Contacts2.isEmpty()) {
            // загружаем из базы контакт с id 1
            mContactFour = ContactFour.findById(ContactFour.class, 1);
            // The row is kept and set to zero, so later lookups of id 1 still find it.
            // FourActivity's endTest then takes its compare-and-update path, and any score above 0
            // replaces it.
            mContactFour.four = 0;
            mContactFour.save();
            best2 = mContactFour.four;
            str2 = Integer.toString(best2);
            mTextView2.setText( str2 + "%");
        }
        if (!Contacts3.isEmpty()) {
            // загружаем из базы контакт с id 1
            mContactSix = ContactSix.findById(ContactSix.class, 1);
            mContactSix.six = 0;
            mContactSix.save();
            best3 = mContactSix.six;
            str3 = Integer.toString(best3);
            mTextView3.setText( str3 + "%");
        }
        Toast.makeText(getApplicationContext(), R.string.resuldeleted, Toast.LENGTH_LONG).show();
    }

}
