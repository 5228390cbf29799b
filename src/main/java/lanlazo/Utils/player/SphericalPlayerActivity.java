/*
 * Plays a camera's default or custom timelapse in the spherical player and lets the user download
 * either one or view the custom one's details. onCreate reads the token and camera ID from two
 * SharedPreferences stores, then GetTimelapseList builds the list endpoint and GetVideo fetches it
 * asynchronously with OkHttp. On the UI thread the response is parsed into video1,
 * custom_timelapse and the detail strings, and default playback starts. The shared flag field, set
 * by the two tab buttons, decides whether the floating button downloads or opens the details
 * dialog, and which URL Download uses. Playback runs initializer, then
 * requestExternalStoragePermission, then init, which attaches the surface listener that starts
 * rendering.
 */
package lanlazo.Utils.player;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.main.opticvyu.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import lanlazo.Fragment.Setting.CustomTimeLapse;

import org.json.JSONObject;

public class SphericalPlayerActivity extends AppCompatActivity {
   private SphericalVideoPlayer videoPlayer;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
TextView DefaultVedio,CustomVideo,Text_type,Text_startdate,Text_enddate,Text_starttime,Text_endtime,Download;
    SharedPreferences sharedPreferences, Project_prefrenece;
    /**
     * video1 holds the default timelapse URL and stays null until a response containing
     * "timelapse" has been parsed.
     */
    String type,video1,access,CameraID,DefaultTime,cam360;
    /**
     * Detail strings shown by the info dialog; they stay null until a usable custom_timelapse
     * entry is parsed, and string concatenation in the dialog then prints "null".
     */
    String Text_type1,Text_enddate1,Text_starttime1,Text_endtime1,custom_timelapse_raw,start_date;
    FloatingActionButton floatingActionButton;
    ImageView goto_timelapse;
    /**
     * 1 means the default tab is selected and 2 the custom tab; it starts at 1 to match the
     * default tab being highlighted in onCreate.
     */
    int flag=1;
    private DownloadManager downloadManager;
    /**
     * Holds the id returned by DownloadManager.enqueue for the latest download.
     */
    private    long refid;
    private Uri Download_Uri;
    /**
     * URL of the custom video, assigned only when custom_timelapse_raw is neither marker string,
     * so it stays null otherwise.
     */
    String custom_timelapse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the display awake while the video plays; onPause clears it and each player
        // initializer adds it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().hide();
        setContentView(R.layout.video);
        DefaultVedio=findViewById(R.id.defaulttimelapse);
        CustomVideo=findViewById(R.id.custometimelapse);
        floatingActionButton=findViewById(R.id.fab);
        goto_timelapse=findViewById(R.id.goto_timelapse);
        sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        Project_prefrenece = getSharedPreferences("ProjectID", MODE_PRIVATE);
        // Missing keys fall back to "", so a missing camera ID produces an empty path segment in
        // the list URL.
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        CameraID = Project_prefrenece.getString("cameraID", "");
        cam360 = Project_prefrenece.getString("cam_360", "");

        // The default tab starts highlighted, matching flag=1.
        DefaultVedio.setTextColor(getResources().getColor(R.color.color_chooser_yellow));
        floatingActionButton.setImageResource(android.R.drawable.stat_sys_download);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // On the default tab the button downloads directly; on the custom tab it opens the
              // details dialog, whose own button calls Download with flag still 2.
              if (flag==1){
                  Download();
              }
              else {
                  showDialog(SphericalPlayerActivity.this);
              }

            }
        });
        DefaultVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DefaultVedio.setTextColor(getResources().getColor(R.color.color_chooser_yellow));
                CustomVideo.setTextColor(getResources().getColor(R.color.color_chooser_white));
                floatingActionButton.setImageResource(android.R.drawable.stat_sys_download);
                // Resetting flag here makes a later Download pick video1 again.
                flag=1;
                initializePlayer();


            }
        });

        CustomVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomVideo.setTextColor(getResources().getColor(R.color.color_chooser_yellow));
                DefaultVedio.setTextColor(getResources().getColor(R.color.color_chooser_white));
                floatingActionButton.setImageResource(android.R.drawable.ic_menu_info_details);
                flag=2;
                  // custom_timelapse_raw stays null until the timelapse list response has been
                  // parsed. Calling equals on it then throws, which is caught below and reported
                  // as "No video found".
                  try {
                      if((!custom_timelapse_raw.equals("No video found"))  && (!custom_timelapse_raw.equals("Not enabled."))){
                          initializeCustomPlayer();
                            }  else  {
                          Toast.makeText(SphericalPlayerActivity.this,"No video found",Toast.LENGTH_SHORT).show();
                      }
                  }catch (Exception e){
                      Toast.makeText(SphericalPlayerActivity.this,"No video found",Toast.LENGTH_SHORT).show();
                  }
            }
        });

        goto_timelapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SphericalPlayerActivity.this, CustomTimeLapse.class);
                Project_prefrenece =getSharedPreferences("ProjectID", MODE_PRIVATE);
                // commit writes synchronously, so the value stored under cameraID is already saved
                // when CustomTimeLapse starts.
                SharedPreferences.Editor editor = Project_prefrenece.edit();
                editor.putString("cameraID", CameraID);
                editor.commit();

                startActivity(i);
            }
        });
        // The list is fetched once per onCreate; playback begins only after its response has been
        // parsed.
        GetTimelapseList();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Lets the screen turn off again while the activity is not in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @SuppressWarnings("WeakerAccess")
    private void requestExternalStoragePermission() {
        // When the permission is already held, init runs at once; otherwise init waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            init();
        }
    }
    /**
     * Long-duration toast helper used for the permission-denied message.
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    private void init() {

        // Rendering is started only from the texture-available callback, which supplies the
        // surface and its size to initRenderThread.
        videoPlayer.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width,
                                                  final int height) {

                videoPlayer.initRenderThread(surface, width, height);


            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width,
                                                    final int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself after
                // the player has freed its resources.
                videoPlayer.releaseResources();
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
                // Runs on every frame the texture receives.
                videoPlayer.getSurfaceTexture();
            }
        });
        videoPlayer.setVisibility( View.VISIBLE);

  }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                // If the permission is granted, set up the player surface
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    toast(this,"Access not granted for reading video file :(");
                }
                break;
        }
    }
    /**
     * Looks up the player view on each call, points it at the default URL and then goes through
     * the permission check, which leads to init.
     */
    private void initializePlayer() {
       videoPlayer = findViewById(R.id.spherical_video_player);
        videoPlayer.setVideoURIPath(video1);
        videoPlayer.playWhenReady();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestExternalStoragePermission();
    }

    /**
     * Same sequence as initializePlayer but with the custom timelapse URL.
     */
    private void initializeCustomPlayer() {
        videoPlayer = findViewById(R.id.spherical_video_player);
        videoPlayer.setVideoURIPath(custom_timelapse);
        videoPlayer.playWhenReady();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestExternalStoragePermission();
    }
    /**
     * Reads a raw resource line by line and appends '\n' after every line, so "a\nb" comes back as
     * "a\nb\n"; a read error returns null, and an error while closing is ignored.
     */
    public static String readRawTextFile(Context ctx, int resId) {
        InputStream inputStream = ctx.getResources().openRawResource(resId);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        StringBuilder text = new StringBuilder();

        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
        return text.toString();
    }
    //Get timelapse list of the current camera
    private void GetTimelapseList() {
        Log.e("CameraID", CameraID);
        // CameraID is concatenated into the path as it stands, without encoding.
        String URL = "https://api.lensview.example/api/camera/"+CameraID+"/list/timelapse";
         GetVideo(URL);
    }
    //Fetch default and custom timelapse details, then start playback
    private void GetVideo(String url) {
        // A new client is built for each request.
        OkHttpClient client = new OkHttpClient();
        // The Authorization value is token_type, a space, then access_token, for example "Bearer
        // abc".
        Request request = new Request.Builder()
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .url(url)
                .build();
        // enqueue runs the callbacks off the main thread, so every UI change below goes through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Concatenating with "" shows "null" when the exception has no message.
                        Toast.makeText(SphericalPlayerActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once here on the background thread, because it can be consumed
                // only once and must not be read on the UI thread.
                final String Response = response.body().string();
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The "success" value is read as a string and parsed again;
                                // getString coerces a nested object to its JSON text, so either
                                // form parses.
                                final JSONObject object1 = new JSONObject(Response);
                                String video = object1.getString("success");
                                Log.e("object11===", video);
                                final JSONObject object = new JSONObject(video);
                               // Without a "timelapse" key, video1 keeps its earlier value, null
                               // on the first load.
                               if (object.has("timelapse")) {

                                   final String command = object.getString("timelapse");
                                   JSONObject jsonCommand = new JSONObject(command);
                                   DefaultTime = jsonCommand.getString("url");
                                   video1 = DefaultTime;

                               }
                               if (object.has("custom_timelapse")) {
                                   // The raw string is kept here so the custom button can compare
                                   // it against the "No video found" and "Not enabled." markers,
                                   // which carry no details to read.
                                   custom_timelapse_raw = object.getString("custom_timelapse");
                                   if (!custom_timelapse_raw.equals("No video found") && !custom_timelapse_raw.equals("Not enabled.")) {
                                       // "details" is itself a JSON string, so it is parsed a
                                       // second time to reach type, dates and times.
                                       String custom_timelapse_ino = new JSONObject(custom_timelapse_raw).getString("details");
                                       JSONObject jsonCommand1 = new JSONObject(custom_timelapse_ino);
                                       Text_type1 = jsonCommand1.getString("type");
                                       start_date = jsonCommand1.getString("start_date");
                                       Text_enddate1 = jsonCommand1.getString("end_date");
                                       Text_starttime1 = jsonCommand1.getString("start_time");
                                       Text_endtime1 = jsonCommand1.getString("end_time");
                                       // The URL sits beside "details" in the same raw object, so
                                       // the raw string is parsed again to read it.
                                       JSONObject jsonCommand11 = new JSONObject(custom_timelapse_raw);
                                       custom_timelapse = jsonCommand11.getString("url");
                                       Log.e("custom_timelapse",custom_timelapse);
                                   }
                               }
                                // Default playback starts after every successful parse, whether or
                                // not a custom entry was found.
                                initializePlayer();
                            }

                            catch (Exception e){
                                Log.e("Eroror====",e.toString());
                            }
                        }
                    });
                }catch (Exception e){

                }

            }
        });

    }
    /**
     * Fills the dialog from the fields last parsed in GetVideo; it cannot be cancelled by back or
     * outside touches, so only the close icon dismisses it.
     */
    public void showDialog(Activity activity){
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.info_window_videotimelapse);

        Text_type=dialog.findViewById(R.id.type);
        Text_startdate=dialog.findViewById(R.id.startdate);
        Text_enddate=dialog.findViewById(R.id.enddate);
        Text_starttime=dialog.findViewById(R.id.starttime);
        Text_endtime=dialog.findViewById(R.id.endtime);
        Download=dialog.findViewById(R.id.download);
        ImageView close=dialog.findViewById(R.id.close);
        Text_type.setText("Type:- "+Text_type1);
        Text_startdate.setText("Start Date:- "+start_date);
        Text_enddate.setText("End Date:- "+Text_enddate1);
        Text_starttime.setText("Start Time:- "+Text_starttime1);
        Text_endtime.setText("End Time:- "+Text_endtime1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Download reads the current flag, which is 2 whenever this dialog was opened from the
        // floating button.
        Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Download();
            }
        });

        dialog.show();
    }
    void Download(){
        // The URL is chosen by flag, so the same method serves both tabs and the dialog.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The source follows the current selection. Flag 1 downloads video1, anything else
        // downloads custom_timelapse; one that has not arrived only gives a toast.
        if ((flag==1 ? video1 : custom_timelapse) == null) {
            Toast.makeText(this,"No video found",Toast.LENGTH_SHORT).show();
            return;
        }
        if (flag==1) {
            Download_Uri = Uri.parse(video1);
        }
        else {
            Download_Uri= Uri.parse(custom_timelapse);
        }
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Every download targets the same file name in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"/Lensview//"+"Video"+".mp4");

        refid = downloadManager.enqueue(request);


    }
}
