/*
 * Lists the signed-in user's active projects in a RecyclerView through ProjectAdapetr, which
 * shares the project_models list. onCreate reads the token pair and project id from preferences,
 * shows a loading dialog the user cannot cancel and starts the project request. It then binds the
 * adapter to the list and records a page visit. The project callback runs on the UI thread, keeps
 * only entries whose project_active is "1", appends them and refreshes the adapter before closing
 * the dialog.
 */
package lanlazo.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.opticvyu.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import lanlazo.Adapter.ProjectAdapetr;
import lanlazo.Model.Project_model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserList extends AppCompatActivity {
    RecyclerView User_list_recycle;
    String ProjectID;
    String ProjectData;
    String type;
    String access;
    ProgressDialog dialog;
    /**
     * Passed to the adapter by reference, so entries appended by the callback appear after
     * notifyDataSetChanged.
     */
    ArrayList<Project_model> project_models = new ArrayList<>();
    Type projectListType = new TypeToken<List<Project_model>>() {
    }.getType();
    Gson gson = new Gson();
    ProjectAdapetr adapetr;
    SharedPreferences sharedPreferences, Project_prefrenece;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        User_list_recycle = findViewById(R.id.User_list_recycle);
        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        ProjectID = Project_prefrenece.getString("ProjectID", "");
        dialog = new ProgressDialog(UserList.this);
        // Not cancelable, so every outcome of the request must dismiss it or the screen stays
        // blocked.
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        dialog.show();
        GetProject();
        // Created after the request is enqueued; the parsing runs in a Runnable posted to the UI
        // thread, which executes only after onCreate returns, so adapetr is set by then.
        adapetr = new ProjectAdapetr(UserList.this, project_models);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(UserList.this);
        User_list_recycle.setLayoutManager(mLayoutManager);
        User_list_recycle.setItemAnimator(new DefaultItemAnimator());
        User_list_recycle.setAdapter(adapetr);
        TrackAPi();
    }

    private void GetProject() {
        String Url = "https://api.cam-portal.example/api/project";
        // This catch covers only errors raised while building or enqueuing the call; network
        // errors arrive in onFailure instead.
        try {
            Get_project_Data(Url);
        } catch (Exception e) {

        }

    }

    void Get_project_Data(String api_url) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(api_url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The loading dialog is not cancelable, so close it when the request fails
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the network thread before switching, because string() blocks and can be
                // called only once.
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            Log.e("jsonObject===", "" + jsonObject);

                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("success");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject project = jsonArray.getJSONObject(i);
                                    Project_model project_model = new Project_model();
                                    // A project missing any of the three fields throws and
                                    // abandons the remaining items, while earlier ones stay
                                    // listed.
                                    String Project_id = project.getString("id");
                                    String Project_name = project.getString("project_name");
                                    String active = project.getString("project_active");

                                    // Only the exact string "1" counts as active; values such as
                                    // "0" or "true" are skipped.
                                    if (active.equals("1")) {
                                        project_model.setProject_id(Project_id);
                                        project_model.setProject_name(Project_name);
                                        project_model.setProject_active(active);
                                        project_models.add(project_model);
                                        // Notifying per added project redraws the list after each
                                        // one.
                                        adapetr.notifyDataSetChanged();


                                    }

                                }

                            } catch (Exception e) {


                                // Reached when "success" is missing or malformed, leaving the list
                                // empty.
                                dialog.dismiss();

                            }


                            try {

                                // Any "message" field is toasted; when it is absent, getString
                                // throws and the catch below only closes the dialog.
                                String messsage = jsonObject.getString("message");

                                Toast.makeText(UserList.this, "" + messsage, Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                dialog.dismiss();
                            }
                            // Closes the dialog on the normal path whether or not projects or a
                            // message were found.
                            dialog.dismiss();
                        } catch (JSONException e) {
                            Log.e("Project==", e.toString());
                            // A body that is not JSON also closes the dialog here, so the blocking
                            // dialog cannot stay open.
                            dialog.dismiss();
                        }
                    }
                });

            }

        });
    }

    private void TrackAPi() {
        Log.e("ProjectID", ProjectID);
        // Same visit record as the other screens, with visit_page set to "User List"; unset names
        // give a user_name of a single space.
        RequestBody requestBody = new FormBody.Builder()
                .add("user_name", sharedPreferences.getString("First_Name", "") + " " + sharedPreferences.getString("Last_Name", ""))
                .add("user_id", sharedPreferences.getString("User_id", ""))
                .add("user_type", sharedPreferences.getString("User_code", ""))
                .add("lanlazo_user", sharedPreferences.getString("lanlazo_user", ""))
                .add("visit_page", "User List")
                .add("project_id", ProjectID)
                .add("cam_id", Project_prefrenece.getString("cameraID", ""))
                .add("project_name", Project_prefrenece.getString("ProjectName", "Project name"))
                .add("project_type", "Construction Camera")
                .add("device", "Mobile App")
                .build();
        // The project id read in onCreate is placed into the log endpoint's path.
        String Url = "https://api.cam-portal.example/api/userlog/" + ProjectID + "/app_log_record";
        AddTrack(Url, requestBody);
    }

    void AddTrack(String URl, RequestBody requestBody) {
        Log.e("ProjectID===", URl);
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
                // The reply is only logged and is not parsed.
                final String myResponse = response.body().string();
                Log.e("ResponseError", response + "");
                Log.e("ResponseError", myResponse + "");

            }

        });
    }
}
