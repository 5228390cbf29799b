/*
 * Edits one user's name, contact, role, active flag and project list, then sends the changes with
 * a PUT. onCreate fills the form from the USer_list_Edit preference file. Listeners on the
 * checkbox and spinner keep Active and UserCode_val current, and onClick_check replaces
 * listString. The project dialog is built from a JSON project list stored in app_preferences plus
 * the user's current ids. Save copies the text fields and calls User_list_edit, which sends the
 * form; on a success reply the screen opens UserList and finishes. A visit record is posted once
 * on create.
 */
package lanlazo.Fragment.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpicker.util.Edit_Update_checkbox;
import com.main.opticvyu.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import lanlazo.Adapter.DialogMultipleChoice_Editlist;
import lanlazo.Fragment.UserList;
import lanlazo.Model.Project_model;

import org.json.JSONObject;

/**
 * Implements Edit_Update_checkbox, whose onClick_check receives a list of ids and replaces
 * listString with it.
 */
public class Edit_userlist extends AppCompatActivity implements Edit_Update_checkbox {
    EditText name,lastname,number;
    TextView email,save,project;
    CheckBox checkBox;
    Spinner userCode;
    ArrayList<String> list=new ArrayList<>();
    /**
     * name1, lastname1 and number1 hold the text fields once save is tapped; Active, UserCode_val
     * and listString are what the form sends for role, flag and projects.
     */
    String  ProjectID,type,access,email1,number1,name1,lastname1,Selected,Response,
            Project_ids,Usercode,Active,ID,checkBox1,UserCode_val;
            String listString;
    /**
     * Spinner index for the stored role: 0 for "User", 1 for anything else.
     */
    int UID;
    SharedPreferences sharedPreferences,sharedPreferences1,Project_prefrenece1;
    ArrayAdapter<String> aArrayAdapter;
    String message;
    String ProjectData;
    ArrayList<Project_model> project_models=new ArrayList<>();
    DialogMultipleChoice_Editlist mDialogMultipleChoice;
    ArrayList<String> project_ids;
    /**
     * The user's current project ids, passed to the project dialog as its starting selection.
     */
    ArrayList<String> idsList;
    String project_idss;
    Type projectListType = new TypeToken<List<Project_model>>() {
    }.getType();
    Gson gson=new Gson();
    ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userlist);
        sharedPreferences =getSharedPreferences("app_preferences",MODE_PRIVATE);
        Project_prefrenece1 = getSharedPreferences("ProjectID", MODE_PRIVATE);
        type = sharedPreferences.getString("token_type","");
        access = sharedPreferences.getString("access_token","");
        name = findViewById(R.id.firstname);
        lastname = findViewById(R.id.lastname);
        number = findViewById(R.id.contact);
        email = findViewById(R.id.email);
        save = findViewById(R.id.save);
        project=findViewById(R.id.project);
        checkBox = findViewById(R.id.active);
        userCode = findViewById(R.id.usercode);
        sharedPreferences1 = getSharedPreferences("USer_list_Edit", MODE_PRIVATE);
        // JSON list of all projects, decoded with projectListType each time the project field is
        // tapped.
        ProjectData = sharedPreferences.getString("All_project_Add_For_Add_User","");

        email1 = sharedPreferences1.getString("Email","");
        number1 = sharedPreferences1.getString("Contact","");
        name1 = sharedPreferences1.getString("Firstname","");
        lastname1 = sharedPreferences1.getString("Last_name","");
        Project_ids = sharedPreferences1.getString("Project_ids","");
        Active = sharedPreferences1.getString("Active","");
        Usercode = sharedPreferences1.getString("Usercode","");
        ProjectID = sharedPreferences1.getString("ProjectID","");
        project_idss = sharedPreferences1.getString("project_ids","");
        ID = sharedPreferences1.getString("ID","");

        Log.e("Usercode====",Usercode);
        Log.e("Active====",Active);
        // project_ids is stored as one comma-separated string. TextUtils.split returns an empty
        // array for an empty string, so idsList is then empty.
        String[] items = TextUtils.split(project_idss, ",");
        idsList = new ArrayList<>(Arrays.asList(items));
        Log.e("idsssw ",""+ idsList.toString());
        // Rebuilds the ids with a comma after each, so "3,7" becomes "3,7,". If the dialog is
        // never used, this is what save sends.
        listString="";
        for (String s : idsList)
        {
            listString += s + ",";
        }
        // Exact match: only "User" selects index 0, while "Admin", an empty value or any other
        // text selects index 1.
        if (Usercode.equals("User")){
            UID=0;
        }else{
            UID=1;
        }
        name.setText(name1);
        lastname.setText(lastname1);
        number.setText(number1);
        email.setText(email1);
        // Only "1" checks the box. The change listener is attached later, so Active keeps its
        // stored value unless the user toggles the box.
        if (Active.equals("1")){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        list.add("User");
        list.add("Admin");
        aArrayAdapter = new ArrayAdapter<String>(this,R.layout.edit_user_code,R.id.userCode,list);
        userCode.setAdapter(aArrayAdapter);
        // setSelection before the listener is attached still triggers onItemSelected once layout
        // happens, which is how UserCode_val gets its first value.
        userCode.setSelection(UID);
        userCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // UserCode_val encodes Admin as "0" and User as "1", the reverse of the spinner
                // index. A stored "User" gives index 0 and the value "1".
                Selected=(String)adapterView.getSelectedItem();
                Log.e("Selected=====",Selected);
                if (Selected.equals("Admin")){
                    UserCode_val="0";
                }else{
                    UserCode_val="1";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The text fields are read only when save is tapped; Active and UserCode_val are already
        // current from their listeners.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name1=name.getText().toString();
                lastname1=lastname.getText().toString();
                number1=number.getText().toString();
                email1=email.getText().toString();
                checkBox1 = checkBox.getText().toString();

                User_list_edit();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b==true){
                    Active ="1";
                } else {
                    Active ="0";
                }
            }
        });

        project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decoded on each tap, so the dialog starts from the stored project list together
                // with idsList, the ids loaded when the screen opened.
                project_models=gson.fromJson(ProjectData,projectListType);
                Log.e("Value====",""+ project_models+"---------------"+ idsList);
                mDialogMultipleChoice =new DialogMultipleChoice_Editlist(Edit_userlist.this, project_models,idsList);
                mDialogMultipleChoice.show();
            }
        });
        TrackAPi();

    }
    /**
     * Sends the edited fields as a form. The email is shown but is not part of the body, and
     * project carries the ProjectID read from USer_list_Edit.
     */
    private void User_list_edit() {
        Log.e("Datatat===",UserCode_val+Selected+Active);
        RequestBody body = new FormBody.Builder()
                .add("firstname",name1)
                .add("lastname",lastname1)
                .add("contact", number1)
                .add("project", ProjectID)
                .add("project_ids",listString)
                .add("user_code",UserCode_val)
                .add("active",Active)
                .build();
        // The user's ID goes into the path, and the form is sent as a PUT to it.
        String url="https://api.sitecam.example/api/users/"+ID;
        Edit(url,body);
        Log.e("ID",ID);
    }

    /**
     * PUTs the body with the token header. Replies and failures reach the user only as toasts,
     * posted to the UI thread.
     */
    private void Edit(String url, RequestBody body) {
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Authorization",type+" "+access)
                .addHeader("Accept","application/json")
                .url(url)
                .put(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Edit_userlist.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stored in the Response field so the UI runnable can parse it; it is read here
                // because reading the body blocks.
                Response = response.body().string();
                Log.e("datat",""+Response);
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                JSONObject jsonObject=new JSONObject(Response);
                                // The two keys are checked independently, so a reply with both
                                // error and success shows two toasts and still leaves the screen.
                                if (jsonObject.has("error")) {
                                    message = jsonObject.getString("error");
                                    Toast.makeText(Edit_userlist.this, "" + message, Toast.LENGTH_SHORT).show();
                                }
                                // On success the screen opens UserList and finishes, so Back does
                                // not return to the form.
                                if (jsonObject.has("success")){
                                    message = jsonObject.getString("success");
                                    Toast.makeText(Edit_userlist.this, "" + message, Toast.LENGTH_SHORT).show();
                                    Intent intent=new Intent(Edit_userlist.this,UserList.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }catch (Exception e){
                                // pd is never created in this screen; an unreadable reply is told
                                Toast.makeText(Edit_userlist.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                if (pd != null) {
                                    pd.dismiss();
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    if (pd != null) {
                        pd.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Replaces listString with the given ids, each followed by a comma: [2, 5] becomes "2,5," and
     * an empty list gives "". The Object argument is not used.
     */
    @Override
    public void onClick_check(ArrayList<String> arrayList, Object o) {
        listString="";
        for (String s : arrayList)
        {
            listString += s + ",";
        }
    }
    /**
     * Visit record for the Edit User List page. Here ProjectID comes from USer_list_Edit, while
     * the camera id and project name come from the ProjectID preference file.
     */
    private void TrackAPi() {
        Log.e("ProjectID",ProjectID);
        RequestBody body = new FormBody.Builder()
                .add("user_name",sharedPreferences.getString("First_Name","")+ " " + sharedPreferences.getString("Last_Name","") )
                .add("user_id",sharedPreferences.getString("User_id",""))
                .add("user_type",sharedPreferences.getString("User_code",""))
                .add("lanlazo_user",sharedPreferences.getString("lanlazo_user",""))
                .add("visit_page","Edit User List")
                .add("project_id",ProjectID)
                .add("cam_id",Project_prefrenece1.getString("cameraID",""))
                .add("project_name",Project_prefrenece1.getString("ProjectName","Project name"))
                .add("project_type","Construction Camera")
                .add("device","Mobile App")
                .build();
        String urls= "https://api.sitecam.example/api/userlog/"+ProjectID+"/app_log_record";
        AddTrack(urls,body);
    }

    /**
     * Fire-and-forget POST of the visit record: failures are dropped and the reply is only logged.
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
