/*
 * Lists the status of each camera in the current project and records the visit with the server.
 * onCreate reads the token pair and project id from app_preferences, shows a cancelable wait
 * dialog, then queues a GET for camera status and a POST for the visit log. The status callback
 * parses the reply on the UI thread into camera_info_models, the list the adapter shares,
 * labelling each camera by its position, and then closes the dialog. The visit log reply is only
 * written to the log.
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

import com.main.opticvyu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import lanlazo.Adapter.Camera_info_adapetr;
import lanlazo.Model.Camera_info_model;

import org.json.JSONArray;
import org.json.JSONObject;

public class CameraInfo_Details extends AppCompatActivity {
    /**
     * Shared with the adapter by reference and filled only by the status callback.
     */
    ArrayList<Camera_info_model> camera_info_models=new ArrayList<>();
    Camera_info_adapetr camera_info_adapetr;
    RecyclerView recycleview;
    /**
     * Here ProjectID comes from app_preferences, while the visit log's camera id and project name
     * come from the ProjectID preference file.
     */
    String ProjectID,type,access;
    SharedPreferences sharedPreferences,Project_prefrenece;
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_info__details);
        recycleview=findViewById(R.id.recycleview);

        sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        ProjectID=sharedPreferences.getString("ProjectID","");
        type = sharedPreferences.getString("token_type","");
        access = sharedPreferences.getString("access_token","");
        Project_prefrenece = getSharedPreferences("ProjectID", MODE_PRIVATE);

        pd=new ProgressDialog(this);
        pd.setMessage("Please Wait....");
        // Unlike CameraInfo, the user can cancel this dialog.
        pd.setCancelable(true);
        pd.show();
        // Queued before the adapter is made. The parsing runnable runs on the UI thread only after
        // onCreate returns, so camera_info_adapetr is set by then.
        CameraINfo();
        camera_info_adapetr=new Camera_info_adapetr(camera_info_models,this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setItemAnimator(new DefaultItemAnimator());
        recycleview.setAdapter(camera_info_adapetr);

        TrackAPi();
    }
    /**
     * Puts ProjectID between the project and camera segments of the status path; for example, id
     * 42 gives project/42/camera/status.
     */
    void CameraINfo(){
       String api= "https://api.sitecam.example/api/project/"+ProjectID+"/camera/status";
       getCameraInfo(api);
    }
    /**
     * Sends an authenticated GET and turns the reply into rows. Views, Toast and the adapter are
     * touched only inside runOnUiThread.
     */
    void getCameraInfo(String url){
        Log.e("Api====",url);
        // Connect and write give up after 10 s and read after 30 s. A timeout reaches onFailure,
        // which closes the dialog and tells the user.
        final OkHttpClient client=new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request=new Request.Builder()
                .addHeader("Authorization",type+" "+access)
                .addHeader("Accept","application/json")
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("Api====",e.toString());
                CameraInfo_Details.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(CameraInfo_Details.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the background thread because reading the body blocks; the UI runnable
                // only parses the string.
                final String Response=response.body().string();
                CameraInfo_Details.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            JSONObject jsonObject=new JSONObject(Response);
                            Log.e("object===",""+jsonObject);
                            // Expects a success array whose entries each carry latest_image,
                            // active and diff. If a field is missing, getString throws and the
                            // catch closes the dialog, leaving earlier rows in place.
                            JSONArray success=jsonObject.getJSONArray("success");
                            // Counts from 1 in array order, so the labels are Cam1, Cam2 and so
                            // on; they name positions in the reply, not camera ids.
                            int cameraNumber = 0 ;
                            for (int a=0;a<success.length();a++){
                                cameraNumber++;
                                Camera_info_model info_model = new Camera_info_model();
                                JSONObject jsonObject1=success.getJSONObject(a);
                                String latest_image=jsonObject1.getString("latest_image");
                                // The value is discarded, but the call still requires the field to
                                // be present, or the loop stops here.
                                jsonObject1.getString("active");
                                String diff=jsonObject1.getString("diff");
                                info_model.setLast_image(latest_image);
                                info_model.setCamera("Cam" + cameraNumber);
                                // diff is stored as the status text exactly as the server sends
                                // it.
                                info_model.setStatus(diff);
                                camera_info_models.add(info_model);
                                camera_info_adapetr.notifyDataSetChanged();
                            }
                            // Closed only after all entries are added. With an empty array, no
                            // rows appear and the dialog still closes.
                            pd.dismiss();
                        }catch (Exception e){
                            pd.dismiss();
                            Log.e("Errororo==",e.toString());
                        }
                    }
                });
            }
        });
    }
    /**
     * Sends the same visit record as CameraInfo with the page label Camera Info Detail. ProjectID
     * fills both the form field and the path.
     */
    private void TrackAPi() {
        Log.e("ProjectID",ProjectID);
        RequestBody body = new FormBody.Builder()
                .add("user_name",sharedPreferences.getString("First_Name","")+ " " + sharedPreferences.getString("Last_Name","") )
                .add("user_id",sharedPreferences.getString("User_id",""))
                .add("user_type",sharedPreferences.getString("User_code",""))
                .add("lanlazo_user",sharedPreferences.getString("lanlazo_user",""))
                .add("visit_page","Camera Info Detail")
                .add("project_id",ProjectID)
                .add("cam_id",Project_prefrenece.getString("cameraID",""))
                .add("project_name",Project_prefrenece.getString("ProjectName","Project name"))
                .add("project_type","Construction Camera")
                .add("device","Mobile App")
                .build();
        String urls= "https://api.sitecam.example/api/userlog/"+ProjectID+"/app_log_record";
        AddTrack(urls,body);
    }
    /**
     * Fire-and-forget POST: an IOException is dropped and the reply is only logged.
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
