/*
 * Lets the user set up a custom time-lapse video for the camera picked earlier. Camera, project
 * and auth token are read from two SharedPreferences files. On creation the screen fetches any
 * saved setting with a GET to fill the labels, and posts a page-visit log. User choices collect in
 * String fields, where the literal "null" means not chosen yet. The two checkboxes switch between
 * a one-time date range and a recurring period chosen by radio buttons. Submit sends the form
 * through one of two validators, which show a progress dialog and POST it. Reset asks for
 * confirmation, calls a reset endpoint and restarts the activity.
 */
package lanlazo.Fragment.Setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.main.opticvyu.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomTimeLapse extends AppCompatActivity implements View.OnClickListener {
    TextView start_date,enddate,start_time,End_time;
    Calendar myCalendar;
    /**
     * flag_date and flag hold "S" or "E". They are set by onClick before a picker opens and tell
     * the shared date listener or the time dialog whether the pick fills the start or the end
     * field.
     */
    String flag_date,flag;
    RadioButton first,second,third,four;
    CheckBox timelapse_date, recurring_timelapse;
    LinearLayout grouplayout,date_layout;
    TextView speed,quality;
    /**
     * 1 selects the speed list and 2 the quality list. onClick sets it just before Dialog() reads
     * it, and the item listener reads it again on selection.
     */
    int Type=0;
    /**
     * The literal "null" marks an unset choice. The validators check for it, and it is sent as-is
     * when a field is not required. timelapse holds a radio period or "onetime". The two
     * "true"/"false" strings mirror the checkboxes. CameraID, type and access come from
     * preferences and form the endpoint path and the Authorization header.
     */
    String First_time="null",Last_time="null",First_date="null",Last_date="null",speed1="null",quality1="null",timelapse="onetime",recurring_timelapse1="false",timelapse_date1="false",CameraID,type,access;
    /**
     * Holds the hour list of the latest time dialog. It stays null until one opens, which is why
     * Up navigation clears it inside a try.
     */
    ArrayAdapter<String> arrayAdapter;
    /**
     * The hour tapped in the list, kept in a field because the confirm dialog's OK listener reads
     * it later.
     */
    String strName = "";
    /**
     * dialog is created by the validators just before a submit and dismissed when that request
     * gets a response.
     */
    android.app.ProgressDialog dialog,dialog1;
    SharedPreferences sharedPreferences;
    Button click,reset;
    SharedPreferences Project_prefrenece;
    /**
     * One listener shared by both date pickers, built by GetDate; flag_date routes each pick.
     */
    DatePickerDialog.OnDateSetListener date;
    String ProjectName,CameraName,ProjectID;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maketimelapsevideo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        // Missing entries default to empty strings, so requests are still built with empty path
        // segments or header parts rather than failing here.
        CameraID = Project_prefrenece.getString("cameraID", "");
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        ProjectName = Project_prefrenece.getString("ProjectName", "");
        CameraName = Project_prefrenece.getString("CameraName", "");
        ProjectID=Project_prefrenece.getString("ProjectID","");
        getSupportActionBar().setTitle(ProjectName+" - "+CameraName);
        first=findViewById(R.id.first);
        second=findViewById(R.id.second);
        third=findViewById(R.id.third);
        four=findViewById(R.id.four);
        speed=findViewById(R.id.speed);
        quality=findViewById(R.id.quality);
        click=findViewById(R.id.click);
        reset=findViewById(R.id.reset);
        timelapse_date=findViewById(R.id.timelapse_date);
        grouplayout=findViewById(R.id.grouplayout);
        date_layout=findViewById(R.id.date_layout);
        start_date=findViewById(R.id.start_date);
        recurring_timelapse=findViewById(R.id.recurring_timelapse);
        start_date.setOnClickListener(this);
        enddate=findViewById(R.id.end_date);
        enddate.setOnClickListener(this);
        start_time=findViewById(R.id.start_time);
        start_time.setOnClickListener(this);
        End_time=findViewById(R.id.end_time);
        End_time.setOnClickListener(this);
        speed.setOnClickListener(this);
        quality.setOnClickListener(this);
        // Starts at the current date and is updated by every date pick, so the next picker opens
        // on the last chosen date.
        myCalendar = Calendar.getInstance();
        // Radios and date fields start disabled. They become enabled only through a checkbox or
        // through the saved type returned by the prefill fetch.
        init();
        // The fetch is asynchronous, so its callback may overwrite labels at any point after the
        // listeners below are attached.
        Get_Data_customTime_lapse();
        timelapse_date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking one-time shows the date row, hides the radio group and unchecks
                    // recurring. That fires the recurring listener's unchecked branch only if
                    // recurring was checked.
                    if(isChecked) {
                        timelapse_date1="true";
                        date_layout.setVisibility(View.VISIBLE);
                        grouplayout.setVisibility(View.INVISIBLE);
                        recurring_timelapse.setChecked(false);
                        start_date.setEnabled(true);
                        enddate.setEnabled(true);
                    }else{
                        // Unchecking only shows the radio group again; the date row stays visible
                        // and the date fields stay enabled.
                        timelapse_date1="false";
                        grouplayout.setVisibility(View.VISIBLE);
                    }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(CustomTimeLapse.this).setTitle("Message").setMessage("Are you Sure?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Reset();
                    }
                }).setNegativeButton(android.R.string.no, null).show();
            }
        });

        recurring_timelapse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // timelapse takes the period of the radio already checked, such as the prefilled
                // one; with none checked it is empty until a radio is clicked.
                if(isChecked){
                    timelapse=first.isChecked()?"1 week":second.isChecked()?"15 day":third.isChecked()?"1 month":four.isChecked()?"1 day":"";
                    recurring_timelapse1="true";
                    date_layout.setVisibility(View.INVISIBLE);
                    grouplayout.setVisibility(View.VISIBLE);
                    timelapse_date.setChecked(false);
                    first.setEnabled(true);
                    second.setEnabled(true);
                    third.setEnabled(true);
                    four.setEnabled(true);
                    Log.e("datatat==",timelapse);
                }else{
                    // Unchecking brings back the date row but leaves the radio group visible and
                    // enabled.
                    timelapse="onetime";
                    recurring_timelapse1="false";
                    date_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each radio writes its period string into timelapse. That string is sent as the "type"
        // form field and compared against the saved type during prefill.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timelapse="1 week";
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timelapse="15 day";
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timelapse="1 month";
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timelapse="1 day";
            }
        });

        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The recurring validator runs only when the recurring box is checked and
                // timelapse is non-empty. Otherwise the one-time box must be checked and both
                // dates picked, or a toast is shown. For example, recurring checked with no radio
                // checked leaves timelapse empty, so the toast is shown.
                if (recurring_timelapse1.equals("false") || timelapse.equals("")){
                    if(timelapse_date1.equals("false") || First_date.equals("null") || Last_date.equals("null")){
                        Toast.makeText(CustomTimeLapse.this,"Select Either Recurring OR One TimeLapse",Toast.LENGTH_SHORT).show();
                    }else{
                        Date_Validation();
                    }
                }else {
                    recurring_Validation();
                }
            }
        });
        // Builds the listener that both date pickers receive. The date fields stay disabled until
        // a checkbox enables them, and by then this has run.
        GetDate();
        // Logs the visit once per creation, including the relaunch that follows a successful
        // reset.
        TrackAPi();
    }
    @Override
    public void onBackPressed() {
        CustomTimeLapse.this.finish();
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // arrayAdapter is null if no time dialog was opened; the empty catch lets Up
                // navigation proceed either way.
                try{
                    arrayAdapter.clear();
                }catch (Exception p){}
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        if (v==start_date){
            // Date taps do nothing while recurring is checked; otherwise flag_date tells the
            // shared listener which date to fill.
            if(recurring_timelapse1.equals("true")){
            }else{
                flag_date="S";
                new DatePickerDialog(CustomTimeLapse.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        }else if (v==enddate){
            if(recurring_timelapse1.equals("true")){
            }else {
                flag_date="E";
                new DatePickerDialog(CustomTimeLapse.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        } else if (v==start_time){
            // Time fields work in both modes; flag tells the confirm dialog which field the hour
            // belongs to.
            flag="S";
            Time_alert("Select Start time");
        }else if (v==End_time){
            flag="E";
            Time_alert("Select End time");
        }else if (v==speed){
            Type=1;
            Dialog();
        }else if (v==quality){
            Type=2;
            Dialog();
        }
    }
    /**
     * Opens a list of the 24 whole hours. Tapping one opens a second dialog, and only its OK
     * button stores the hour in First_time or Last_time and in the label. Cancelling either dialog
     * keeps the previous value.
     */
    void Time_alert(String name){
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(name+":-");
        // Creates a fresh adapter on every call, replacing the field that Up navigation clears.
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("00:00");
        arrayAdapter.add("01:00");
        arrayAdapter.add("02:00");
        arrayAdapter.add("03:00");
        arrayAdapter.add("04:00");
        arrayAdapter.add("05:00");
        arrayAdapter.add("06:00");
        arrayAdapter.add("07:00");
        arrayAdapter.add("08:00");
        arrayAdapter.add("09:00");
        arrayAdapter.add("10:00");
        arrayAdapter.add("11:00");
        arrayAdapter.add("12:00");
        arrayAdapter.add("13:00");
        arrayAdapter.add("14:00");
        arrayAdapter.add("15:00");
        arrayAdapter.add("16:00");
        arrayAdapter.add("17:00");
        arrayAdapter.add("18:00");
        arrayAdapter.add("19:00");
        arrayAdapter.add("20:00");
        arrayAdapter.add("21:00");
        arrayAdapter.add("22:00");
        arrayAdapter.add("23:00");
        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        strName = arrayAdapter.getItem(which);
                        AlertDialog.Builder builderInner = new AlertDialog.Builder(CustomTimeLapse.this);
                        builderInner.setMessage(strName);
                        builderInner.setTitle("Select Time");
                        builderInner.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                // Example: tap End time, pick "18:00", press OK, and Last_time and
                                // the end label both become "18:00".
                                if(flag.equals("S")) {
                                    First_time=""+strName;
                                    start_time.setText(strName);
                                }else {
                                    Last_time=""+strName;
                                    End_time.setText(strName);
                                }
                                dialog.dismiss();
                            }
                        });
                        builderInner.show();
                    }
                });
        builderSingle.show();
    }
    /**
     * Called once from onCreate. Each pick updates myCalendar and then writes the date to the
     * field chosen by flag_date.
     */
    void GetDate(){
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker months are zero-based
                int month=monthOfYear+1;
                if(flag_date.equals("S")) {
                    First_date=""+year+"-"+month+"-"+dayOfMonth;
                    start_date.setText(year+"-"+month+"-"+dayOfMonth);
                }else{
                    Last_date=""+year+"-"+month+"-"+dayOfMonth;
                    enddate.setText(year+"-"+month+"-"+dayOfMonth);
                }
            }

        };
    }
    /**
     * Formats myCalendar with the pattern below and writes the result into the start or end date
     * field and label chosen by flag_date.
     */
    private void updateLabel() {
        String myFormat = "yyyy-mm-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                if(flag_date.equals("S")) {
                    First_date=""+sdf.format(myCalendar.getTime());
                    start_date.setText(sdf.format(myCalendar.getTime()));
                }else{
                    Last_date=""+sdf.format(myCalendar.getTime());
                    enddate.setText(sdf.format(myCalendar.getTime()));
                }
    }
    /**
     * Sends every form field as it stands, so unset ones go as the text "null". A recurring
     * submission, for example, sends start_date and end_date as "null" unless dates were picked
     * earlier.
     */
    void Data_customTime_lapse(){
        Log.e("datata",timelapse+"......."+First_date+"......"+Last_date+"....."+First_time+"....."+Last_time+"------"+speed1+"-------"+quality1);
        RequestBody requestBody = new FormBody.Builder()
                .add("type",timelapse)
                .add("proj_id",ProjectID)
                .add("start_date",First_date)
                .add("end_date",Last_date)
                .add("start_time",First_time)
                .add("end_time",Last_time)
                .add("timelapse_fps",speed1)
                .add("ct_resolution",quality1)
                .build();
        // Same camera path the prefill reads with GET; here the settings are POSTed to it.
        String url="https://api.timelapse.example/api/camera/"+CameraID+"/timelapse/custom";
        Get_customData(url,requestBody);
    }

    void Get_customData(String url, RequestBody requestBody) {
        // A new OkHttpClient is built for each request. enqueue runs the call in the background,
        // and the callbacks arrive off the UI thread.
        OkHttpClient client=new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(requestBody)
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                CustomTimeLapse.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(CustomTimeLapse.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Any HTTP response, error statuses included, reaches here and closes the progress
                // dialog the validator opened.
                final String Response = response.body().string();
                dialog.dismiss();
                CustomTimeLapse.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The success toast appears only for a successful status whose body
                            // holds "success"; otherwise the server's error or message is shown.
                            JSONObject object=new JSONObject(Response);
                            Log.e("object===",""+object);

                            if (response.isSuccessful() && object.has("success")) {
                                Toast.makeText(CustomTimeLapse.this,"Custom time-lapse is being processed. You will be notified through the email once it is ready",Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(CustomTimeLapse.this,object.optString("error",object.optString("message")),Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                            Log.e("Error",e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Called before the prefill fetch; that fetch re-enables only the radio that matches the saved
     * type.
     */
    void init(){
        first.setEnabled(false);
        second.setEnabled(false);
        third.setEnabled(false);
        four.setEnabled(false);
        start_date.setEnabled(false);
        enddate.setEnabled(false);
    }
    void Get_Data_customTime_lapse(){
        // Reads the saved custom setting with a GET on the same camera path the submit POSTs to.
        String url="https://api.timelapse.example/api/camera/"+CameraID+"/timelapse/custom";
        Get_customData_time_lapse(url);
    }
    void Get_customData_time_lapse(String url) {
        Log.e("Datata==",url);
        OkHttpClient client=new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();


            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String Response = response.body().string();
                CustomTimeLapse.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object=new JSONObject(Response);
                            // The saved setting arrives as a nested JSON object under "success".
                            // It is read as a string and parsed again. If the key is absent, only
                            // a toast is shown.
                            if(object.has("success")){
                                String data=object.getString("success");
                                JSONObject object1=new JSONObject(data);
                                // Read without a has() check, so a success object lacking "type"
                                // throws. The catch below then skips all the prefill steps that
                                // follow.
                                String type=object1.getString("type");
                                // Prefill sets only the labels, never First_date, First_time and
                                // the rest, so the validators still require every value to be
                                // picked again. getString returns a JSON null as the text "null",
                                // which is skipped so the placeholder stays.
                                if(object1.has("start_date")) {
                                    String start_date1 = object1.getString("start_date");
                                    if (!start_date1.equals("null")) {
                                        start_date.setText(start_date1);
                                    }
                                }
                                if(object1.has("end_date")) {
                                    String end_date = object1.getString("end_date");
                                    if (!end_date.equals("null")) {
                                        enddate.setText(end_date);
                                    }
                                }
                                if(object1.has("start_time")) {
                                    String stat_time = object1.getString("start_time");
                                    if (!stat_time.equals("null")) {
                                        start_time.setText(stat_time);
                                    }
                                }
                                if(object1.has("end_time")) {
                                    String end_time = object1.getString("end_time");
                                    if (!end_time.equals("null")) {
                                        End_time.setText(end_time);
                                    }
                                }
                                if(object1.has("timelapse_fps")) {
                                    String timelapse_fps = object1.getString("timelapse_fps");
                                    // Reverses the mapping used in Dialog: 10 is Fast, 15 Medium,
                                    // 24 Slow. Any other value leaves the label as it was.
                                    if (timelapse_fps.equals("10")) {
                                        speed.setText(" Fast");
                                    } else if (timelapse_fps.equals("15")) {
                                        speed.setText(" Medium");
                                    } else if (timelapse_fps.equals("24")) {
                                        speed.setText(" Slow");
                                    }
                                }else{
                                    speed.setText("Select Timelapse Speed");
                                }

                                if(object1.has("ct_resolution")) {
                                    String ct_resolution = object1.getString("ct_resolution");
                                    // Only the two resolutions Dialog can send are recognised;
                                    // other values leave the label unchanged.
                                    if (ct_resolution.equals("1280x720")) {
                                        quality.setText("SD Video (720p)");
                                    } else if (ct_resolution.equals("1920x1080")) {
                                        quality.setText("HD Video(1080p)");
                                    }
                                }else{
                                    quality.setText("Select Timelapse Quality");
                                }

                                // Only the radio matching the saved type is enabled and checked.
                                // timelapse is not set here; checking recurring takes the checked
                                // radio's period.
                                if (type.equals("1 week")){
                                    first.setEnabled(true);
                                    first.setChecked(true);
                                }else if(type.equals("15 day")){
                                    second.setEnabled(true);
                                    second.setChecked(true);
                                }else if(type.equals("1 month")){
                                    third.setEnabled(true);
                                    third.setChecked(true);
                                }else if(type.equals("1 day")){
                                    four.setEnabled(true);
                                    four.setChecked(true);
                                }
                            }
                            else
                           {
                               Toast.makeText(CustomTimeLapse.this,"No existing custom timelapse found for this camera.",Toast.LENGTH_SHORT).show();
                           }
                        } catch (JSONException e) {
                            Log.e("Error===",e.toString());

                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Shows the speed or quality list, chosen by Type, and maps the picked label to the value
     * POSTed as timelapse_fps or ct_resolution.
     */
    public void Dialog(){
        final AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(this);
        alertdialogBuilder.setIcon(R.drawable.banner_logo);
        // This local adapter shadows the field, so the clear done by Up navigation touches only
        // the time list.
        final ArrayAdapter<String> arrayAdapter= new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        if(Type==1) {
            alertdialogBuilder.setTitle("Select timelapse speed:-");
            arrayAdapter.add("Fast");
            arrayAdapter.add("Medium");
            arrayAdapter.add("Slow");
        }else if(Type==2){
            alertdialogBuilder.setTitle("Select Timelapse Quality:-");
            arrayAdapter.add("SD Video");
            arrayAdapter.add("HD Video");
        }
        alertdialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertdialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String strName = arrayAdapter.getItem(which);
                Log.e("speed",strName);
                if(Type==1){
                    speed.setText(strName);
                    // Example: choosing "Medium" sets speed1 to "15", and the prefill later shows
                    // a saved "15" as " Medium".
                    if(strName.equals("Fast")){
                        speed1="10";
                    }else if(strName.equals("Medium")){
                        speed1="15";
                    }else if(strName.equals("Slow")){
                        speed1="24";

                    }
                }else if(Type==2){
                    quality.setText(strName);
                    if(strName.equals("SD Video")){
                        quality1="1280x720";
                    }else{
                        quality1="1920x1080";
                    }
                    Log.e("Data",quality1);
                }
            }
        });
        alertdialogBuilder.show();
    }
    void Reset(){
        // The reset request has no body and no post(), so OkHttp sends it as a GET.
        String url="https://api.timelapse.example/api/camera/"+CameraID+"/reset_timelapse_setting";
        Get_custom_time_lapse_reset(url);
    }

    void Get_custom_time_lapse_reset(String url) {
        Log.e("Datata==",url);
        OkHttpClient client=new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                CustomTimeLapse.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CustomTimeLapse.this,"Technical problem",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read and discarded; the outcome depends only on the status code.
                response.body().string();
                CustomTimeLapse.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()){
                            Toast.makeText(CustomTimeLapse.this,"Setting Reset Successfully",Toast.LENGTH_LONG).show();
                            // Reload the screen to show the reset settings
                            finish();
                            // Relaunching with the same intent reruns onCreate, which fetches the
                            // now-reset setting again and logs another visit.
                            startActivity(getIntent());
                        }else {
                            Toast.makeText(CustomTimeLapse.this,"Technical problem",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Checks the recurring form in order and shows a toast for the first missing value. Dates are
     * not required on this path.
     */
    void recurring_Validation(){
        if (timelapse.equals("")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }else if (First_time.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }else if (Last_time.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }else if (quality1.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }
        else if (speed1.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }
        else {
            // Created before the request is enqueued and dismissed in Get_customData's response
            // callback.
            dialog=new ProgressDialog(this);
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            Data_customTime_lapse();
            // The form body has already been built with these values, so they are sent. After
            // that, another submit needs speed and quality chosen again, even though their labels
            // still show the old choice.
            quality1="null";
            speed1="null";
        }
    }
    /**
     * Same as the recurring check but also requires both dates. It does not compare the start date
     * with the end date.
     */
    void Date_Validation(){
     if (First_time.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }else if (Last_time.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }else if (First_date.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }else if (Last_date.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }else if (quality1.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }
        else if (speed1.equals("null")){
            Toast.makeText(CustomTimeLapse.this,"Please fill are fields",Toast.LENGTH_SHORT).show();
        }
        else {
            dialog=new ProgressDialog(this);
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            Data_customTime_lapse();
            quality1="null";
            speed1="null";
        }
    }

    /**
     * Builds the page-visit log: user details from app_preferences, project and camera from the
     * ProjectID preferences.
     */
    private  void TrackAPi(){
        Log.e("ProjectID",ProjectID);
        RequestBody requestBody = new FormBody.Builder()
                .add("user_name", sharedPreferences.getString("First_Name", "")+" "+sharedPreferences.getString("Last_Name", ""))
                .add("user_id", sharedPreferences.getString("User_id", ""))
                .add("user_type", sharedPreferences.getString("User_code", ""))
                .add("lanlazo_user", sharedPreferences.getString("lanlazo_user", ""))
                .add("visit_page","Create Time Lapse")
                .add("project_id",ProjectID)
                .add("cam_id",Project_prefrenece.getString("cameraID",""))
                .add("project_name",Project_prefrenece.getString("ProjectName","Project name"))
                .add("project_type","Construction Camera")
                .add("device","Mobile App")
                .build();
        String url="https://api.timelapse.example/api/userlog/"+ProjectID+"/app_log_record";
        AddTrack(url,requestBody);
    }

    /**
     * Fire-and-forget: failures are ignored and the response is only logged, so tracking never
     * affects the screen.
     */
    void AddTrack(String url, RequestBody requestBody) {
        Log.e("ProjectID===",url);
        OkHttpClient client=new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String Response = response.body().string();

                Log.e("ResponseError",""+response);
                Log.e("ResponseError",""+Response);

            }
        });
    }

}
