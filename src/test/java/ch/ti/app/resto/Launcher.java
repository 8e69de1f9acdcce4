package ch.ti.app.resto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, against the menu service stand-in, lets the splash time pass,
 * saves a picture of the screen to target/screen.png and prints which screen shows. Not part of
 * the tests: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends RestoTestSupport {

    @Test
    public void start() throws Exception {
        startApp();
        if (activity.findViewById(R.id.firstAccessButton1) == null) {
            awaitMenus();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + (activity.findViewById(R.id.firstAccessButton1) != null
                ? "first access" : "menus") + ", picture in target/screen.png");
    }
}
