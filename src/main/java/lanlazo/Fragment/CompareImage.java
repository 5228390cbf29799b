/*
 * Shows two camera images in a before/after view. A left and a right drawer each hold a calendar
 * and a list of capture times. Picking a date requests that camera's images for the date and fills
 * the drawer's TimeForArchive list. Picking a time stores its image id and sets Flag to "B" or
 * "A", then requests that image's URL; the response sets the foreground (before) or background
 * (after) image. Requests carry the token from "app_preferences" and the camera id from
 * "ProjectID". The listeners write SelectDate, timeShow_pozos, forArchive, ImageID, Flag and
 * dialog1, and the network callbacks read these fields when the response arrives, not when the
 * request was made.
 */
package lanlazo.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gun0912.tedpicker.util.BeforeAfterCoordinatorLayout;
import com.gun0912.tedpicker.util.VerticalTextView;
import com.main.opticvyu.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import lanlazo.Model.TimeShow_pozo;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompareImage extends AppCompatActivity {
    /**
     * Drawer layout holding both the before (left) and after (right) drawers.
     */
    DrawerLayout archive;
    VerticalTextView privious, After;
    ListView Beforelist, Afterlist;
    SharedPreferences Project_prefrenece;
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate; type + " " + access forms each request's Authorization header.
     */
    String CameraID, access, type;
    /**
     * The picked date as yyyyMMdd, used as the last path segment of the image-list URL.
     */
    String SelectDate;
    /**
     * The times of the date picked last; each pick starts a new list, which that drawer's adapter
     * keeps.
     */
    ArrayList<TimeShow_pozo> timeShow_pozos = new ArrayList<>();
    /**
     * Replaced on each date pick; the list response notifies whichever adapter is current.
     */
    TimeForArchive forArchive;
    RelativeLayout right, left;
    CalendarView AfterCalender, beforeCalender;
    /**
     * Replaced on each date pick; the callbacks dismiss whichever dialog is current.
     */
    ProgressDialog dialog1;
    String ImageID;
    /**
     * Last URL chosen for each side, kept so every URL response can reapply both images.
     */
    String ImageBefore, ImageAfter;
    String Image_URl;
    BeforeAfterCoordinatorLayout beforeAfterCoordinatorLayout;
    /**
     * "B" for the before side and "A" for the after side; it picks which image the URL response
     * updates.
     */
    String Flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_image);
        this.getSupportActionBar().hide();
        beforeAfterCoordinatorLayout = findViewById(R.id.beforeAfterView);
        privious = findViewById(R.id.privious);
        After = findViewById(R.id.latest);
        archive = findViewById(R.id.mainnav);
        right = findViewById(R.id.right);
        left = findViewById(R.id.left);
        Project_prefrenece = getSharedPreferences("ProjectID", MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        CameraID = Project_prefrenece.getString("cameraID", "");
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        Beforelist = findViewById(R.id.beforelist);
        Afterlist = findViewById(R.id.afterlist);
        //left drawer
        beforeCalender = findViewById(R.id.beforecalender);
        AfterCalender = findViewById(R.id.afterCalender);
        privious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the left drawer. The left panel is then shown and the right one hidden,
                // whether the drawer opened or closed.
                if (archive.isDrawerOpen(Gravity.LEFT)) {
                    archive.closeDrawer(Gravity.LEFT);
                } else {
                    archive.openDrawer(Gravity.LEFT);
                }
                right.setVisibility(View.GONE);
                left.setVisibility(View.VISIBLE);
            }
        });
        After.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (archive.isDrawerOpen(Gravity.RIGHT)) {
                    archive.closeDrawer(Gravity.RIGHT);
                } else {
                    archive.openDrawer(Gravity.RIGHT);
                }
                left.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
            }
        });
        beforeCalender.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are 0-based, hence the + 1. For example, year 2018, month 2
                // and day 9 give "2018/3/9", which is parsed by Date(String) and formatted as
                // "20180309".
                String date1 = year + "/" + (month + 1) + "/" + dayOfMonth;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                SelectDate = sdf.format(new Date(date1));
                // A new list is started before the request, so this list shows only the new
                // date's entries and the other drawer keeps its own.
                timeShow_pozos = new ArrayList<>();
                dialog1 = new ProgressDialog(CompareImage.this);
                dialog1.setMessage("Please Wait");
                dialog1.setCancelable(false);
                dialog1.show();
                // The request is asynchronous and its handler is posted to this UI thread, so it
                // runs after this listener returns. By then forArchive has been created below,
                // around the list started above.
                GetAll_ArchiveTime();
                forArchive = new TimeForArchive();
                Beforelist.setAdapter(forArchive);
            }
        });
        AfterCalender.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                String date1 = year + "/" + (month + 1) + "/" + dayOfMonth;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                SelectDate = sdf.format(new Date(date1));
                // The same as the before calendar, but the new adapter goes to the after list.
                timeShow_pozos = new ArrayList<>();
                dialog1 = new ProgressDialog(CompareImage.this);
                dialog1.setMessage("Please Wait");
                dialog1.setCancelable(false);
                dialog1.show();
                GetAll_ArchiveTime();
                forArchive = new TimeForArchive();
                Afterlist.setAdapter(forArchive);
            }
        });

        Beforelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list this drawer's adapter keeps.
                TimeShow_pozo timeShow_pozo = ((TimeForArchive) parent.getAdapter()).times.get(position);
                ImageID = timeShow_pozo.getImageID();
                archive.closeDrawer(Gravity.LEFT);
                // Flag is set before the request so the URL response knows which side to update.
                Flag = "B";
                GetBaseURL();


            }
        });
        Afterlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same as the before list, but it closes the right drawer and marks the after
                // side.
                TimeShow_pozo timeShow_pozo = ((TimeForArchive) parent.getAdapter()).times.get(position);
                ImageID = timeShow_pozo.getImageID();
                archive.closeDrawer(Gravity.RIGHT);
                Flag = "A";
                GetBaseURL();

            }
        });

    }

    private void GetAll_ArchiveTime() {

        // SelectDate must already hold the yyyyMMdd date set by a calendar listener.
        String URL = "https://api.camera-service.example/api/camera/" + CameraID + "/list/images/date/" + SelectDate;
        Archive(URL);
    }

    private void Archive(String URLT) {
        Log.e("time", URLT);
        // A new client is created for each request.
        final OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(URLT)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure, the dialog is closed and the exception message is
                        // shown.
                        dialog1.dismiss();
                        Toast.makeText(CompareImage.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on OkHttp's thread; parsing and view updates are
                // posted to the UI thread.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            try {
                                // If an "error" key is present, its message is shown in a red
                                // toast and the list is emptied. If the key is absent, getString
                                // throws and the catch only dismisses the dialog.
                                String message = jsonObject.getString("error");
                                Toast toast = Toast.makeText(CompareImage.this, message, Toast.LENGTH_SHORT);
                                toast.getView().setBackgroundResource(R.color.colorRed_A400);
                                toast.show();
                                timeShow_pozos.clear();
                            } catch (Exception e) {
                                dialog1.dismiss();
                            }
                            try {
                                // Expects "success" to be an array of objects with "image_id" and
                                // "updated_time". When it is missing, the catch dismisses the
                                // dialog, so the dialog may be dismissed more than once, which
                                // does nothing further.
                                JSONArray jsonArray = jsonObject.getJSONArray("success");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    TimeShow_pozo timeShow_pozo = new TimeShow_pozo();
                                    timeShow_pozo.setImageID(jsonObject1.getString("image_id"));
                                    timeShow_pozo.setTime(jsonObject1.getString("updated_time"));
                                    timeShow_pozos.add(timeShow_pozo);
                                    // Notified after each append, so the drawer list grows as
                                    // entries are parsed.
                                    forArchive.notifyDataSetChanged();
                                    dialog1.dismiss();

                                }
                            } catch (Exception e) {
                                dialog1.dismiss();
                            }
                        } catch (Exception e) {
                            // A body that is not a JSON object is logged, and the dialog is
                            // closed.
                            Log.e("TimeError==", e.toString());
                            dialog1.dismiss();
                        }
                    }
                });
            }
        });
    }

    private void GetBaseURL() {
        // ImageID is the id stored by the last list click.
        String URl = "https://api.camera-service.example/api/image/" + ImageID + "/list/url";

        GetSingleUrl(URl);
    }

    private void GetSingleUrl(String urll) {
        Log.e("ImageUrl", urll);
        final OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urll)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed URL request only cancels the call; both images stay as they were.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(responseData);
                            // Expects {"success": {"image_url": ...}}; any other shape ends in the
                            // catch, leaving both images unchanged, and asks for a new pick.
                            final JSONObject jsonObject = object.getJSONObject("success");
                            Image_URl = jsonObject.getString("image_url");

                            // Only the side named by Flag receives the new URL.
                            if (Flag.equals("B")) {
                                ImageBefore = Image_URl;
                                beforeAfterCoordinatorLayout.setForegroundImage(ImageBefore);
                            } else if (Flag.equals("A")) {
                                ImageAfter = Image_URl;
                                beforeAfterCoordinatorLayout.setBackgroundImage(ImageAfter);
                            } else {
                                Toast.makeText(CompareImage.this, "Please Select Again", Toast.LENGTH_SHORT).show();
                            }

                            // Both sides are reapplied with their stored URLs, each null until
                            // that side has been picked.
                            beforeAfterCoordinatorLayout.setForegroundImage(ImageBefore);
                            beforeAfterCoordinatorLayout.setBackgroundImage(ImageAfter);
                        } catch (Exception e) {
                            Toast.makeText(CompareImage.this, "Please Select Again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Lists capture times from the list current when it was made; getItem returns the position,
     * not the data.
     */
    class TimeForArchive extends BaseAdapter {
        final ArrayList<TimeShow_pozo> times = timeShow_pozos;

        @Override
        public int getCount() {
            // Counts the list captured at construction, not the field's current list.
            return times.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call; the view passed in is not reused.
            final View view1 = getLayoutInflater().inflate(R.layout.timeshowlist_adater, null);
            TextView timeto_display = view1.findViewById(R.id.ShowTime);
            final TimeShow_pozo dataItem = times.get(i);
            timeto_display.setText(dataItem.getTime());
            return view1;
        }
    }
}
