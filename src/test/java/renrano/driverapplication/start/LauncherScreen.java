/*
 * Builds on ServerTest, whose server this class prints. It asks the package manager for the app's
 * launch intent and loads the activity class that the intent names. It drives that activity
 * through Robolectric's setup, then walks its decor view to print the visible texts. It then
 * measures, lays out and draws the view into a bitmap that it writes to disk.
 */
package renrano.driverapplication.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import renrano.driverapplication.ServerTest;

/**
 * The README's start command: starts the stand-in server and the app from the manifest's launcher
 * intent, prints the texts its first screen shows and saves the screen as
 * target/launcher-screen.png. It is left out of the test run (pom: surefire excludes start/**).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreen extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent is null if the package declares no launcher, and asSubclass throws
        // ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the window's
        // views exist before they are read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Stand-in server: " + server.url());
        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(root);

        // EXACTLY specs force a 720 by 1280 size whatever the content asks for, and layout must
        // follow measure before draw can place anything.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder is missing.
        File png = new File("target/launcher-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality argument is ignored, because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is printed as it is; otherwise a hint is printed in brackets, and a
            // view with neither prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        // Children are visited depth-first in index order, so the lines follow the view tree's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
