package com.cymefen.sso;

import com.cymefen.sso.activity.login.ViwepagerCarouselActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app under Robolectric against the stand-in server and prints each screen it
 * reaches, following the app's own navigation for a few seconds. Where the privacy dialog shows, it taps
 * 同意 as a person would; where the start-page ads show, it taps their skip image. Run with `mvn -B -q test -Dtest=StartApp`; not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        System.out.println("stand-in server: " + driver.server.url());
        driver.launch();
        String last = "";
        for (int step = 0; step < 40; step++) {
            driver.run(200);
            String screen = driver.screen();
            if (!screen.equals(last)) {
                System.out.println(screen);
                last = screen;
            }
            if (driver.dialog() != null && driver.tap("同意")) {
                System.out.println("  (tapped 同意)");
            }
            if (driver.current instanceof ViwepagerCarouselActivity
                    && driver.current.findViewById(R.id.img_welcome).performClick()) {
                System.out.println("  (tapped the ads' skip image)");
            }
        }
        driver.stop();
    }
}
