/*
 * Checks that the launcher entry opens Activity_Loading_Page and that it hands over to
 * Activity_Login_Options after a delay of more than 2.9 seconds and at most 3.1 seconds, finishing
 * itself as it does.
 */
package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class Start_Test extends App_Test {

    @Test
    public void launcher_Opens_Loading_Page_Then_Login_Options_After_Three_Seconds() {
        // The launch intent comes from the package's manifest, so this pins which activity the
        // launcher starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belsalin.wildlife_client");
        assertEquals(Activity_Loading_Page.class.getName(), launch.getComponent().getClassName());

        Activity_Loading_Page loading_Page = start(Activity_Loading_Page.class, launch);
        System.out.println("Shown: " + text(loading_Page, R.id.text_View_Below_Main_Button_Icon));
        // Idling 2.9 seconds starts nothing; 0.2 seconds more, 3.1 in all, opens the login
        // options, which bounds the delay on both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(loading_Page).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        opened(loading_Page, Activity_Login_Options.class);
        assertTrue(loading_Page.isFinishing());
        System.out.println("Then: " + Activity_Login_Options.class.getSimpleName());
    }
}
