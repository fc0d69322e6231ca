/*
 * Starts an ApiStubServer on the port of Config.SERVER_URL so that the app's requests get replies,
 * then builds LoginActivity. It walks the visible views for their text and draws the window into a
 * PNG. The server is stopped in finally, so a failed build or file write does not leave the port
 * taken.
 */
package com.mirator.concreteapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ApiStubServer;

/**
 * The start command (see README): starts the server stand-in, launches the app's launcher,
 * LoginActivity, in its host Robolectric, prints the texts on screen and writes a PNG of it to
 * target/screenshots/. Not a test: the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiStubServer server = ApiStubServer.start(URI.create(com.mirator.concreteapp.Config.SERVER_URL).getPort());
        try {
            // setup takes the activity through create, start, resume and visible before it is
            // returned.
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Runs what the activity posted to the main looper, such as replies and layout passes,
            // before anything is read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView().getRootView();

            System.out.println("Server stand-in at " + server.getUrl());
            System.out.println("On screen (" + activity.getClass().getSimpleName() + "):");
            printTexts(root);

            // The size comes from the qualifiers: 360 by 640 dp at xhdpi is 720 by 1280 pixels,
            // and NATIVE graphics mode makes the draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/login_activity.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.length() > 0) {
                System.out.println("  " + textView.getText());
            } else if (view instanceof EditText && textView.getHint() != null) {
                System.out.println("  [" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
