/*
 * A diagnostic run rather than a check: it asserts nothing and fails only if the launcher class
 * cannot be loaded or the picture cannot be written. It resolves the launch intent as
 * MainActivityTest.launch does, but it loads whichever class the manifest names.
 */
package com.jalvadex.intuitsiya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way its launcher does: the manifest's MAIN/LAUNCHER activity, in Robolectric.
 * Prints the start screen's game cards with their best scores and saves a picture of the screen
 * to target/start-screen.png. Run with: mvn -q test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Запущено: " + launcher.getSimpleName() + ", приложение "
                + context.getClass().getName());
        int[] games = {R.string.title_two, R.string.title_four, R.string.title_six};
        int[] labels = {R.id.proc1, R.id.proc2, R.id.proc3};
        for (int i = 0; i < games.length; i++) {
            TextView best = (TextView) activity.findViewById(labels[i]);
            // Prints each game's title string beside the text of its percent label, in the order
            // two, four, six.
            System.out.println(activity.getString(games[i]) + ": " + best.getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at w360dp-h640dp-xhdpi, with 2 px per
        // dp, that is about 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing into the Canvas yields real pixels because the graphics mode is set to NATIVE.
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws and the test fails;
        // PNG is lossless, so the quality value 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Снимок экрана: target/start-screen.png");
    }
}
