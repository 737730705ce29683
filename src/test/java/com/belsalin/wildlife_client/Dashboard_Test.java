/*
 * Robolectric tests of the home-screen tiles and the small option screens they lead to. Most
 * checks click a view and inspect only the intent that was started next. follow goes on to run the
 * started screen.
 */
package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;

public class Dashboard_Test extends App_Test {

    @Test
    public void each_Tile_Opens_Its_Screen() {
        MainActivity main = start(MainActivity.class);
        // The tiles and screens arrays are matched by index, so adding a tile needs an entry in
        // both.
        int[] tiles = {R.id.ll_new, R.id.ll_volunteer, R.id.ll_funding, R.id.ll_status, R.id.ll_chat, R.id.ll_settings};
        Class<?>[] screens = {Activity_New_Rescue.class, Activity_Volunteer_Options.class,
                Activity_Perform_Donation_Options.class, Activity_Rescue_Status.class,
                Activity_Chat_Main_Name_Listing.class, Activity_Settings_Page.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            opened(main, screens[i]);
        }
        // The main screen finishes itself when it opens a tile.
        assertTrue(main.isFinishing());
    }

    @Test
    public void volunteer_Options_Open_The_Update_And_Delete_Volunteer_Listings() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_volunteer);
        Activity_Volunteer_Options options = follow(main, Activity_Volunteer_Options.class);
        // follow takes the queued intent, so the next check sees only the intent from the second
        // click.
        click(options, R.id.rescue_Button);
        follow(options, Activity_Update_User_Listing.class);
        click(options, R.id.user_Button);
        follow(options, Activity_Delete_User_Listing.class);

        options = start(Activity_Volunteer_Options.class);
        options.onBackPressed();
        opened(options, MainActivity.class);
    }

    @Test
    public void emergency_Contact_Calls_Only_With_The_Phone_Permission() {
        Activity_Settings_Page settings = start(Activity_Settings_Page.class);
        // Without the permission, a click shows a toast and requests the permission instead of
        // calling.
        click(settings, R.id.Emergency_Contact_Button);
        assertEquals("Phone call permission is not granted. Please enable the permission.", toast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // Emptying the queue ensures the intent read below comes from the second click.
        shadowOf(settings).clearNextStartedActivities();

        grant(Manifest.permission.CALL_PHONE);
        click(settings, R.id.Emergency_Contact_Button);
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes straight to a fixed number with ACTION_CALL.
        assertEquals("tel:5550101234", call.getDataString());
        // The settings screen stays open after placing the call.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void general_Donation_Opens_The_Donation_Address() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_funding);
        Activity_Perform_Donation_Options options = follow(main, Activity_Perform_Donation_Options.class);
        click(options, R.id.general_Donation_Button);
        Intent browse = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The general donation opens a fixed web address in a viewer, with no form.
        assertEquals("https://donate.example/general", browse.getDataString());
    }
}
