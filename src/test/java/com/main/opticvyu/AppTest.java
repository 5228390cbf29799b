package com.main.opticvyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Supplier;

import backend.AppStart;
import backend.Backend;
import lanlazo.Fragment.Dashboard;
import lanlazo.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app from its launcher against the stand-ins of stubs/, with fresh seed data per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    /** Lets answers still on their way land in this test, not in the next one's set-up. */
    @After
    public void settleAnswers() throws InterruptedException {
        settle();
    }

    protected static <T> T until(Supplier<T> get) throws InterruptedException {
        return AppStart.until(get);
    }

    protected static void settle() throws InterruptedException {
        AppStart.settle(300);
    }

    /** Waits for the toast a user is to see next. */
    protected static void assertToast(String expected) throws InterruptedException {
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the toast that tells of a request the stand-in dropped. */
    protected static void assertFailureToast() throws InterruptedException {
        assertNotNull(until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("unexpected end of stream")));
    }

    /** The activity that from started last, built and shown; it must be of the given class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = until(() -> shadowOf(from).getNextStartedActivity());
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static LoginScreenActivity login(String email, String password) {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** Signs in with the demo account and waits for Home's dashboard. */
    protected Home home() throws InterruptedException {
        Home home = next(login("demo@sitecam.example", "demo123"), Home.class);
        until(() -> dashboard(home));
        return home;
    }

    protected static Dashboard dashboard(AppCompatActivity home) {
        Object fragment = home.getSupportFragmentManager().findFragmentById(R.id.fragmentsLayout);
        return fragment instanceof Dashboard && ((Dashboard) fragment).getView() != null ? (Dashboard) fragment : null;
    }

    /** Picks an item of one of Home's spinners and waits for what the pick loads. */
    protected static void pick(Home home, int spinner, int position) throws InterruptedException {
        Spinner view = home.findViewById(spinner);
        view.setSelection(position);
        AppStart.settle(1500);
    }

    /** Taps a drawer title, or a child of it. */
    protected static void menu(Home home, String title, String... child) throws InterruptedException {
        ExpandableListView list = home.findViewById(R.id.left_drawer_tech);
        int group = 0;
        while (!list.getExpandableListAdapter().getGroup(group).equals(title)) group++;
        list.expandGroup(group);
        if (child.length > 0) {
            int c = 0;
            while (!list.getExpandableListAdapter().getChild(group, c).equals(child[0])) c++;
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, c)), c);
        }
        settle();
    }

    /** A row of a list, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a day on a CalendarView as a user's tap does. */
    protected static void pickDate(CalendarView calendar, int year, int month, int day) {
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        listener.onSelectedDayChange(calendar, year, month, day);
    }
}
