/*
 * Finds the app's launcher activity through the package manager, starts it, prints the rows its
 * decisions list shows and renders the window to a PNG file. The native graphics mode makes the
 * drawing produce real pixels rather than an empty bitmap. The main looper is drained before the
 * list is read, so posted work has finished by then.
 */
package ma.educapp.decide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.storage.DecisionViewHolder;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher entry, prints what its list
 * shows and saves the screen to target/launch.png. It is the README's start command, not a test of
 * the suite (Surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher entry does not name an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work posted during setup so the list is filled and laid out before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.decisions_list);
        System.out.println("Started " + launcher.getSimpleName() + "; its list shows " + list.getCount() + " decisions");
        // getChildCount counts only the row views that are laid out, which can be fewer than the
        // getCount printed above.
        for (int i = 0; i < list.getChildCount(); i++) {
            DecisionViewHolder row = (DecisionViewHolder) list.getChildAt(i).getTag();
            System.out.println("  " + row.nameView.getText() + "  " + row.dateView.getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The size is taken from the laid-out decor view; Bitmap.createBitmap throws if either
        // side is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, and the target directory has to
        // exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality value has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
