/*
 * Changes the signed-in user's password. onCreate reads the auth token and logs a "Change
 * Password" visit; the Change button then validates the three fields, shows a progress dialog and
 * posts the old and new passwords. The reply handler runs on the UI thread, reads "error" or
 * "success", clears the fields on success and shows the message in a toast. pd is created only
 * once validation passes, and alertScreen or a parse failure dismisses it.
 */
package lanlazo.Fragment.Setting;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONObject;

public class PasswordChange extends AppCompatActivity implements View.OnClickListener {
    EditText oldpass,newpass,confirmpass;
    Button Change;
    String oldpass1,newpass1,confirmpass1;
    /**
     * Response and message are written in the OkHttp callback and read in the UI runnable it
     * posts.
     */
    String type,access,Response,message;
    ProgressDialog pd;
    SharedPreferences sharedPreferences,Project_prefrenece;
    String ProjectID;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oldpass=findViewById(R.id.oldpass);
        newpass=findViewById(R.id.newpass);
        confirmpass=findViewById(R.id.confirm);
        Change=findViewById(R.id.Change);
        Change.setOnClickListener(PasswordChange.this);
        sharedPreferences=getSharedPreferences("app_preferences",MODE_PRIVATE);
        type=sharedPreferences.getString("token_type",  "");
        access=sharedPreferences.getString("access_token", "");
        Project_prefrenece=getSharedPreferences("ProjectID",MODE_PRIVATE);
        ProjectID=Project_prefrenece.getString("ProjectID","");
        // The visit is logged on every creation, before the user does anything.
        TrackAPi();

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

    @Override
    public void onClick(View v) {
        if(v==Change){
            init();
        }

    }

    /**
     * Checks in order and stops at the first failure: old, new, confirm, then equality of new and
     * confirm. The confirmation is only compared here and never sent to the server.
     */
    private void init() {
        oldpass1=oldpass.getText().toString();
        newpass1=newpass.getText().toString();
        confirmpass1=confirmpass.getText().toString();
        if(oldpass.getText().toString().equals("")){
            oldpass.setError("Fill Old Password");
        }
        else if(newpass.getText().toString().equals("")){
            newpass.setError("Fill New Password");
        }else if(confirmpass.getText().toString().equals("")){
            confirmpass.setError("Fill Confirm Password");
        }else if(!newpass1.equals(confirmpass1)){
            Toast.makeText(this,"Password does not same", Toast.LENGTH_SHORT).show();
        }else{
            pd=new ProgressDialog(PasswordChange.this);
            pd.setMessage("Please wait...");
            // The dialog can be dismissed with back, but the request keeps running and its reply
            // is still handled.
            pd.setCancelable(true);
            pd.show();
            api();
        }

    }
    private void api() {
        String URL= "https://api.sitecam.example/api/user/passwordchange";
        // Only oldpassword and newpassword are posted, under the token read in onCreate.
        FormBody formBody=new FormBody.Builder()
                .add("oldpassword",oldpass1)
                .add("newpassword",newpass1).build();
        ChangePass(URL,formBody);
    }
    private void ChangePass(String Url,RequestBody formBody){
        OkHttpClient client=new OkHttpClient();
        Request request=new Request.Builder()
                .addHeader("Authorization",type+" "+access)
                .addHeader("Accept","application/json")
                .url(Url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertScreen("" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Response=response.body().string();

                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jrsult = new JSONObject(Response);
                                // The two keys are tested independently: a reply with both shows
                                // two toasts, and one with neither leaves the dialog showing.
                                if(jrsult.has("error")) {
                                    message = jrsult.getString("error");
                                    alertScreen(message);
                                } if(jrsult.has("success")) {
                                    message = jrsult.getString("success");
                                    oldpass.setText("");
                                    newpass.setText("");
                                    confirmpass.setText("");
                                    alertScreen(message);
                                }
                            }catch (Exception e){
                                // Unparseable replies close the dialog without telling the user
                                // anything.
                                pd.dismiss();
                            }
                        }
                    });
                }catch (Exception e){
                    pd.dismiss();
                }
            }
        });
    }
    /**
     * Dismisses pd first, so it may only be called after init created the dialog. Error and
     * success messages alike are shown on a red background.
     */
    void alertScreen(String message){
        pd.dismiss();
        Toast toast = Toast.makeText(this,message, Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.color.colorRed_A400);
        toast.show();
    }
    /*
     * Logs the page visit
     **/
    private void TrackAPi() {
        // Sends the same visit fields as the other settings screens with visit_page "Change
        // Password". Missing preferences become empty strings, and the project name defaults to
        // "Project name".
        Log.e("ProjectID", ProjectID);
        final FormBody.Builder builder = new FormBody.Builder()
                .add("user_name", sharedPreferences.getString("First_Name", "") + " " +
                        sharedPreferences.getString("Last_Name", ""))
                .add("user_id",sharedPreferences.getString("User_id", ""))
                .add("user_type",sharedPreferences.getString("User_code", ""))
                .add("lanlazo_user",sharedPreferences.getString("lanlazo_user", ""))
                .add("visit_page","Change Password")
                .add("project_id", ProjectID)
                .add("cam_id", Project_prefrenece.getString("cameraID", ""))
                .add("project_name", Project_prefrenece.getString("ProjectName", "Project name"))
                .add("project_type","Construction Camera")
                .add("device", "Mobile App");
        String url = "https://api.sitecam.example/api/userlog/" + ProjectID + "/app_log_record";
        AddTrack(url, builder.build());
    }

    /**
     * Fire-and-forget POST of the visit record: the reply is only logged and failures are ignored.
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
