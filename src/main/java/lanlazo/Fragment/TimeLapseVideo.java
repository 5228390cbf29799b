/*
 * Hosts two time-lapse views in one container and switches between them with two text tabs,
 * drawing the selected tab yellow and the other white. onCreate loads the token pair, project id
 * and camera id from preferences, shows the default TimeLapse fragment first and wires the tab and
 * settings clicks. It then posts a page-visit record to the user-log endpoint. Each tab tap
 * creates a fresh fragment and replaces whatever is in frameContainer, so no fragment state
 * carries over between switches. TrackAPi builds the log form and AddTrack sends it in the
 * background, only logging the reply.
 */
package lanlazo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.main.opticvyu.R;
import com.main.opticvyu.fragments.TimeLapse;
import com.main.opticvyu.fragments.TimeLapseCustom;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import lanlazo.Fragment.Setting.CustomTimeLapse;

public class TimeLapseVideo extends AppCompatActivity {
    TextView DefaultVedio, CustomVideo;
    FragmentTransaction fragmentTransaction1, fragmentTransaction2;
    /**
     * Both fragment fields are reassigned with new instances on every tab tap, so these first
     * instances are never shown.
     */
    TimeLapse mTimeLapse=new TimeLapse();
    TimeLapseCustom timeLapseCustom=new TimeLapseCustom();
    SharedPreferences sharedPreferences, Project_prefrenece;
    String ProjectID,access,type, CameraID;
    ImageView goto_timelapse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from turning off while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Called before setContentView, so the layout alone supplies the screen's controls.
        getSupportActionBar().hide();
        setContentView(R.layout.timelapsevideo);
        DefaultVedio = findViewById(R.id.defaulttimelapse);
        CustomVideo = findViewById(R.id.custometimelapse);

        goto_timelapse=findViewById(R.id.goto_timelapse);
        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        CameraID = Project_prefrenece.getString("cameraID", "");
        ProjectID = Project_prefrenece.getString("ProjectID", "");

        DefaultVedio.setTextColor(getResources().getColor(R.color.color_chooser_yellow));
        CustomVideo.setTextColor(getResources().getColor(R.color.color_chooser_white));
        fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
        mTimeLapse=new TimeLapse();
        // The same tag is used for both fragment kinds, so a lookup by "HELLO" returns whichever
        // one is currently shown.
        fragmentTransaction1.replace(R.id.frameContainer, mTimeLapse, "HELLO");
        fragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction1.commit();
        DefaultVedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DefaultVedio.setTextColor(getResources().getColor(R.color.color_chooser_yellow));
                CustomVideo.setTextColor(getResources().getColor(R.color.color_chooser_white));

                FragmentManager fm = getSupportFragmentManager();
                fragmentTransaction1 = fm.beginTransaction();
                mTimeLapse=new TimeLapse();
                // The replace is not added to the back stack, so Back leaves the activity instead
                // of returning to the previous tab.
                fragmentTransaction1.replace(R.id.frameContainer, mTimeLapse, "HELLO");
                fragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction1.commit();
            }
        });
        CustomVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomVideo.setTextColor(getResources().getColor(R.color.color_chooser_yellow));
                DefaultVedio.setTextColor(getResources().getColor(R.color.color_chooser_white));
                FragmentManager fm = getSupportFragmentManager();
                fragmentTransaction2 = fm.beginTransaction();
                timeLapseCustom=new TimeLapseCustom();
                fragmentTransaction2.replace(R.id.frameContainer, timeLapseCustom, "HELLO");
                fragmentTransaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction2.commit();
            }
        });
        goto_timelapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TimeLapseVideo.this, CustomTimeLapse.class);
                // The camera id read in onCreate is written back under "cameraID" before
                // CustomTimeLapse starts; commit() writes synchronously, so the value is stored
                // before the new activity runs.
                Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = Project_prefrenece.edit();
                editor.putString("cameraID", CameraID);
                editor.commit();
                startActivity(i);
            }
        });
        // Runs after the UI is set up; the request is asynchronous and does not hold up the first
        // draw.
        TrackAPi();
    }

    private void TrackAPi() {
        Log.e("ProjectID", ProjectID);
        // Unset first and last names give a user_name of a single space, and an unset project name
        // is sent as "Project name".
        RequestBody requestBody = new FormBody.Builder()
                .add("user_name", sharedPreferences.getString("First_Name", "") + " " + sharedPreferences.getString("Last_Name", ""))
                .add("user_id", sharedPreferences.getString("User_id", ""))
                .add("user_type", sharedPreferences.getString("User_code", ""))
                .add("lanlazo_user", sharedPreferences.getString("lanlazo_user", ""))
                .add("visit_page", "Time Lapse Video")
                .add("project_id", ProjectID)
                .add("cam_id", Project_prefrenece.getString("cameraID", ""))
                .add("project_name", Project_prefrenece.getString("ProjectName", "Project name"))
                .add("project_type", "Construction Camera")
                .add("device", "Mobile App")
                .build();
        // The project id appears both in this path and in the form's project_id field.
        String Url = "https://api.cam-portal.example/api/userlog/" + ProjectID + "/app_log_record";
        AddTrack(Url, requestBody);
    }

    void AddTrack(String URl, RequestBody requestBody) {
        Log.e("ProjectID===", URl);
        // A default client with no custom timeouts is built for each call.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(URl)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is read only to be logged; nothing in the activity depends on it.
                final String myResponse = response.body().string();
                Log.e("ResponseError", response + "");
                Log.e("ResponseError", myResponse + "");

            }

        });
    }
}
