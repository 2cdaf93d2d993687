/*
 * Runs one activity outside the test suite and dumps it as text and a PNG. main runs the single
 * test method through JUnitCore, so the RobolectricTestRunner sandbox is in place. start serves
 * the feed file, builds the activity, lets queued work settle, and calls show() on the window and
 * then on any visible dialog. show() draws both onto the same bitmap. print walks each view tree
 * depth first, skipping views that are not visible.
 */
package com.evveto.realtimebuysell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import quotefeed.QuoteFeed;

/**
 * Starts the app under Robolectric, its host here: mvn -q test-compile exec:exec [-Dactivity=Name].
 * With the quote feed stand-in serving its shipped file, it opens the activity that -Dactivity
 * names (MainActivity by default) under the manifest's application, lets its background work and
 * main looper settle, prints the texts of the screen and of a dialog that shows, and writes the
 * screen to target/NAME.png. No test: the test command doesn't run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Going through JUnitCore applies the class's runner annotations, which a direct call to
        // start would skip. The exit code is 0 only when the run succeeded, and each failure's
        // trace goes to stderr.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        // The server is stopped in the finally block even when the activity fails to start.
        HttpServer feed = QuoteFeed.start(Paths.get("stubs/quote-feed/quotes.txt"));
        try {
            // The name is taken as relative to the app's package. An unknown name fails with
            // ClassNotFoundException, and a class that is not an Activity fails in asSubclass.
            Activity activity = Robolectric.buildActivity(
                    Class.forName("com.evveto.realtimebuysell." + name).asSubclass(Activity.class)).setup().get();
            // Thirty rounds of idling plus a 100 ms sleep give background downloads about 3 s to
            // post their results, which the next idle then runs.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            // Filling with white first keeps areas that no view paints from being transparent in
            // the PNG.
            canvas.drawColor(Color.WHITE);
            System.out.println("== " + name);
            show(activity.getWindow().getDecorView(), canvas, metrics.widthPixels, metrics.heightPixels);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                // The dialog is drawn over the screen, shifted down an eighth of the height and
                // given at most three quarters of it. For a 1920 px display it starts at 240 px
                // and may take up to 1440 px.
                canvas.translate(0, metrics.heightPixels / 8f);
                show(dialog.getWindow().getDecorView(), canvas, metrics.widthPixels, metrics.heightPixels * 3 / 4);
            }
            String png = "target/" + name + ".png";
            // FileOutputStream fails if the target directory does not exist.
            try (OutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to " + png);
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            feed.stop(0);
        }
    }

    /** Lays the window out at the given size, prints its texts and draws it. */
    private static void show(View root, Canvas canvas, int width, int height) {
        // Width is fixed and height is capped. The layout uses the measured height, so a shorter
        // window leaves white below it.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, width, root.getMeasuredHeight());
        print(root, "");
        root.draw(canvas);
    }

    private static void print(View view, String indent) {
        // The return comes before the recursion, so the children of a hidden view are skipped as
        // well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Switches and other compound buttons get their checked state appended as [on] or
            // [off].
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + state);
        } else if (view instanceof WebView) {
            System.out.println(indent + "WebView: " + ((WebView) view).getUrl());
        }
        // Rows come from the adapter instead of the list's children. The else below keeps the rows
        // that are on screen from being printed a second time as children.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            // Every row, on screen or below it.
            ListAdapter rows = ((ListView) view).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                print(rows.getView(i, null, (ListView) view), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
