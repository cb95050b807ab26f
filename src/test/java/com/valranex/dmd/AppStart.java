package com.valranex.dmd;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README: {@code mvn -B test -Pstart}): the backend stand-in, the launcher activity
 * from the manifest, the launch screen's 2 s, then the screen the app shows, printed and drawn into
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp") // a tall screen, so the picture shows the first posts too
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.backend();
        Activity screen = AppHost.launch(AppHost.launcherClass(), new Intent());
        AppHost.pass(2000);
        Activity next;
        while ((next = AppHost.follow(screen)) != null) {
            screen = next;
        }
        // network answers arrive on background threads: give them a few seconds of real time
        final long until = System.currentTimeMillis() + 3000;
        AppHost.waitFor(() -> System.currentTimeMillis() > until, 4000);
        File png = AppHost.screenshot(screen, new File("target/start-screen.png"));
        System.out.println("Showing: " + screen.getClass().getName() + " (screenshot " + png.getAbsolutePath() + ")");
    }
}
