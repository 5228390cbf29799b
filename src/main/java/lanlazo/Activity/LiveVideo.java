/*
 * Plays a camera's live stream in a WebView, lets the user steer and zoom the camera, and lists
 * recorded chunks for a chosen day. Settings and tokens are read from two SharedPreferences files
 * in onCreate; the "vod" and "ptz" flags decide whether the archive button and the control pad are
 * shown. Picking a calendar date fetches that day's chunks into mPlaybacks, which the inner
 * adapter shows as start times, and tapping one opens Playback with the chunk's signed URL. Each
 * control button sends a start request and, once it answers, the matching stop request, both with
 * digest authentication. A handler check every 45 seconds asks at each quarter hour whether to
 * keep watching.
 */
package lanlazo.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.gun0912.tedpicker.util.Alert;
import com.main.opticvyu.R;

import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so all eleven control buttons share the one onClick switch.
 */
public class LiveVideo extends AppCompatActivity implements View.OnClickListener {
    WebView content;
    /**
     * Chunks for the selected date; the adapter reads this list directly, so its row count is
     * always this list's current size.
     */
    List<lanlazo.Model.Playback> mPlaybacks = new ArrayList<>();
    ListView timeShow;
    Handler handler;
    Runnable runnable;
    Alert mConnection_alert;
    /**
     * Screen size in pixels taken once in onCreate and used as the iframe size in Play.
     */
    int width, height;
    CalendarView CalendarView;
    Intent in;
    private String urlStream;
    /**
     * Replaced by a new adapter after every chunk fetch, on success and on error.
     */
    TimeForArchive forArchive = new TimeForArchive();
    ProgressDialog pd;
    ImageView back;
    /**
     * type and access are joined with a space to form the Authorization header of the chunk and
     * log requests.
     */
    private String CameraID, ProjectID, type, access, vod;
    LinearLayout playback, ptz_controller;
    SharedPreferences sharedPreferences, Project_prefrenece;
    ImageView leftup, up, rightup, left, gotopreset, right, leftdown, down, rightdown, plus, minus, loader;
    /**
     * url and stop hold the command pair set by the last control press; stop is read only when the
     * start request answers, so it is whatever the most recent press stored.
     */
    String url, stop, startURL, stopURl, cctv_id, cctv_pwd, ptz;
    DrawerLayout archive_nav;
    /**
     * The picked day as yyyyMMdd, used as the last segment of the chunk request path.
     */
    String SelectDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        //set the Width & hight

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created on the main thread, so the posted runnable runs there and GetMinute can show a
        // dialog directly.
        handler = new Handler();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        content = findViewById(R.id.webView);
        ptz_controller = findViewById(R.id.ptz_controller);
        loader = findViewById(R.id.loader);
        back = findViewById(R.id.back);
        archive_nav = findViewById(R.id.drawer);
        playback = findViewById(R.id.plackback);
        timeShow = findViewById(R.id.timeShow);
        CalendarView = findViewById(R.id.calender);
        // Missing keys default to empty strings, so an absent "vod" or "ptz" flag fails the
        // equals("1") checks below and hides that panel.
        Project_prefrenece = getSharedPreferences("ProjectID", MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        CameraID = Project_prefrenece.getString("cameraID", "");
        ProjectID = Project_prefrenece.getString("ProjectID", "");
        vod = Project_prefrenece.getString("vod", "");
        startURL = Project_prefrenece.getString("StartURL", "");
        stopURl = Project_prefrenece.getString("StopURL", "");
        cctv_id = Project_prefrenece.getString("CCTV_ID", "");
        cctv_pwd = Project_prefrenece.getString("cctv_pwd", "");
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        ptz = Project_prefrenece.getString("ptz", "");

        leftup = findViewById(R.id.leftup);
        leftup.setOnClickListener(LiveVideo.this);
        up = findViewById(R.id.up);
        up.setOnClickListener(LiveVideo.this);
        rightup = findViewById(R.id.rightup);
        rightup.setOnClickListener(LiveVideo.this);
        left = findViewById(R.id.left);
        left.setOnClickListener(LiveVideo.this);
        gotopreset = findViewById(R.id.gotopreset);
        gotopreset.setOnClickListener(LiveVideo.this);
        right = findViewById(R.id.right);
        right.setOnClickListener(LiveVideo.this);
        leftdown = findViewById(R.id.leftdown);
        leftdown.setOnClickListener(LiveVideo.this);
        down = findViewById(R.id.down);
        down.setOnClickListener(LiveVideo.this);
        rightdown = findViewById(R.id.rightdown);
        rightdown.setOnClickListener(LiveVideo.this);
        plus = findViewById(R.id.plus);
        plus.setOnClickListener(LiveVideo.this);
        minus = findViewById(R.id.minus);
        minus.setOnClickListener(LiveVideo.this);

        mConnection_alert = new Alert();
        //Get The full streem name
        in = getIntent();
        // The stream name passed by the caller; Play URI-encodes it into the player page query.
        urlStream = in.getStringExtra("urlStream");
        Log.e("PTX----", "" + ptz);
        Play();
        timeShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index equals the list index because getView renders mPlaybacks.get(i) at
                // position i.
                lanlazo.Model.Playback playback = mPlaybacks.get(i);
                if (archive_nav.isDrawerOpen(Gravity.RIGHT)) {
                    archive_nav.closeDrawer(Gravity.RIGHT);
                } else {
                    archive_nav.openDrawer(Gravity.RIGHT);
                }
                // Opens the chosen chunk in Playback, passing its signed URL as the "video" extra.
                Intent in = new Intent(LiveVideo.this, Playback.class);
                in.putExtra("video", playback.getUrl());
                startActivity(in);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int y, int m, int d) {
                // CalendarView months are zero-based, hence m + 1; the yyyyMMdd pattern then pads
                // month and day, so month index 0 and day 5 end the result with 0105.
                String id = y + "/" + (m + 1) + "/" + d;
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                SelectDate = format.format(new Date(id));
                mPlaybacks.clear();
                // Not cancellable; it is dismissed only in Get_IDS's failure, success or
                // parse-error paths.
                pd = new ProgressDialog(LiveVideo.this);
                pd.setCancelable(false);
                pd.setMessage("Please Wait...");
                pd.show();
                GetAll_ChunksID();

            }
        });
        playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (archive_nav.isDrawerOpen(Gravity.RIGHT)) {
                    archive_nav.closeDrawer(Gravity.RIGHT);
                } else {
                    archive_nav.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Only the exact string "1" shows the archive button; any other value hides it.
        if (vod.equals("1")) {
            playback.setVisibility(View.VISIBLE);
        } else {
            playback.setVisibility(View.GONE);
        }
        if (ptz.equals("1")) {
            ptz_controller.setVisibility(View.VISIBLE);
        } else {
            ptz_controller.setVisibility(View.GONE);
        }
        // Starts the 45-second quarter-hour check, then posts one visit log for this page.
        Handler();
        TrackAPi();
    }

    /**
     * Builds the chunk path from the stored camera id and the date set by the calendar listener,
     * so it needs SelectDate set first.
     */
    private void GetAll_ChunksID() {
        String chunksUrl = "https://api.sitecam.example/api/camera/" + CameraID + "/chunks_resource/date/" + SelectDate;
        Get_IDS(chunksUrl);
    }

    /**
     * Sends an authenticated GET; OkHttp runs the callbacks on a worker thread, so each UI change
     * is wrapped in runOnUiThread.
     */
    private void Get_IDS(final String url) {
        Log.e("camID==", url);
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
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
                        pd.dismiss();
                        Toast.makeText(LiveVideo.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, because reading it is blocking I/O,
                // and only the finished string is handed to the UI thread.
                final String Response = response.body().string();
                Log.e("Response", Response);
                mPlaybacks.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            // The "success" value is taken as text and parsed again as an array;
                            // if it is missing or not an array, control jumps to the catch, which
                            // shows "No Images Found".
                            final String success = jsonObject.getString("success");
                            JSONArray jsonArray = new JSONArray(success);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                lanlazo.Model.Playback chunk = new lanlazo.Model.Playback();
                                // Each entry must have chunk_id, Sign_url and started_at; a
                                // missing key throws, and the catch then shows whatever chunks
                                // were added before it.
                                chunk.setChunk_id(object.getString("chunk_id"));
                                chunk.setUrl(object.getString("Sign_url"));
                                chunk.setStarted_at(object.getString("started_at"));
                                mPlaybacks.add(chunk);
                                forArchive.notifyDataSetChanged();
                            }
                            // A fresh adapter is attached after the loop so the list reflects
                            // every parsed entry.
                            forArchive = new TimeForArchive();
                            timeShow.setAdapter(forArchive);
                            pd.dismiss();

                        } catch (Exception e) {
                            forArchive = new TimeForArchive();
                            timeShow.setAdapter(forArchive);
                            Log.e("exxx", e.toString());
                            Toast.makeText(LiveVideo.this, "No Images Found", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * One row per chunk in mPlaybacks, showing only its started_at text.
     */
    class TimeForArchive extends BaseAdapter {

        @Override
        public int getCount() {
            return mPlaybacks.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the chunk; the item click handler reads mPlaybacks
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater li = getLayoutInflater();
            // A new row is inflated for each position and filled from the matching chunk.
            view = li.inflate(R.layout.timeshowlist_adater, null);
            lanlazo.Model.Playback chunk = mPlaybacks.get(i);
            TextView ShowTime = view.findViewById(R.id.ShowTime);
            ShowTime.setText(chunk.getStarted_at());
            return view;
        }
    }

    /**
     * Each case appends a command query, with a code and three arguments, directly to the stored
     * start and stop prefixes, so those prefixes must already end where a query can follow. Every
     * case then shows the animated loader and sends the start command; StopController hides the
     * loader again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftup:
                url = startURL + "code=LeftUp&arg1=0&arg2=3&arg3=0";
                stop = stopURl + "code=LeftUp&arg1=0&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.up:
                url = startURL + "code=Up&arg1=0&arg2=3&arg3=0";
                stop = stopURl + "code=Up&arg1=0&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.rightup:
                url = startURL + "code=RightUp&arg1=3&arg2=3&arg3=0";
                stop = stopURl + "code=RightUp&arg1=3&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.left:
                url = startURL + "code=Left&arg1=0&arg2=3&arg3=0";
                stop = stopURl + "code=Left&arg1=0&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.right:
                url = startURL + "code=Right&arg1=0&arg2=3&arg3=0";
                stop = stopURl + "code=Right&arg1=0&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.gotopreset:
                // The preset command uses arg2=1, while the zoom commands below send zeros for all
                // three arguments.
                url = startURL + "code=GotoPreset&arg1=0&arg2=1&arg3=0";
                stop = stopURl + "code=GotoPreset&arg1=0&arg2=1&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.leftdown:
                url = startURL + "code=LeftDown&arg1=3&arg2=3&arg3=0";
                stop = stopURl + "code=LeftDown&arg1=3&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.rightdown:
                url = startURL + "code=RightDown&arg1=3&arg2=3&arg3=0";
                stop = stopURl + "code=RightDown&arg1=3&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.down:
                url = startURL + "code=Down&arg1=0&arg2=3&arg3=0";
                stop = stopURl + "code=Down&arg1=0&arg2=3&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;
            case R.id.plus:
                url = startURL + "code=ZoomTele&arg1=0&arg2=0&arg3=0";
                stop = stopURl + "code=ZoomTele&arg1=0&arg2=0&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);

                break;
            case R.id.minus:
                url = startURL + "code=ZoomWide&arg1=0&arg2=0&arg3=0";
                stop = stopURl + "code=ZoomWide&arg1=0&arg2=0&arg3=0";
                loader.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.pui).into(loader);
                PlayController(url);
                break;

        }
    }

    /**
     * Clears any progress dialog left open and reschedules the clock check that onStop removed.
     */
    protected void onRestart() {
        super.onRestart();
        if (pd != null) {
            pd.dismiss();
        }
        handler.postDelayed(runnable, 45000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the quarter-hour check while the activity is not visible.
        handler.removeCallbacks(runnable);
    }

    //Plying The Streem
    void Play() {
        // The player page is embedded in an iframe sized to the full screen in pixels, with the
        // stream name passed as the name query parameter.
        String streem = "<iframe width=\"" + width + "\" height=\"" + height + "\" src=\"https://live.sitecam.example:5443/LiveApp/play.html?name=" + Uri.encode(urlStream) + "\" frameborder=\"0\" allowfullscreen></iframe>";
        content.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The embedded play page needs JavaScript, and the WebViewClient keeps any page navigation
        // inside this WebView.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setLoadWithOverviewMode(true);
        content.getSettings().setUseWideViewPort(true);
        content.getSettings().setAllowFileAccess(true);
        content.setWebChromeClient(new WebChromeClient());
        content.setWebViewClient(new WebViewClient());
        // With a null encoding, loadData treats the HTML as plain text rather than base64.
        content.loadData(streem, "text/html", null);
    }

    /**
     * Builds a new client for each command with digest credentials from preferences. The
     * authenticator and the interceptor share authCache, so a challenge answered once can be
     * reused on later requests from this same client; the cache lasts only for this call.
     */
    void PlayController(final String urlText) {
        DigestAuthenticator authenticator = new DigestAuthenticator(new Credentials(cctv_id, cctv_pwd));
        final Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(new CachingAuthenticatorDecorator(authenticator, authCache))
                .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                .build();

        Request request = new Request.Builder()
                .url(urlText)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loader.setVisibility(View.GONE);
                        Toast.makeText(LiveVideo.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read to the end even though only its text is logged.
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("run1===", "" + response.isSuccessful());
                        Log.e("run2===", "" + Response);
                        url = "";
                        // The stop command is sent after any answer, successful or not, so the
                        // movement lasts about as long as the start request's round trip.
                        StopController(stop);
                    }
                });
            }
        });
    }

    /**
     * Uses the same digest setup as PlayController and, on failure or any answer, hides the
     * loader; a failure shows no message.
     */
    void StopController(final String stop) {
        DigestAuthenticator authenticator = new DigestAuthenticator(new Credentials(cctv_id, cctv_pwd));
        final Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(new CachingAuthenticatorDecorator(authenticator, authCache))
                .addInterceptor(new AuthenticationCacheInterceptor(authCache))
                .build();
        Request request = new Request.Builder()
                .url(stop)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loader.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("stop1===", "" + response.isSuccessful());
                        Log.e("stop2===", "" + stop);
                        loader.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Reads the current local minute; at minutes 0, 15, 30 or 45 it cancels pending checks and
     * asks whether to continue. Because checks run 45 seconds apart, no minute is missed: checks
     * at 14:30 and 15:15 (minute:second) put one inside minute 15.
     */
    public void GetMinute() {
        Time time = new Time(System.currentTimeMillis());
        int minutes = time.getMinutes();
        Log.e("Data===", minutes + " " + time.getSeconds());
        if (minutes == 15) {
            handler.removeCallbacks(runnable);
            Alert(LiveVideo.this, "Alert", "Continue watching live stream?");
        } else if (minutes == 30) {
            handler.removeCallbacks(runnable);
            Alert(LiveVideo.this, "Alert", "Continue watching live stream?");
        } else if (minutes == 45) {
            handler.removeCallbacks(runnable);
            Alert(LiveVideo.this, "Alert", "Continue watching live stream?");
        } else if (minutes == 0) {
            handler.removeCallbacks(runnable);
            Alert(LiveVideo.this, "Alert", "Continue watching live stream?");
        } else if (minutes == 60) {
            handler.removeCallbacks(runnable);
            Alert(LiveVideo.this, "Alert", "Continue watching live stream?");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the pending check so it does not fire after the activity is left.
        handler.removeCallbacks(runnable);
    }

    /**
     * The dialog cannot be dismissed without OK; OK finishes and restarts this activity with the
     * same intent, which reloads the stream and restarts the 45-second check from onCreate.
     */
    public void Alert(Context context, String title, String alert) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(alert);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                startActivity(getIntent());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The runnable reschedules itself after each check, so the first check runs 45 seconds after
     * creation and then every 45 seconds.
     */
    void Handler() {
        runnable = new Runnable() {
            @Override
            public void run() {
                GetMinute();
                handler.postDelayed(this, 45000);
            }
        };
        handler.postDelayed(runnable, 45000);
    }

    /**
     * Sends the user's name, id, type and the current project and camera, all read from
     * preferences, as a form to the project's log endpoint.
     */
    private void TrackAPi() {
        Log.e("ProjectID", ProjectID);
        RequestBody body = new FormBody.Builder()
                .add("user_name", sharedPreferences.getString("First_Name", "") + " " + sharedPreferences.getString("Last_Name", ""))
                .add("user_id", sharedPreferences.getString("User_id", ""))
                .add("user_type", sharedPreferences.getString("User_code", ""))
                .add("lanlazo_user", sharedPreferences.getString("lanlazo_user", ""))
                .add("visit_page", "Live Video")
                .add("project_id", ProjectID)
                .add("cam_id", Project_prefrenece.getString("cameraID", ""))
                .add("project_name", Project_prefrenece.getString("ProjectName", "Project name"))
                .add("project_type", "Construction Camera")
                .add("device", "Mobile App")
                .build();
        String ProjectAPI = "https://api.sitecam.example/api/userlog/" + ProjectID + "/app_log_record";
        AddTrack(ProjectAPI, body);
    }

    /**
     * Fire-and-forget POST: failures are ignored and the reply is only logged.
     */
    void AddTrack(final String url, RequestBody post) {
        Log.e("ProjectID===", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(post)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String Response = response.body().string();
                Log.e("ResponseError", "" + response);
                Log.e("ResponseError", "" + Response);
            }
        });
    }
}
