/*
 * Runs one activity under Robolectric from the command line, chosen by the system property
 * activity and given intent extras from the property extras. The single test builds the activity
 * to resumed, drains the main looper, prints the decor view's tree depth first through print, then
 * draws the decor view over grey into a bitmap and writes it as a PNG under target. All output
 * goes to standard out: one line per view, then the screenshot path.
 */
package com.welrovan.os14;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (Robolectric is the host here):
 * mvn -q test -Dtest=Start -Dactivity=com.welrovan.os14.launcher.Launcher [-Dextras=key=value,flag=true]
 * creates the activity from an intent with the extras, takes it to resumed, prints its view tree
 * and writes a PNG of its window to target/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.welrovan.os14.launcher.Launcher");
        // Class.forName fails on an unknown name and asSubclass fails on a class that is not an
        // Activity, so a wrong property stops the run before anything is built.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        String extras = System.getProperty("extras", "");
        // An empty property splits into a single empty string, which has no '=' and is skipped, so
        // by default no extras are added.
        for (String pair : extras.split(",")) {
            if (!pair.contains("=")) continue;
            // Only the first '=' splits the pair: "q=a=b" gives key q and value a=b.
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            // Values are typed in this order: exactly true or false becomes a boolean, an optional
            // minus and digits an int, anything else a string; "flag=true,n=-3,s=x" gives true, -3
            // and "x". A digit run outside the int range makes parseInt throw.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // At least 1 by 1, since createBitmap rejects a zero width or height, which a window that
        // was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The host draws no wallpaper behind translucent windows: grey stands in for it.
        canvas.drawColor(Color.GRAY);
        root.draw(canvas);
        File out = new File("target", type.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views with an id of zero or less print no id; a positive id is looked up as a resource
        // entry, and getResourceEntryName throws if it is not one.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
