/*
 * Drives each screen reached from the Setting menu: password change, adding, listing and editing
 * users, camera and site status, the email scheduler and custom time-lapse. Each test checks the
 * widgets and also the records kept in the backend object inherited from AppTest. Every test opens
 * its screen through home(), menu() and next(), mostly via setting(), then acts on views by id and
 * asserts on toasts, field errors or backend maps such as accounts, schedules and customTimelapse.
 * Failure cases add a "METHOD path" string to backend.dropped before acting, then expect the
 * failure toast and, read by reflection, a hidden wait dialog.
 */
package com.main.opticvyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Fragment.Setting.AddUser;
import lanlazo.Fragment.Setting.CameraInfo;
import lanlazo.Fragment.Setting.CameraInfo_Details;
import lanlazo.Fragment.Setting.CustomTimeLapse;
import lanlazo.Fragment.Setting.Edit_userlist;
import lanlazo.Fragment.Setting.EmailSchedular;
import lanlazo.Fragment.Setting.PasswordChange;
import lanlazo.Fragment.Setting.Sidestatus;
import lanlazo.Fragment.UserList;
import lanlazo.Fragment.UserListDetail;
import lanlazo.Home;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends AppTest {

    <T extends android.app.Activity> T setting(String child, Class<T> type) throws Exception {
        // Shared opener for tests that need nothing done on Home first; tests that change backend
        // data after sign-in, pick a spinner entry or reopen a screen call home(), menu() and
        // next() themselves.
        Home home = home();
        menu(home, "Setting", child);
        return next(home, type);
    }

    /**
     * Replaces the whole text of the EditText with that id; a view of another type fails the cast.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the error set on the TextView with that id as a String, or null when none is set, so
     * assertions compare plain strings.
     */
    static String error(android.app.Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The old password matches the stored one, so the account's password must hold the new value
     * and the old-password field is expected to be emptied after the change.
     */
    @Test
    public void changePasswordChangesItWhenTheOldOneMatches() throws Exception {
        PasswordChange screen = setting("Change Password", PasswordChange.class);
        type(screen, R.id.oldpass, "demo123");
        type(screen, R.id.newpass, "newpass1");
        type(screen, R.id.confirm, "newpass1");
        screen.findViewById(R.id.Change).performClick();
        assertToast("Password changed successfully.");
        assertEquals("newpass1", backend.accounts.get("demo@sitecam.example").get("password"));
        assertEquals("", ((EditText) screen.findViewById(R.id.oldpass)).getText().toString());
    }

    /**
     * Besides the failure toast, the progress dialog kept in the activity's pd field must end up
     * hidden even though the request never got an answer.
     */
    @Test
    public void changePasswordThatFailsEndsTheWait() throws Exception {
        PasswordChange screen = setting("Change Password", PasswordChange.class);
        backend.dropped.add("POST /api/user/passwordchange");
        type(screen, R.id.oldpass, "demo123");
        type(screen, R.id.newpass, "newpass1");
        type(screen, R.id.confirm, "newpass1");
        screen.findViewById(R.id.Change).performClick();
        assertFailureToast();
        assertFalse(ReflectionHelpers.<Dialog>getField(screen, "pd").isShowing());
    }

    /**
     * The checks run in a fixed order: an empty old password gives a field error first; with all
     * three filled, a confirmation that differs gives the mismatch toast although the old password
     * is also wrong, so the mismatch check comes first; only once both new values agree is the old
     * password compared, and the stored password stays unchanged.
     */
    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
        PasswordChange screen = setting("Change Password", PasswordChange.class);
        screen.findViewById(R.id.Change).performClick();
        assertEquals("Fill Old Password", error(screen, R.id.oldpass));
        type(screen, R.id.oldpass, "wrong");
        type(screen, R.id.newpass, "newpass1");
        type(screen, R.id.confirm, "other");
        screen.findViewById(R.id.Change).performClick();
        assertToast("Password does not same");
        type(screen, R.id.confirm, "newpass1");
        screen.findViewById(R.id.Change).performClick();
        assertToast("Old password does not match.");
        assertEquals("demo123", backend.accounts.get("demo@sitecam.example").get("password"));
    }

    /**
     * The project chooser is opened twice: the second row is ticked and the dialog dismissed, then
     * the first row is ticked in a freshly opened dialog. The expected "2,1" shows the first tick
     * survived the reopen and that ids follow tick order. The normal user type is expected to be
     * sent as user_code "1".
     */
    @Test
    public void addUserCreatesAUserInTheChosenProjects() throws Exception {
        AddUser screen = setting("Add User", AddUser.class);
        settle();
        screen.findViewById(R.id.selectProject).performClick();
        AlertDialog projects = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = projects.getListView();
        // getView builds the row view at position 1, the second project, and its checkbox is
        // clicked directly.
        list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox).performClick();
        projects.dismiss();
        screen.findViewById(R.id.selectProject).performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getListView().getAdapter().getView(0, null, again.getListView()).findViewById(R.id.checkbox).performClick();
        type(screen, R.id.first_name, "Nina");
        type(screen, R.id.Second_name, "Rao");
        type(screen, R.id.Email, "nina@acme.example");
        type(screen, R.id.number, "9876500099");
        ((RadioButton) screen.findViewById(R.id.normal_user)).setChecked(true);
        screen.findViewById(R.id.createUser).performClick();
        // The account is created asynchronously, so the test polls with until() before reading its
        // fields.
        assertNotNull(until(() -> backend.accounts.get("nina@acme.example")));
        assertEquals("2,1", backend.accounts.get("nina@acme.example").get("project_ids"));
        assertEquals("1", backend.accounts.get("nina@acme.example").get("user_code"));
        // The outcome is shown in a new dialog, not a toast, so the test waits for a latest dialog
        // other than the project chooser and reads its message view.
        android.app.Dialog answer = until(() -> ShadowDialog.getLatestDialog() != again ? ShadowDialog.getLatestDialog() : null);
        assertEquals("User created successfully.", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Each click fills one more field: no email gives the Fill Email error, an email without a
     * user type gives a toast, and an address outside the enforced domain puts that domain as the
     * error on the Email field. None of the three may send a create request.
     */
    @Test
    public void addUserRefusesAnAddressOutsideTheEnforcedDomain() throws Exception {
        AddUser screen = setting("Add User", AddUser.class);
        settle();
        type(screen, R.id.first_name, "Nina");
        type(screen, R.id.Second_name, "Rao");
        screen.findViewById(R.id.createUser).performClick();
        assertEquals("Fill Email", error(screen, R.id.Email));
        type(screen, R.id.Email, "nina@gmail.example");
        screen.findViewById(R.id.createUser).performClick();
        assertToast("Select User Type");
        ((RadioButton) screen.findViewById(R.id.Admin)).setChecked(true);
        screen.findViewById(R.id.createUser).performClick();
        assertEquals("acme.example", error(screen, R.id.Email));
        // Gives any request the clicks might have started time to reach the backend before the
        // request log is checked, so a late send would still fail the test.
        settle();
        assertFalse(backend.requests.contains("POST /api/users"));
    }

    /**
     * The domain rule request is dropped before the screen opens, so the rule never loads; a
     * create with every field filled must ask for a retry instead of sending the user.
     */
    @Test
    public void addUserBeforeTheEmailRuleArrivesAsksToTryAgain() throws Exception {
        backend.dropped.add("GET /api/project/1/email/enforce");
        AddUser screen = setting("Add User", AddUser.class);
        settle();
        type(screen, R.id.first_name, "Nina");
        type(screen, R.id.Second_name, "Rao");
        type(screen, R.id.Email, "nina@acme.example");
        ((RadioButton) screen.findViewById(R.id.Admin)).setChecked(true);
        screen.findViewById(R.id.createUser).performClick();
        assertToast("Email rule not loaded, please try again");
        settle();
        assertFalse(backend.requests.contains("POST /api/users"));
    }

    /**
     * Opens User List, waits for its two project rows, opens the first project's users and returns
     * once at least one user row is bound; tests that alter account data do so before calling
     * this.
     */
    UserListDetail users() throws Exception {
        UserList projects = setting("User List", UserList.class);
        RecyclerView list = projects.findViewById(R.id.User_list_recycle);
        assertNotNull(until(() -> list.getAdapter().getItemCount() == 2));
        row(list, 0).findViewById(R.id.card).performClick();
        UserListDetail detail = next(projects, UserListDetail.class);
        RecyclerView rows = detail.findViewById(R.id.recycle);
        assertNotNull(until(() -> rows.getAdapter().getItemCount() > 0));
        return detail;
    }

    /**
     * Same start as users(), but the users request is dropped just before the first project row is
     * clicked, so the detail screen must show the failure toast and hide its dialog field.
     */
    @Test
    public void userListThatFailsEndsTheWait() throws Exception {
        UserList projects = setting("User List", UserList.class);
        RecyclerView list = projects.findViewById(R.id.User_list_recycle);
        assertNotNull(until(() -> list.getAdapter().getItemCount() == 2));
        backend.dropped.add("GET /api/project/1/users");
        row(list, 0).findViewById(R.id.card).performClick();
        UserListDetail detail = next(projects, UserListDetail.class);
        assertFailureToast();
        assertFalse(ReflectionHelpers.<Dialog>getField(detail, "dialog").isShowing());
    }

    /**
     * The rows must list exactly these three emails in this order. The second row carries the code
     * label "User", and its project button opens a chooser with both project rows ticked.
     */
    @Test
    public void userListLeavesOutCode2UsersAndShowsAUsersProjects() throws Exception {
        UserListDetail detail = users();
        RecyclerView rows = detail.findViewById(R.id.recycle);
        List<String> emails = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) emails.add(((TextView) row(rows, i).findViewById(R.id.email)).getText().toString());
        assertEquals(List.of("demo@sitecam.example", "ravi@acme.example", "meera@acme.example"), emails);
        assertEquals("User", ((TextView) row(rows, 1).findViewById(R.id.usercode)).getText().toString());
        row(rows, 1).findViewById(R.id.project).performClick();
        AlertDialog projects = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = projects.getListView();
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox)).isChecked());
    }

    /**
     * project_ids is set to "1, 2", with a space after the comma, before the list loads; both
     * projects must still start ticked, so clicking the second row unticks it and the saved value
     * becomes "1". Unticking active is expected to be sent as "0", and a successful save must land
     * back on UserList.
     */
    @Test
    public void editUserSendsTheChangesAndGoesBackToTheList() throws Exception {
        backend.accounts.get("ravi@acme.example").put("project_ids", "1, 2");
        UserListDetail detail = users();
        row(detail.findViewById(R.id.recycle), 1).findViewById(R.id.save).performClick();
        Edit_userlist edit = next(detail, Edit_userlist.class);
        assertEquals("Ravi", ((EditText) edit.findViewById(R.id.firstname)).getText().toString());
        type(edit, R.id.lastname, "Kumar-Rao");
        ((CheckBox) edit.findViewById(R.id.active)).setChecked(false);
        edit.findViewById(R.id.project).performClick();
        AlertDialog projects = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = projects.getListView();
        list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox).performClick();
        settle();
        edit.findViewById(R.id.save).performClick();
        next(edit, UserList.class);
        assertEquals("Kumar-Rao", backend.accounts.get("ravi@acme.example").get("lastname"));
        assertEquals("0", backend.accounts.get("ravi@acme.example").get("active"));
        assertEquals("1", backend.accounts.get("ravi@acme.example").get("project_ids"));
        assertToast("User updated successfully.");
    }

    /**
     * The user at row position 1 is expected to be saved with PUT /api/users/3; dropping that
     * request must give the failure toast and leave the editor open.
     */
    @Test
    public void editUserThatFailsToSaveSaysSoAndStays() throws Exception {
        UserListDetail detail = users();
        row(detail.findViewById(R.id.recycle), 1).findViewById(R.id.save).performClick();
        Edit_userlist edit = next(detail, Edit_userlist.class);
        backend.dropped.add("PUT /api/users/3");
        edit.findViewById(R.id.save).performClick();
        assertFailureToast();
        assertFalse(edit.isFinishing());
    }

    /**
     * Gives the resource id the row's status drawable was created from, read through Robolectric's
     * drawable shadow, so rows compare directly with R.drawable.green or R.drawable.red.
     */
    static int status(RecyclerView rows, int position) {
        return shadowOf(((ImageView) row(rows, position).findViewById(R.id.status)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The first two backend cameras get diff values on either side of the threshold: 120 must
     * still show green and 121 red, so the green range ends at 120 inclusive. The first project is
     * expected to list four camera rows, the first labelled Cam1.
     */
    @Test
    public void cameraInfoShowsEachCamerasStatusGreenUpTo120Minutes() throws Exception {
        backend.cameras.get(0).put("diff", "120");
        backend.cameras.get(1).put("diff", "121");
        CameraInfo projects = setting("Camera Info", CameraInfo.class);
        RecyclerView list = projects.findViewById(R.id.User_list_recycle);
        assertNotNull(until(() -> list.getAdapter().getItemCount() == 2));
        row(list, 0).findViewById(R.id.card).performClick();
        CameraInfo_Details details = next(projects, CameraInfo_Details.class);
        RecyclerView rows = details.findViewById(R.id.recycleview);
        assertNotNull(until(() -> rows.getAdapter().getItemCount() == 4));
        assertEquals("Cam1", ((TextView) row(rows, 0).findViewById(R.id.camera)).getText().toString());
        assertEquals(R.drawable.green, status(rows, 0));
        assertEquals(R.drawable.red, status(rows, 1));
    }

    /**
     * The project request is dropped after home() returns and before the menu is used, so the
     * failure hits Camera Info's own project load, whose dialog field must end up hidden.
     */
    @Test
    public void cameraInfoWhoseProjectsFailEndsTheWait() throws Exception {
        Home home = home();
        backend.dropped.add("GET /api/project");
        menu(home, "Setting", "Camera Info");
        CameraInfo projects = next(home, CameraInfo.class);
        assertFailureToast();
        assertFalse(ReflectionHelpers.<Dialog>getField(projects, "dialog").isShowing());
    }

    /**
     * Picking the second project on Home before opening Site Status must make the screen list that
     * project's cameras: one row, shown red.
     */
    @Test
    public void siteStatusShowsTheCurrentProjectsCameras() throws Exception {
        Home home = home();
        pick(home, R.id.project_name, 1);
        menu(home, "Setting", "Site Status");
        Sidestatus status = next(home, Sidestatus.class);
        RecyclerView rows = status.findViewById(R.id.recycleview);
        assertNotNull(until(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals(R.drawable.red, status(rows, 0));
    }

    /**
     * The schedule is keyed "1/11", the project and camera ids also seen in the scheduler's
     * request path. Prefill shows minute "30", hour "07" with its leading zero and Monday ticked;
     * waiting on the minute means the load has arrived. The picker's onClick with the positive
     * button runs its listener, and the saved hour joins both parts as "18:05", padding the
     * minute; a ticked Sunday is sent as "1".
     */
    @Test
    public void emailSchedulerPrefillsAndSavesTheSchedule() throws Exception {
        EmailSchedular screen = setting("Email Scheduler", EmailSchedular.class);
        assertNotNull(until(() -> ((TextView) screen.findViewById(R.id.minute)).getText().toString().equals("30")));
        assertEquals("site@acme.example", ((EditText) screen.findViewById(R.id.Email)).getText().toString());
        assertEquals("07", ((TextView) screen.findViewById(R.id.hou)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.mon)).isChecked());
        screen.findViewById(R.id.hour).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        ((CheckBox) screen.findViewById(R.id.sun)).setChecked(true);
        screen.findViewById(R.id.Sumbit).performClick();
        assertToast("successfully added");
        assertEquals("18:05", backend.schedules.get("1/11").get("hour"));
        assertEquals("1", backend.schedules.get("1/11").get("sun"));
    }

    /**
     * A stored hour of "9:30" must split into "9", kept unpadded, and "30". With an empty hour
     * stored, a second scheduler from the same Home must still fill the email and days but leave
     * the minute blank; the wait is on the email because the minute never changes.
     */
    @Test
    public void emailSchedulerReadsAOneDigitHourAndLeavesAnEmptyOne() throws Exception {
        backend.schedules.get("1/11").put("hour", "9:30");
        Home home = home();
        menu(home, "Setting", "Email Scheduler");
        EmailSchedular screen = next(home, EmailSchedular.class);
        assertNotNull(until(() -> ((TextView) screen.findViewById(R.id.hou)).getText().toString().equals("9")));
        assertEquals("30", ((TextView) screen.findViewById(R.id.minute)).getText().toString());
        backend.schedules.get("1/11").put("hour", "");
        menu(home, "Setting", "Email Scheduler");
        EmailSchedular empty = next(home, EmailSchedular.class);
        assertNotNull(until(() -> ((EditText) empty.findViewById(R.id.Email)).getText().toString().equals("site@acme.example")));
        assertTrue(((CheckBox) empty.findViewById(R.id.mon)).isChecked());
        assertEquals("", ((TextView) empty.findViewById(R.id.minute)).getText().toString());
    }

    /**
     * After unclick, a submit must give the day toast; nothing reticks a day before the second
     * submit, yet the empty subject must still be flagged. No scheduler request may be sent.
     */
    @Test
    public void emailSchedulerChecksItsFields() throws Exception {
        EmailSchedular screen = setting("Email Scheduler", EmailSchedular.class);
        assertNotNull(until(() -> ((TextView) screen.findViewById(R.id.minute)).getText().toString().equals("30")));
        screen.findViewById(R.id.unclick).performClick();
        screen.findViewById(R.id.Sumbit).performClick();
        assertToast("Atleast one Day is Select");
        type(screen, R.id.Subject, "");
        screen.findViewById(R.id.Sumbit).performClick();
        assertEquals("Fill Subject", error(screen, R.id.Subject));
        settle();
        assertFalse(backend.requests.contains("POST /api/project/1/camera/11/email-scheduler"));
    }

    /**
     * Presses the positive button of the latest AlertDialog and settles, for pickers that need
     * confirming after an item is chosen.
     */
    static void ok() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Clicks the item at that index in the latest AlertDialog through its Robolectric shadow,
     * which runs the dialog's item listener.
     */
    static void pickFromList(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Prefill ticks the first period radio, shows speed " Medium" with its leading space and start
     * "08:00". Recurring with the third radio must be sent as type "1 month", and the helper's
     * picks come back as start "06:00", end "19:00", fps "10" and resolution "1280x720".
     */
    @Test
    public void customTimeLapsePrefillsAndSubmitsARecurringSetting() throws Exception {
        CustomTimeLapse screen = setting("Custom Timelapse", CustomTimeLapse.class);
        assertNotNull(until(() -> ((RadioButton) screen.findViewById(R.id.first)).isChecked()));
        assertEquals(" Medium", ((TextView) screen.findViewById(R.id.speed)).getText().toString());
        assertEquals("08:00", ((TextView) screen.findViewById(R.id.start_time)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.recurring_timelapse)).setChecked(true);
        screen.findViewById(R.id.third).performClick();
        fillTimesSpeedAndQuality(screen);
        screen.findViewById(R.id.click).performClick();
        assertToast("Custom time-lapse is being processed. You will be notified through the email once it is ready");
        assertEquals("1 month", backend.customTimelapse.get("11").get("type"));
        assertEquals("06:00", backend.customTimelapse.get("11").get("start_time"));
        assertEquals("19:00", backend.customTimelapse.get("11").get("end_time"));
        assertEquals("10", backend.customTimelapse.get("11").get("timelapse_fps"));
        assertEquals("1280x720", backend.customTimelapse.get("11").get("ct_resolution"));
    }

    /**
     * The start and end lists are indexed so that item 6 gives "06:00" and item 19 gives "19:00",
     * and each needs ok() to confirm; speed and quality take their first item with no confirm
     * step.
     */
    static void fillTimesSpeedAndQuality(CustomTimeLapse screen) throws InterruptedException {
        screen.findViewById(R.id.start_time).performClick();
        pickFromList(6);
        ok();
        screen.findViewById(R.id.end_time).performClick();
        pickFromList(19);
        ok();
        screen.findViewById(R.id.speed).performClick();
        pickFromList(0);
        screen.findViewById(R.id.quality).performClick();
        pickFromList(0);
    }

    /**
     * No period radio is clicked, so the prefilled first one must be sent as "1 week". A dropped
     * submit must hide the dialog field; after backend.dropped is cleared and the fields are
     * filled again, the next submit succeeds.
     */
    @Test
    public void customTimeLapseRecurringTakesThePrefilledPeriodAndEndsAFailedWait() throws Exception {
        CustomTimeLapse screen = setting("Custom Timelapse", CustomTimeLapse.class);
        assertNotNull(until(() -> ((RadioButton) screen.findViewById(R.id.first)).isChecked()));
        ((CheckBox) screen.findViewById(R.id.recurring_timelapse)).setChecked(true);
        backend.dropped.add("POST /api/camera/11/timelapse/custom");
        fillTimesSpeedAndQuality(screen);
        screen.findViewById(R.id.click).performClick();
        assertFailureToast();
        assertFalse(ReflectionHelpers.<Dialog>getField(screen, "dialog").isShowing());
        backend.dropped.clear();
        fillTimesSpeedAndQuality(screen);
        screen.findViewById(R.id.click).performClick();
        assertToast("Custom time-lapse is being processed. You will be notified through the email once it is ready");
        assertEquals("1 week", backend.customTimelapse.get("11").get("type"));
        assertEquals("06:00", backend.customTimelapse.get("11").get("start_time"));
    }

    /**
     * With neither recurring nor one-time ticked, submit gives the choose-one toast. Picker months
     * are zero-based, so month 2 shows as 3 in the unpadded year-month-day text. With dates but no
     * times the fields toast follows. An end date in the month before the start must be refused,
     * leaving the stored type at its prefilled "1 week". Reset needs the confirm dialog's ok, and
     * until() then waits for the camera's entry to be removed.
     */
    @Test
    public void customTimeLapseOneTimeNeedsEveryFieldAndResetClearsTheSetting() throws Exception {
        CustomTimeLapse screen = setting("Custom Timelapse", CustomTimeLapse.class);
        assertNotNull(until(() -> ((RadioButton) screen.findViewById(R.id.first)).isChecked()));
        screen.findViewById(R.id.click).performClick();
        assertToast("Select Either Recurring OR One TimeLapse");
        ((CheckBox) screen.findViewById(R.id.timelapse_date)).setChecked(true);
        for (int id : new int[]{R.id.start_date, R.id.end_date}) {
            screen.findViewById(id).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2024, 2, id == R.id.start_date ? 1 : 9);
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals("2024-3-9", ((TextView) screen.findViewById(R.id.end_date)).getText().toString());
        screen.findViewById(R.id.click).performClick();
        assertToast("Please fill are fields");
        fillTimesSpeedAndQuality(screen);
        screen.findViewById(R.id.end_date).performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        end.updateDate(2024, 1, 28);
        end.onClick(end, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.click).performClick();
        assertToast("Give a start date and an end date after it.");
        assertEquals("1 week", backend.customTimelapse.get("11").get("type"));
        screen.findViewById(R.id.reset).performClick();
        ok();
        assertNotNull(until(() -> !backend.customTimelapse.containsKey("11")));
        assertToast("Setting Reset Successfully");
    }
}
