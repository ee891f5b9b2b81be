package com.tortavio.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.stub.WebSocketStubServer;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, the host's part only (see README): creates the application,
 * launches the manifest's launcher activity and follows the activities it opens, lets the main
 * looper settle, prints the visible texts and saves target/screenshot.png.
 * -Dserver=http://127.0.0.1:PORT points the app's hosts at a local server; -Dserver=stub starts
 * the API server stand-in (stubs/) on a free port and the websocket stand-in, and points them at them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        String server = System.getProperty("server", "");
        if (server.equals("stub")) {
            server = ApiStubServer.start(0, new File("stubs/api")).url();
            System.out.println("API server stand-in: " + server);
            pointHostsAt(server);
            BaseAPI.sWebsocketHost = WebSocketStubServer.start(0).url();
            System.out.println("websocket stand-in: " + BaseAPI.sWebsocketHost);
        } else if (!server.isEmpty()) {
            pointHostsAt(server);
        }
        // The home screen binds the phone remote's service.
        StubServer.bindRemote();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = start(launch);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        // Answers from a server arrive on other threads: give them three seconds to land.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Sets the override hosts of BaseAPI. */
    private static void pointHostsAt(String server) {
        BaseAPI.sHost = server;
        BaseAPI.sHost2 = server;
        BaseAPI.sHostShare = server;
        BaseAPI.sWebsocketHost = server.replaceFirst("^http", "ws");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
