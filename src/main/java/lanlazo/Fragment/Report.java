/*
 * Lists the project's cameras from a JSON array stored under "CountCamera" and lets the user tick
 * several. It posts their ids, comma-joined, to the project's report endpoint. chosen is shared
 * with the ReportCamera adapter and starts with the stored current camera. camera() updates it on
 * each tick change. The answer's success or error text is shown as a toast.
 */
package lanlazo.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.opticvyu.R;

import java.io.IOException;
import java.util.ArrayList;

import lanlazo.Adapter.ReportCamera;
import lanlazo.Model.Camera_model;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Asks the backend for a report of the cameras the user ticks; the current camera starts ticked.
 */
public class Report extends AppCompatActivity {
    RecyclerView recycle;
    Button send;
    /**
     * Holds camera ids in the order they were ticked; this order becomes the camera_ids value.
     */
    ArrayList<String> chosen = new ArrayList<>();
    String type, access, ProjectID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);
        SharedPreferences sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SharedPreferences Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        ProjectID = Project_prefrenece.getString("ProjectID", "");
        // The "[]" default gives an empty camera list when nothing is stored.
        ArrayList<Camera_model> cameras = new Gson().fromJson(Project_prefrenece.getString("CountCamera", "[]"),
                new TypeToken<ArrayList<Camera_model>>() {
                }.getType());
        recycle = findViewById(R.id.recycle);
        send = findViewById(R.id.send);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        chosen.add(Project_prefrenece.getString("cameraID", ""));
        recycle.setAdapter(new ReportCamera(this, cameras, chosen));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen.isEmpty()) {
                    Toast.makeText(Report.this, "Select at least one camera", Toast.LENGTH_SHORT).show();
                } else {
                    // Ticked ids 12 and 15 are sent as camera_ids=12,15.
                    Send(new FormBody.Builder().add("camera_ids", TextUtils.join(",", chosen)).build());
                }
            }
        });
    }

    /**
     * Removing first means ticking an id twice keeps one copy, and re-ticking moves it to the end.
     * For example, [12] with camera(true, "12") stays [12], and camera(false, "12") gives [].
     */
    public void camera(boolean checked, String cameraID) {
        chosen.remove(cameraID);
        if (checked) {
            chosen.add(cameraID);
        }
    }

    void Send(RequestBody body) {
        Request request = new Request.Builder()
                .url("https://api.sitecam.example/api/project/" + ProjectID + "/report")
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(body)
                .build();
        // The callbacks run off the main thread, so the toast is posted with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged; the user gets no message.
                Log.e("Report", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(Response);
                            // Shows "success" if present, otherwise "error"; an answer with
                            // neither key throws and is only logged.
                            Toast.makeText(Report.this, json.has("success") ? json.getString("success") : json.getString("error"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("Report", e.toString());
                        }
                    }
                });
            }
        });
    }
}
