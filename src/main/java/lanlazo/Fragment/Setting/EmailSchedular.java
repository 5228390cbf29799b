/*
 * Lets the user view and edit the email schedule of the camera whose project and camera IDs are
 * stored in the "ProjectID" preferences. On create it fetches the saved schedule, fills the email,
 * subject, hour, minute and day check boxes, and logs a page visit. Tapping the hour row opens a
 * time picker whose result rewrites the hour and minute views and hou2. Submit turns the check
 * boxes into "1"/"0" strings, validates the fields and posts the form to the same endpoint it read
 * from. OkHttp callbacks run off the UI thread, so every view update goes through runOnUiThread.
 */
package lanlazo.Fragment.Setting;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.main.opticvyu.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailSchedular extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * State shared by the fetch callback, the click handler and the POST builder. type and access
     * form the Authorization header, and mon1..sun1 hold "1" or "0" per weekday.
     */
    String access, CameraName, type, ProjectName, CameraID, Email1, Subhect1, emails, subject, hour;
    String mon1, tue1, wed1, thu1, fri1, sat1, sun1, ProjectID;
    /**
     * hou1 and minute2 are copied from the views at submit time, and only minute2 is part of the
     * posted hour.
     */
    String hou1, minute2;
    EditText Email, Subhect;
    TextView hou, minute;
    Boolean falg;
    LinearLayout Hour_time;
    SharedPreferences sharedPreferences, Project_prefrenece, Project_prefrenece1;
    Button Sumbit, unclick, everyday;
    CheckBox mon, tues, wed, thrus, friday, sat, sun;
    /**
     * Passed to showDialog and matched in onCreateDialog to decide that a time picker is built.
     */
    static final int TIME_DIALOG_ID = 1111;
    /**
     * Hour with its trailing colon, e.g. "07:", so hou2 + minute2 yields "07:30". It is set either
     * by the fetch or by updateTime, and the POST relies on one of them having run.
     */
    String hou2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emailschedular);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both project preference fields open the same "ProjectID" file. The IDs read here are
        // spliced into the scheduler and log URLs, and missing keys give empty strings.
        Project_prefrenece = getSharedPreferences("ProjectID", MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        Project_prefrenece1 = getSharedPreferences("ProjectID", MODE_PRIVATE);
        ProjectID = Project_prefrenece.getString("ProjectID", "");
        ProjectName = Project_prefrenece.getString("ProjectName", "");
        CameraName = Project_prefrenece.getString("CameraName", "");
        CameraID = Project_prefrenece.getString("cameraID", "");
        // Token type and access token, joined by a space, make the Authorization header of every
        // request in this screen.
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        getSupportActionBar().setTitle(ProjectName + " - " + CameraName);
        Email = findViewById(R.id.Email);
        Subhect = findViewById(R.id.Subject);
        Hour_time = findViewById(R.id.hour);
        hou = findViewById(R.id.hou);
        minute = findViewById(R.id.minute);
        mon = findViewById(R.id.mon);
        tues = findViewById(R.id.tues);
        wed = findViewById(R.id.wed);
        thrus = findViewById(R.id.thrus);
        friday = findViewById(R.id.fri);
        sat = findViewById(R.id.sat);
        sun = findViewById(R.id.sun);
        Sumbit = findViewById(R.id.Sumbit);
        unclick = findViewById(R.id.unclick);
        everyday = findViewById(R.id.everyday);
        Sumbit.setOnClickListener(EmailSchedular.this);
        Hour_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity-managed dialogs are built by onCreateDialog on the first showDialog
                // call and reused after that.
                showDialog(TIME_DIALOG_ID);

            }
        });
        unclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every day box, and the everyday button below checks them all. Day strings
                // are not updated here but recomputed from the boxes in onClick at submit.
                mon.setChecked(false);
                tues.setChecked(false);
                tues.setChecked(false);
                wed.setChecked(false);
                thrus.setChecked(false);
                friday.setChecked(false);
                sat.setChecked(false);
                sun.setChecked(false);
            }
        });
        everyday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mon.setChecked(true);
                tues.setChecked(true);
                tues.setChecked(true);
                wed.setChecked(true);
                thrus.setChecked(true);
                friday.setChecked(true);
                sat.setChecked(true);
                sun.setChecked(true);
            }
        });

        // Starts the schedule GET. The page-visit log is sent from GetResponse_EmailSchdular right
        // after the GET is enqueued.
        Check_EmailSchduler();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the scheduler URL from the IDs read in onCreate and fetches it. Any exception while
     * building or enqueueing is swallowed, leaving the form empty.
     */
    private void Check_EmailSchduler() {
        try {
            String url = "https://api.sitecam.example/api/project/" + ProjectID + "/camera/" + CameraID + "/email-scheduler";
            GetResponse_EmailSchdular(url);
        } catch (Exception e) {
        }
    }

    /**
     * Asynchronous GET of the saved schedule. The parsed values land both in the text fields and
     * in the day strings that a later submit overwrites from the boxes.
     */
    private void GetResponse_EmailSchdular(String URL) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .url(URL)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure the call is only cancelled, so the form stays as laid out.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread. Only the string crosses into the UI
                // runnable.
                final String Response = response.body().string();
                Log.e("Get==", Response);
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // All keys are read before any view is set, so one missing key
                                // throws JSONException and leaves every view unchanged.
                                JSONObject jrslt = new JSONObject(Response);
                                String all = jrslt.getString("success");
                                // "success" is read as a string and parsed again. This works
                                // whether the server nests an object, whose JSON text getString
                                // returns, or sends that object encoded as a string.
                                JSONObject jrslt1 = new JSONObject(all);
                                Email1 = jrslt1.getString("emails");
                                Subhect1 = jrslt1.getString("subject");
                                hour = jrslt1.getString("hour");
                                sun1 = jrslt1.getString("sun");
                                mon1 = jrslt1.getString("mon");
                                tue1 = jrslt1.getString("tue");
                                wed1 = jrslt1.getString("wed");
                                thu1 = jrslt1.getString("thu");
                                fri1 = jrslt1.getString("fri");
                                sat1 = jrslt1.getString("sat");
                                Email.setText(Email1);
                                Subhect.setText(Subhect1);
                                // Splits "HH:MM" at the first colon: for "07:30" the hour view
                                // shows "07" and hou2 becomes "07:". An hour without a colon,
                                // such as an empty one, leaves both views as they are.
                                if (hour.contains(":")) {
                                    hou.setText(hour.substring(0, hour.indexOf(":")));
                                    // keep the separator, as updateTime does, so the posted hour stays "HH:MM"
                                    hou2 = hour.substring(0, hour.indexOf(":") + 1);
                                    // minutePart holds the text after the colon, and the minute view
                                    // takes it up to any next colon: "07:30" and "9:30" give "30",
                                    // and "07:30:00" also gives "30".
                                    String minutePart = hour.substring(hour.indexOf(":") + 1, hour.length());
                                    minute.setText(minutePart.split(":")[0]);
                                }
                                // Only the value "1" checks a box. Other values leave the box as
                                // it was, and boxes are never unchecked here.
                                if (sun1.equals("1")) {
                                    sun.setChecked(true);
                                }
                                if (mon1.equals("1")) {
                                    mon.setChecked(true);
                                }
                                if (tue1.equals("1")) {
                                    tues.setChecked(true);
                                }
                                if (wed1.equals("1")) {
                                    wed.setChecked(true);
                                }
                                if (thu1.equals("1")) {
                                    thrus.setChecked(true);
                                }
                                if (fri1.equals("1")) {
                                    friday.setChecked(true);
                                }
                                if (sat1.equals("1")) {
                                    sat.setChecked(true);
                                }
                                Log.e("res===", Response);
                            } catch (JSONException e) {
                                Log.e("Error", e.toString());
                            }
                        }

                    });
                } catch (Exception e) {

                }
            }
        });
        // Runs as soon as the GET is enqueued, not after it answers, so the visit log and the
        // schedule fetch proceed in parallel.
        TrackAPi();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /*
     * Time Picker
     * */

    private int hour1;
    /**
     * hour1, declared just above, and minute1 start at 0, so the first picker opens at 00:00.
     * Picks update them through the listener below.
     */
    private int minute1;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                // false asks for 12-hour display, but the listener still receives hours 0–23.
                return new TimePickerDialog(this, timePickerListener, hour1, minute1,false);
        }
        // Any other id yields no dialog.
        return null;
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour1 = selectedHour;
            minute1 = selectedMinute;
            // show the selected time in the text views
            updateTime(hour1, minute1);

        }
    };


    private void updateTime(int hours, int mins) {
        // Zero-pads both parts: 9:05 gives hour view "09", hou2 "09:" and minute "05", while 14:30
        // gives "14", "14:" and "30".
        String minutes = (mins < 10) ? "0" + mins : String.valueOf(mins);
        // Logs the digit count of the hour, which is 1 or 2 and decides the padding branch.
        Log.e("hours", "" + String.valueOf(hours).length());
        if (String.valueOf(hours).length() == 1) {
            hou.setText("0" + hours);
            hou2 = "0" + hours + ":";
        } else {
            hou.setText(hours + "");
            hou2 = hours + ":";
        }
        minute.setText(minutes);
    }

    @Override
    public void onClick(View v) {

        // The day strings are refreshed before the submit check, so they match the boxes when
        // post_EmailSchduler builds the form.
        if (sun.isChecked()) {
            sun1 = "1";
        } else {
            sun1 = "0";
        }
        if (mon.isChecked()) {
            mon1 = "1";
        } else {
            mon1 = "0";
        }
        if (tues.isChecked()) {
            tue1 = "1";
        } else {
            tue1 = "0";
        }
        if (wed.isChecked()) {
            wed1 = "1";
        } else {
            wed1 = "0";
        }
        if (thrus.isChecked()) {
            thu1 = "1";
        } else {
            thu1 = "0";
        }
        if (friday.isChecked()) {
            fri1 = "1";
        } else {
            fri1 = "0";
        }
        if (sat.isChecked()) {
            sat1 = "1";
        } else {
            sat1 = "0";
        }
        if (v == Sumbit) {
            GetAll_EmailSchdular_Value();
        }

    }

    /**
     * Checks in order and stops at the first failure: email, subject, hour, minute, then at least
     * one day. The POST is sent only when all pass. The posted hour is built from hou2 and
     * minute2, not from hou1.
     */
    private void GetAll_EmailSchdular_Value() {
        Email1 = Email.getText().toString();
        Subhect1 = Subhect.getText().toString();
        hou1 = hou.getText().toString();
        minute2 = minute.getText().toString();
        Log.e("hour==", hou2 + minute2);
        if (Email.getText().toString().equals("")) {
            Email.setError("Fill Email");
        } else if (Subhect.getText().toString().equals("")) {
            Subhect.setError("Fill Subject");
        } else if (hou.getText().toString().equals("")) {
            hou.setError("Fill Hour");
        } else if (minute.getText().toString().equals("")) {
            minute.setError("Fill Minute");
        } else if (mon.isChecked() == false && tues.isChecked() == false && wed.isChecked() == false && thrus.isChecked() == false && friday.isChecked() == false && sat.isChecked() == false && sun.isChecked() == false) {
            Toast.makeText(EmailSchedular.this, "Atleast one Day is Select", Toast.LENGTH_SHORT).show();
        } else {
            post_EmailSchduler();
        }
    }

    /*
     * POST
     * */


    private void post_EmailSchduler() {
        try {
            // The "hour" value is hou2 + minute2, e.g. "09:" + "05" = "09:05". The day fields
            // carry the "1"/"0" strings set in onClick, and any exception while building is
            // swallowed.
            final FormBody.Builder builder = new FormBody.Builder()
                    .add("project_id", ProjectID)
                    .add("camera_id", CameraID)
                    .add("emails", Email1)
                    .add("subject", Subhect1)
                    .add("hour", hou2 + minute2)
                    .add("sun", sun1)
                    .add("mon", mon1)
                    .add("tue", tue1)
                    .add("wed", wed1)
                    .add("thu", thu1)
                    .add("fri", fri1)
                    .add("sat", sat1)
                    .add("sun", sun1);
            // Same scheduler endpoint as the fetch, this time with a POST.
            String url = "https://api.sitecam.example/api/project/" + ProjectID + "/camera/" + CameraID + "/email-scheduler";
            PostData(url, builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Posts the schedule form asynchronously. Success is recognised only by that exact message
     * text, and any other "success" value shows "Not Added". A body without "success" or one that
     * is not JSON throws inside the runnable, is swallowed and shows no toast.
     */
    void PostData(String url, RequestBody formbody) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json").post(formbody).url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            //if Fail
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only cancels the call, with no message to the user.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String Response = response.body().string();
                Log.e("datatatattttt==", Response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(Response);
                            String success = json.getString("success");
                            if (success.equals("Emails scheduled successfully.")) {
                                Toast.makeText(EmailSchedular.this, "successfully added", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(EmailSchedular.this, "Not Added", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * Records a visit to "Email Scheduler". User fields come from app_preferences and project
     * fields from the "ProjectID" file. Missing values are sent as empty strings, except the
     * project name, which falls back to "Project name".
     */
    private void TrackAPi() {
        Log.e("ProjectID", ProjectID);
        final FormBody.Builder builder = new FormBody.Builder()
                .add("user_name", sharedPreferences.getString("First_Name", "") + " " +
                        sharedPreferences.getString("Last_Name", ""))
                .add("user_id",sharedPreferences.getString("User_id", ""))
                .add("user_type",sharedPreferences.getString("User_code", ""))
                .add("lanlazo_user",sharedPreferences.getString("lanlazo_user", ""))
                .add("visit_page","Email Scheduler")
                .add("project_id", ProjectID)
                .add("cam_id", Project_prefrenece1.getString("cameraID", ""))
                .add("project_name", Project_prefrenece1.getString("ProjectName", "Project name"))
                .add("project_type","Construction Camera")
                .add("device", "Mobile App");
        String url = "https://api.sitecam.example/api/userlog/" + ProjectID + "/app_log_record";
        AddTrack(url, builder.build());

    }

    /**
     * Fire-and-forget POST of the visit record: the reply is only logged and failures are ignored,
     * so the screen never waits on it.
     */
    void AddTrack(String url, RequestBody formBody) {
        Log.e("ProjectID===", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                Log.e("ResponseError", "" + response);
                Log.e("ResponseError", "" + responseBody);
            }

        });
    }
}
