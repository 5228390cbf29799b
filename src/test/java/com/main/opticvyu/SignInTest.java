/*
 * Covers signing in and what Home shows afterwards, using AppTest's login(), home(), next() and
 * backend object. Tests check the project and camera spinners, the menu, the ids saved in the
 * "ProjectID" preferences, the angle spinner, field errors, server messages, the free-account
 * alert and logout. Remembered-login and isLoggedIn preferences are also checked. Start-up state
 * is set by editing backend data or SharedPreferences before the activity is built.
 */
package com.main.opticvyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import lanlazo.Home;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SignInTest extends AppTest {

    /**
     * Home is expected to start on the first project and its first camera, with ids "1" and "11"
     * saved; the menu has twelve groups, the last (index 11) holding seven entries.
     */
    @Test
    public void signInReachesHomeWithProjectsCamerasAndMenu() throws Exception {
        Home home = home();
        Spinner projects = home.findViewById(R.id.project_name);
        Spinner cameras = home.findViewById(R.id.camera);
        assertEquals(2, projects.getCount());
        assertEquals("Tower A", projects.getItemAtPosition(0).toString());
        assertEquals("Metro Depot", projects.getItemAtPosition(1).toString());
        assertEquals(3, cameras.getCount());
        assertEquals("cam 1", cameras.getItemAtPosition(0).toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.panatitlt).getVisibility());
        ExpandableListView menu = home.findViewById(R.id.left_drawer_tech);
        assertEquals(12, menu.getExpandableListAdapter().getGroupCount());
        assertEquals("Dashboard", menu.getExpandableListAdapter().getGroup(0));
        assertEquals(7, menu.getExpandableListAdapter().getChildrenCount(11));
        assertEquals("1", home.getSharedPreferences("ProjectID", Context.MODE_PRIVATE).getString("ProjectID", ""));
        assertEquals("11", home.getSharedPreferences("ProjectID", Context.MODE_PRIVATE).getString("cameraID", ""));
    }

    /**
     * Picking the second camera fills the degree spinner with three angles, "90 deg" at index 1,
     * hides panatitlt and stores cameraID "12".
     */
    @Test
    public void pantiltCameraFillsAnglesAndHidesLive() throws Exception {
        Home home = home();
        pick(home, R.id.camera, 1);
        Spinner degree = home.findViewById(R.id.degree);
        assertEquals(3, degree.getCount());
        assertEquals("90 deg", degree.getItemAtPosition(1));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.panatitlt).getVisibility());
        assertEquals("12", home.getSharedPreferences("ProjectID", Context.MODE_PRIVATE).getString("cameraID", ""));
    }

    /**
     * With an angles text that is not a list, the degree spinner stays empty, yet the dashboard
     * fragment must still open with CameraID "12" in its arguments; until() waits for both.
     */
    @Test
    public void pantiltCameraWithUnreadableAnglesStillOpens() throws Exception {
        backend.cameras.get(1).put("camera_angles", "not listed");
        Home home = home();
        pick(home, R.id.camera, 1);
        assertEquals(0, ((Spinner) home.findViewById(R.id.degree)).getCount());
        assertNotNull(until(() -> dashboard(home) != null && "12".equals(dashboard(home).getArguments().getString("CameraID"))));
    }

    /**
     * Dropping the project list request during sign-in must give the failure toast and leave
     * Home's dialog field hidden.
     */
    @Test
    public void projectListThatFailsEndsTheWait() throws Exception {
        backend.dropped.add("GET /api/project");
        Home home = next(login("demo@sitecam.example", "demo123"), Home.class);
        assertFailureToast();
        assertFalse(ReflectionHelpers.<android.app.Dialog>getField(home, "dialog").isShowing());
    }

    /**
     * An empty email is flagged even with a password given, and an empty password on the second
     * attempt; settle() lets any request arrive before the log is checked for a login post.
     */
    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() throws Exception {
        LoginScreenActivity login = login("", "secret");
        assertEquals("Fill Email", ((EditText) login.findViewById(R.id.email)).getError().toString());
        login = login("demo@sitecam.example", "");
        assertEquals("Fill Password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        settle();
        assertFalse(backend.requests.contains("POST /api/login"));
    }

    /**
     * The toast carries the server's text, and the sign-in screen neither starts another activity
     * nor finishes.
     */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginScreenActivity login = login("demo@sitecam.example", "wrong");
        assertToast("Invalid email or password.");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * A free account still reaches Home, which shows an alert; confirming it must start the
     * sign-in screen, finish Home and store isLoggedIn false.
     */
    @Test
    public void freeAccountIsAlertedAndSentBackToSignIn() throws Exception {
        Home home = next(login("free@sitecam.example", "free123"), Home.class);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(next(home, LoginScreenActivity.class));
        assertTrue(home.isFinishing());
        assertFalse(home.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("isLoggedIn", true));
    }

    /**
     * Ticking remember before login stores the email in app_remember; Logout must then open a
     * sign-in screen with an empty email field and set isLoggedIn false.
     */
    @Test
    public void logoutClearsTheSessionAndRememberedLogin() throws Exception {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("demo@sitecam.example");
        ((EditText) login.findViewById(R.id.password)).setText("demo123");
        login.findViewById(R.id.remember).performClick();
        login.findViewById(R.id.login).performClick();
        Home home = next(login, Home.class);
        assertEquals("demo@sitecam.example", home.getSharedPreferences("app_remember", Context.MODE_PRIVATE).getString("Email", ""));
        menu(home, "Logout");
        LoginScreenActivity again = next(home, LoginScreenActivity.class);
        assertEquals("", ((TextView) again.findViewById(R.id.email)).getText().toString());
        assertFalse(home.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
    }

    @Test
    public void untickedRememberMeForgetsTheSavedLogin() throws Exception {
        // A remembered login is stored before the screen is built and nothing is typed, so login
        // runs on the prefilled fields; after the single click on remember, the saved email must
        // be cleared once Home is reached.
        SharedPreferences remembered = RuntimeEnvironment.getApplication().getSharedPreferences("app_remember", Context.MODE_PRIVATE);
        remembered.edit().putString("Email", "demo@sitecam.example").putString("Password", "demo123").commit();
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        login.findViewById(R.id.remember).performClick();
        login.findViewById(R.id.login).performClick();
        next(login, Home.class);
        assertEquals("", remembered.getString("Email", ""));
    }

    /**
     * With isLoggedIn already true, building the sign-in screen must finish it at once and start
     * Home.
     */
    @Test
    public void signedInStartGoesStraightHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true).commit();
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
