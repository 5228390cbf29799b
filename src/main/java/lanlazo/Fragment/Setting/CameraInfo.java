/*
 * Shows the user's active projects in a list and records the visit with the server. onCreate reads
 * the token pair and the selected project and camera ids from two preference files, shows a
 * non-cancelable progress dialog, then queues a GET for the project list and a POST for the visit
 * log. Both requests run asynchronously. The GET callback parses the reply on the UI thread, adds
 * to project_models (the list the adapter shares) only the projects whose project_active is "1",
 * and closes the dialog. The visit log reply is only written to the log.
 */
package lanlazo.Fragment.Setting;

import android.app.ProgressDialog;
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

import lanlazo.Adapter.Camerainfolist;
import lanlazo.Model.Project_model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraInfo extends AppCompatActivity {
    /**
     * type and access are joined with a space to form the Authorization header of each request.
     * For example, "Bearer" and "abc" give "Bearer abc"; two empty preferences give a single
     * space.
     */
    String ProjectID,type,access,CameraID;
    SharedPreferences sharedPreferences,Project_prefrenece;
    /**
     * Handed to the adapter by reference, so rows appear only when items are added here and
     * notifyDataSetChanged is called.
     */
    ArrayList<Project_model> project_models=new ArrayList<>();
    RecyclerView User_list_recycle;
    Camerainfolist adapetr;
    Type projectListType = new TypeToken<List<Project_model>>() {
    }.getType();
    Gson gson = new Gson();
    String ProjectData;
    /**
     * Not cancelable, so only the project request's callbacks close it; the user cannot dismiss it
     * while waiting.
     */
    ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_info);
        User_list_recycle=findViewById(R.id.User_list_recycle);

        // Token data lives in app_preferences, while the selected project and camera live in the
        // separate ProjectID file.
        sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        type = sharedPreferences.getString("token_type","");
        access = sharedPreferences.getString("access_token","");
        Project_prefrenece = getSharedPreferences("ProjectID", MODE_PRIVATE);
        ProjectID = Project_prefrenece.getString("ProjectID","");
        CameraID=Project_prefrenece.getString("cameraID","");

        dialog=new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        // Shown before the request is queued, so it covers the whole wait.
        dialog.show();
        // The request is queued before the adapter exists. This works because the callback posts
        // its parsing to the UI thread, which cannot run it until onCreate returns, and by then
        // adapetr is set.
        GetProject();
        adapetr=new Camerainfolist(this,project_models);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        User_list_recycle.setLayoutManager(layoutManager);
        User_list_recycle.setItemAnimator(new DefaultItemAnimator());
        User_list_recycle.setAdapter(adapetr);

        // The visit log is sent independently of the project list, and its result never changes
        // the screen.
        TrackAPi();
    }
    /**
     * Get_project_Data declares IOException, so the call is wrapped; any exception thrown here is
     * caught and ignored.
     */
    private void GetProject() {
        try {
            Get_project_Data("https://api.sitecam.example/api/project");

        } catch (Exception e) {
        }
    }
    /**
     * Sends an authenticated GET on OkHttp's background thread. Both callbacks move their work to
     * the main thread because views, Toast and the adapter must be touched there.
     */
    void Get_project_Data(String url) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization",type+" "+access)
                .addHeader("Accept","application/json")
                .build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                CameraInfo.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(CameraInfo.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread because reading it blocks; the UI
                // runnable only parses the string.
                final String Response = response.body().string();
                CameraInfo.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            Log.e("jsonObject===",""+jsonObject);
                            try {
                                // Expects
                                // {"success":[{"id","project_name","project_active"},...]}. A
                                // missing success array or a missing field throws into the catch
                                // below, and rows added before that point are kept.
                                JSONArray jsonArray = jsonObject.getJSONArray("success");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.getJSONObject(i);
                                    Project_model model=new Project_model();
                                    String id= c.getString("id");
                                    String project_name= c.getString("project_name");
                                    String project_active= c.getString("project_active");
                                    // Only active projects are listed. With two entries whose
                                    // project_active is "1" and "0", one row is added.
                                    if (project_active.equals("1")){
                                        model.setProject_id(id);
                                        model.setProject_name(project_name);
                                        model.setProject_active(project_active);
                                        project_models.add(model);
                                        adapetr.notifyDataSetChanged();
                                    }
                                }
                            }catch (Exception e){
                                dialog.dismiss();
                            }
                            try{
                                // When the reply has a message field it is shown as a toast.
                                // Without it, getString throws and the catch only closes the
                                // dialog.
                                String  message=jsonObject.getString("message");
                                Toast.makeText(CameraInfo.this, ""+message, Toast.LENGTH_SHORT).show();
                            }catch (Exception e){
                                dialog.dismiss();
                            }
                            dialog.dismiss();
                        } catch (JSONException e) {
                            Log.e("Project==",e.toString());
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }
    /**
     * Builds the visit record from the user fields in app_preferences, the project and camera from
     * the ProjectID file, and fixed page, type and device labels. When both names are missing,
     * user_name is a single space.
     */
    private void TrackAPi() {
        Log.e("ProjectID",ProjectID);
        RequestBody body = new FormBody.Builder()
                .add("user_name",sharedPreferences.getString("First_Name","")+ " " + sharedPreferences.getString("Last_Name","") )
                .add("user_id",sharedPreferences.getString("User_id",""))
                .add("user_type",sharedPreferences.getString("User_code",""))
                .add("lanlazo_user",sharedPreferences.getString("lanlazo_user",""))
                .add("visit_page","Camera Info")
                .add("project_id",ProjectID)
                .add("cam_id",Project_prefrenece.getString("cameraID",""))
                .add("project_name",Project_prefrenece.getString("ProjectName","Project name"))
                .add("project_type","Construction Camera")
                .add("device","Mobile App")
                .build();
        // The project id is also placed in the path; an empty ProjectID leaves an empty path
        // segment.
        String urls= "https://api.sitecam.example/api/userlog/"+ProjectID+"/app_log_record";
        AddTrack(urls,body);
    }

    /**
     * Fire-and-forget POST: failures are ignored and the reply is only logged, so the screen never
     * waits on it.
     */
    void AddTrack(String url, RequestBody body) {
        Log.e("ProjectID===",url);
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization",type+" "+access)
                .addHeader("Accept","application/json")
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = response.body().string();
                Log.e("ResponseError", "" + response);
                Log.e("ResponseError", "" + responseBody);
            }
        });
    }
}
