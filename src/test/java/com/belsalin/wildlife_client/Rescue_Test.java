/*
 * Drives the rescue screens end to end under Robolectric: each test seeds rescue records under
 * RESCUES with push, starts a screen, taps and types through it, then checks the stored records or
 * what a map shows. The helpers chain the steps a user takes: new_Rescue_Form fills the new-rescue
 * form, set_Location opens the map screen and plays a tap, listing opens a listing from an options
 * screen, and map_Of opens a single rescue's map and reads it back through shown. The map screen
 * and the form share a location through the static Activity_New_Rescue.latitude_Longitude. Results
 * show up only after the main Looper is idled, because map callbacks and task listeners are posted
 * there.
 */
package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Rescue_Test extends App_Test {

    /**
     * Node that holds rescue records, both the ones tests push and the ones the new-rescue form
     * saves.
     */
    static final String RESCUES = "Rescue_Data_Record_UnModerated_New_1";
    static final String RAVI = "ravi_at_example_dot_org01-dec-2026/10-00-00";
    static final String LEE = "lee_at_example_dot_org01-dec-2026/10-00-00";
    static final String MINA = "mina_at_example_dot_org01-dec-2026/10-00-00";

    /**
     * Reaches the GoogleMap that the screen's SupportMapFragment, at layout id map, hands to
     * getMapAsync callbacks, so a test can read its markers and camera or play a tap through
     * clickListener.
     */
    private static GoogleMap map(FragmentActivity screen) {
        return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).map;
    }

    private static String at(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    /** The map's one marker and its camera, e.g. "Rescue Location at 1.0,2.0, camera at 1.0,2.0". */
    private static String shown(GoogleMap map) {
        // Exactly one marker is required, so a screen that added a second marker without clearing
        // the first fails here instead of being read by its first marker.
        assertEquals(1, map.markers.size());
        MarkerOptions marker = map.markers.get(0);
        return marker.getTitle() + " at " + at(marker.getPosition()) + ", camera at " + at(map.cameraTarget);
    }

    /** Plays a GPS fix to the listeners screen registered. */
    private static void fix(Activity screen, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to the listeners registered with the LocationManager;
        // the one-second idle then runs work posted to the main Looper before the test reads the
        // result.
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View cell) {
        // Checks the cell is visible before clicking, so a tap on a hidden cell fails the test
        // instead of passing unnoticed.
        assertEquals(View.VISIBLE, cell.getVisibility());
        cell.performClick();
        idle();
    }

    private static Activity_New_Rescue new_Rescue_Form() {
        Login_Credentials.Email = "ravi@example.org";
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_new);
        Activity_New_Rescue form = follow(main, Activity_New_Rescue.class);
        type(form, R.id.user_Name_edit, "Ravi Das");
        type(form, R.id.address_edit, "7 Hill Street");
        type(form, R.id.email_edit, "ravi@example.org");
        type(form, R.id.user_Phone_edit, "5550199");
        type(form, R.id.animal_name_type_edit, "Kite, torn wing");
        return form;
    }

    /** Opens the map from the form, taps a point, closes the map and lets the form's timer copy it. */
    private static void set_Location(Activity_New_Rescue form, double latitude, double longitude) {
        click(form, R.id.lat_long_ll);
        Activity_Set_Rescue_Map_Location screen = follow(form, Activity_Set_Rescue_Map_Location.class);
        // Plays a tap through the listener the map screen registered with setOnMapClickListener,
        // the same path a user's tap takes.
        map(screen).clickListener.onMapClick(new LatLng(latitude, longitude));
        press(screen, "Close");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <A extends Activity> A listing(Activity options, Class<A> screen) {
        // Both the update and the delete options screens open their rescue listing from
        // rescue_Button.
        click(options, R.id.rescue_Button);
        return follow(options, screen);
    }

    private static String map_Of(Activity single) {
        // Opens the single rescue's map from its location row and returns its one marker and
        // camera in the form built by shown.
        click(single, R.id.lat_long_ll);
        return shown(map(follow(single, Activity_Moderate_Single_Rescue_Map.class)));
    }

    /**
     * Sets the location to -33.5,151.25; the location is carried in the zipcode field as
     * "latitude,longitude", so the map screens below show "Rescue Location at -33.5,151.25".
     */
    private static Class_Record_Rescue_Data at_Sydney(Class_Record_Rescue_Data rescue) {
        rescue.setzipcode("-33.5,151.25");
        return rescue;
    }

    @Test
    public void new_Rescue_Saves_Form_Map_Location_And_Picture_Then_Returns_To_Main() throws Exception {
        Activity_New_Rescue form = new_Rescue_Form();
        click(form, R.id.user_Main_image);
        // A 40 by 30 picture is accepted, while the last test shows a 1000 by 1000 one refused.
        pick(form, picture(40, 30));
        set_Location(form, 1, 2);
        assertEquals("1.0,2.0", text(form, R.id.lat_long_edit));

        click(form, R.id.user_button);

        opened(form, MainActivity.class);
        Map<String, Class_Record_Rescue_Data> rescues = records(RESCUES, Class_Record_Rescue_Data.class);
        assertEquals(1, rescues.size());
        Class_Record_Rescue_Data rescue = rescues.values().iterator().next();
        assertEquals("1.0,2.0", rescue.getzipcode());
        assertEquals("Ravi Das", rescue.getname());
        assertEquals("7 Hill Street", rescue.getaddress());
        assertEquals("ravi@example.org", rescue.getemail_Id());
        assertEquals("5550199", rescue.getphone_Number());
        assertEquals("Kite, torn wing", rescue.getanimal_Type());
        assertTrue(rescue.getimage_Path_Url().startsWith("http://127.0.0.1:"));
        // A new rescue is saved with isModerated as the empty string, neither "Yes" nor "No".
        assertEquals("", rescue.getisModerated());
    }

    @Test
    public void map_Tap_Or_A_First_Gps_Fix_Sets_The_Location_And_Later_Fixes_Keep_It() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity_Set_Rescue_Map_Location screen = start(Activity_Set_Rescue_Map_Location.class);
        // The first fix both sets the shared location and centres a "Current location" marker and
        // the camera on it.
        fix(screen, 10, 20);
        assertEquals("10.0,20.0", Activity_New_Rescue.latitude_Longitude);
        assertEquals("Current location at 10.0,20.0, camera at 10.0,20.0", shown(map(screen)));
        // A second fix at 30,40 changes neither the location nor the marker: only the first fix
        // counts.
        fix(screen, 30, 40);
        assertEquals("10.0,20.0", Activity_New_Rescue.latitude_Longitude);
        assertEquals("Current location at 10.0,20.0, camera at 10.0,20.0", shown(map(screen)));
        press(screen, "Close");
        assertTrue(screen.isFinishing());

        // On a fresh screen the static still holds 10.0,20.0 from above; a map tap replaces it
        // with 1.0,2.0 and moves marker and camera there.
        screen = start(Activity_Set_Rescue_Map_Location.class);
        map(screen).clickListener.onMapClick(new LatLng(1, 2));
        assertEquals("1.0,2.0", Activity_New_Rescue.latitude_Longitude);
        assertEquals("Current location at 1.0,2.0, camera at 1.0,2.0", shown(map(screen)));
        // After a tap, a later fix leaves the tapped point in place.
        fix(screen, 30, 40);
        assertEquals("1.0,2.0", Activity_New_Rescue.latitude_Longitude);
        assertEquals("Current location at 1.0,2.0, camera at 1.0,2.0", shown(map(screen)));
    }

    @Test
    public void gps_Fixes_Wait_For_The_Map_And_Stop_With_The_Screen() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only create() runs, so the callback that getMapAsync posted has not run yet and the next
        // fix arrives before the map is ready.
        Activity_Set_Rescue_Map_Location early = Robolectric.buildActivity(Activity_Set_Rescue_Map_Location.class).create().get();
        Location before_Map = new Location(LocationManager.GPS_PROVIDER);
        // The early fix is played straight into the listener; after idle() runs the map callback
        // the shared location is still empty, so that fix was dropped, not replayed.
        early.GPS_locationListener.onLocationChanged(before_Map);
        idle();
        assertEquals("", Activity_New_Rescue.latitude_Longitude);
        fix(early, 30, 40);
        assertEquals("Current location at 30.0,40.0, camera at 30.0,40.0", shown(map(early)));

        // setup() runs the full lifecycle, so the map starts on its default "Marker in Sydney" at
        // -34,151; after destroy() a fix at 50,60 leaves marker and camera there, so the screen
        // stopped taking fixes.
        ActivityController<Activity_Set_Rescue_Map_Location> rotated = Robolectric.buildActivity(Activity_Set_Rescue_Map_Location.class).setup();
        GoogleMap rotated_Map = map(rotated.get());
        rotated.destroy();
        fix(rotated.get(), 50, 60);
        assertEquals("Marker in Sydney at -34.0,151.0, camera at -34.0,151.0", shown(rotated_Map));
    }

    @Test
    public void rescue_Status_Shows_Moderated_Rescues_Two_To_A_Row_And_Opens_One_On_Its_Map() {
        // Only rescues moderated "Yes" are listed: Mina's "No" rescue gets no cell, while Ravi's
        // and Lee's share one parent, a row of two.
        push(RESCUES, rescue("ravi@example.org", "Ravi", "Yes"));
        push(RESCUES, rescue("mina@example.org", "Mina", "No"));
        push(RESCUES, at_Sydney(rescue("lee@example.org", "Lee", "Yes")));
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_status);
        Activity_Rescue_Status status = follow(main, Activity_Rescue_Status.class);

        assertNull(tagged(status, MINA));
        View lee = tagged(status, LEE);
        assertEquals(tagged(status, RAVI).getParent(), lee.getParent());
        tap(lee);

        Activity_Rescue_Status_Single single = follow(status, Activity_Rescue_Status_Single.class);
        assertEquals("Lee", text(single, R.id.user_Name_edit));
        // The single screen's map shows Lee's pushed location as "Rescue Location", with the
        // camera on the same point.
        assertEquals("Rescue Location at -33.5,151.25, camera at -33.5,151.25", map_Of(single));
    }

    @Test
    public void rescue_Status_Opens_Nothing_For_A_Rescue_Without_An_Id_And_Its_Map_Nothing_Without_A_Location() {
        Class_Record_Rescue_Data rescue = rescue("ravi@example.org", "Ravi", "Yes");
        // With an empty rescue id the cell still shows and takes the tap, but no screen is
        // started.
        rescue.setrescue_Id("");
        push(RESCUES, rescue);
        Activity_Rescue_Status status = start(Activity_Rescue_Status.class);
        tap(((ViewGroup) ((ViewGroup) status.findViewById(R.id.ListLayout)).getChildAt(0)).getChildAt(0));
        assertNull(shadowOf(status).getNextStartedActivity());

        // Started directly, with no rescue passed in, the single rescue map adds no marker at all.
        assertTrue(map(start(Activity_Moderate_Single_Rescue_Map.class)).markers.isEmpty());
    }

    @Test
    public void rescue_Listings_Once_Left_Take_No_New_Rescues() {
        Login_Credentials.Email = "ravi@example.org";
        push(RESCUES, rescue("ravi@example.org", "Ravi", "Yes"));
        // Each listing is set up and idled so it shows Ravi's first rescue, then left with back
        // and destroyed.
        List<ActivityController<? extends Activity>> screens = List.of(
                Robolectric.buildActivity(Activity_Rescue_Status.class).setup(),
                Robolectric.buildActivity(Activity_Update_Rescue_Listing.class).setup(),
                Robolectric.buildActivity(Activity_Delete_Rescue_Listing.class).setup());
        idle();
        for (ActivityController<? extends Activity> screen : screens) {
            screen.get().onBackPressed();
            screen.destroy();
        }
        // A rescue pushed after leaving must reach none of the three screens while the old cell
        // stays; the screen's class name is the assertion message, so a failure names the listing
        // that took the new record.
        Class_Record_Rescue_Data later = rescue("ravi@example.org", "Ravi again", "Yes");
        later.setrescue_Id("ravi@example.org02-Dec-2026/09-00-00");
        push(RESCUES, later);
        idle();
        for (ActivityController<? extends Activity> screen : screens) {
            assertNotNull(tagged(screen.get(), RAVI));
            assertNull(screen.get().getLocalClassName(), tagged(screen.get(), "ravi_at_example_dot_org02-dec-2026/09-00-00"));
        }
    }

    @Test
    public void update_Rescue_Writes_The_Edits_And_Sends_It_Back_To_Moderation() {
        Login_Credentials.Email = "lee@example.org";
        // push returns the record's key, used below to read each record back.
        String ravi = push(RESCUES, rescue("ravi@example.org", "Ravi", "Yes"));
        String lee = push(RESCUES, at_Sydney(rescue("lee@example.org", "Lee", "Yes")));
        Activity_Update_Rescue_Listing listing = listing(start(Activity_Update_Options.class), Activity_Update_Rescue_Listing.class);
        tap(tagged(listing, LEE));

        Activity_Update_Rescue_Single edit = follow(listing, Activity_Update_Rescue_Single.class);
        assertEquals("Rescue Location at -33.5,151.25, camera at -33.5,151.25", map_Of(edit));
        type(edit, R.id.user_Name_edit, "Lee Wong");
        type(edit, R.id.address_edit, "9 Bay Road");
        type(edit, R.id.user_Phone_edit, "5550142");
        type(edit, R.id.animal_name_type_edit, "Egret");
        click(edit, R.id.user_button);

        opened(edit, MainActivity.class);
        Map<String, Class_Record_Rescue_Data> rescues = records(RESCUES, Class_Record_Rescue_Data.class);
        Class_Record_Rescue_Data edited = rescues.get(lee);
        assertEquals("Lee Wong", edited.getname());
        assertEquals("9 Bay Road", edited.getaddress());
        assertEquals("5550142", edited.getphone_Number());
        assertEquals("Egret", edited.getanimal_Type());
        // The location is kept as it was, and the edit turns isModerated from "Yes" to "No",
        // sending the record back to moderation.
        assertEquals("-33.5,151.25", edited.getzipcode());
        assertEquals("No", edited.getisModerated());
        // Ravi's record, not edited, keeps its name and its moderation.
        assertEquals("Ravi", rescues.get(ravi).getname());
        assertEquals("Yes", rescues.get(ravi).getisModerated());
    }

    @Test
    public void delete_Rescue_Lists_Only_Own_Rescues_And_Removes_The_Chosen_One() {
        Login_Credentials.Email = "ravi@example.org";
        // Own rescues are listed whether moderated or not: Ravi's "No" rescue, tagged RAVI, sits
        // in the same row as his "Yes" one, while Mina's gets no cell.
        String first = push(RESCUES, rescue("ravi@example.org", "Ravi", "No"));
        String mina = push(RESCUES, rescue("mina@example.org", "Mina", "Yes"));
        Class_Record_Rescue_Data second = at_Sydney(rescue("ravi@example.org", "Ravi again", "Yes"));
        second.setrescue_Id("ravi@example.org02-Dec-2026/09-00-00");
        push(RESCUES, second);
        Activity_Delete_Rescue_Listing listing = listing(start(Activity_Delete_Options.class), Activity_Delete_Rescue_Listing.class);

        assertNull(tagged(listing, MINA));
        View cell = tagged(listing, "ravi_at_example_dot_org02-dec-2026/09-00-00");
        assertEquals(tagged(listing, RAVI).getParent(), cell.getParent());
        tap(cell);

        Activity_Delete_Rescue_Single single = follow(listing, Activity_Delete_Rescue_Single.class);
        assertEquals("Ravi again", text(single, R.id.user_Name_edit));
        assertEquals("Rescue Location at -33.5,151.25, camera at -33.5,151.25", map_Of(single));
        click(single, R.id.user_button);

        opened(single, MainActivity.class);
        // Only the chosen record is removed; the keys left are Ravi's first rescue and Mina's.
        assertEquals(Set.of(first, mina), records(RESCUES, Class_Record_Rescue_Data.class).keySet());
    }

    @Test
    public void new_And_Updated_Rescues_Refuse_An_Empty_Field_And_A_New_One_A_Missing_Picture() throws Exception {
        Activity_New_Rescue form = new_Rescue_Form();
        // The form is filled except for the location, and the save is refused as empty fields.
        click(form, R.id.user_button);
        assertEquals("Fields are empty", toast());
        set_Location(form, 1, 2);
        // An address of spaces only also counts as empty.
        type(form, R.id.address_edit, "  ");
        click(form, R.id.user_button);
        assertEquals("Fields are empty", toast());

        type(form, R.id.address_edit, "7 Hill Street");
        // With every field set but no picture, the refusal becomes "Please select the Image".
        click(form, R.id.user_button);
        assertEquals("Please select the Image", toast());
        click(form, R.id.user_Main_image);
        // A 1000 by 1000 picture gets the same refusal and the form stays open, whereas the first
        // test saved one of 40 by 30.
        pick(form, picture(1000, 1000));
        click(form, R.id.user_button);
        assertEquals("Please select the Image", toast());
        assertFalse(form.isFinishing());

        String ravi = push(RESCUES, rescue("ravi@example.org", "Ravi", "Yes"));
        Activity_Update_Rescue_Listing listing = listing(start(Activity_Update_Options.class), Activity_Update_Rescue_Listing.class);
        tap(tagged(listing, RAVI));
        Activity_Update_Rescue_Single edit = follow(listing, Activity_Update_Rescue_Single.class);
        type(edit, R.id.user_Name_edit, "Ravi Das");
        // An update with the phone cleared is refused the same way, and the stored record keeps
        // its old name and "Yes".
        type(edit, R.id.user_Phone_edit, "");
        click(edit, R.id.user_button);
        assertEquals("Fields are empty", toast());
        assertFalse(edit.isFinishing());

        Map<String, Class_Record_Rescue_Data> rescues = records(RESCUES, Class_Record_Rescue_Data.class);
        assertEquals(1, rescues.size());
        assertEquals("Ravi", rescues.get(ravi).getname());
        assertEquals("Yes", rescues.get(ravi).getisModerated());
    }
}
