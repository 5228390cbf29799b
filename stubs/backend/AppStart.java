/*
 * The app's start, under Robolectric (the host): it starts the backend stand-in, launches the
 * launcher activity, types the given email and password into the sign-in fields and taps Login
 * as a user would, then saves a PNG of each screen it reaches under target/screens/ and prints the
 * texts that screen shows.
 *   mvn -q test -Dtest=AppStart -Demail=demo@sitecam.example -Dpassword=demo123
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.main.opticvyu.LoginScreenActivity;
import com.main.opticvyu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Supplier;

import lanlazo.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        show(login, "1-sign-in");
        ((EditText) login.findViewById(R.id.email)).setText(System.getProperty("email", ""));
        ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.login).performClick();
        Intent next = until(() -> shadowOf(login).getNextStartedActivity());
        if (next == null) {
            show(login, "1-sign-in");
            return;
        }
        Activity home = Robolectric.buildActivity(Home.class, next).setup().get();
        settle(4000);
        show(home, "2-home");
    }

    /** Runs the main looper until get answers something, for 20 s at most. */
    public static <T> T until(Supplier<T> get) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = get.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
        }
        return null;
    }

    /** Runs the main looper for ms, so that every answer of the stand-ins lands. */
    public static void settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.requestLayout();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), texts.append("\n  dialog:"));
        if (ShadowToast.getTextOfLatestToast() != null) texts.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        System.out.println("SCREEN " + name + " (" + file.getPath() + "):" + texts);
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
