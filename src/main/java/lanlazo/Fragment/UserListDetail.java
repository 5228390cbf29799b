/*
 * Shows the users of the current project in a RecyclerView, with extra columns for some login
 * types. onCreate reads the token and login code from preferences and hides the save, user-code
 * and active header columns for codes "1" and "0". It then shows a blocking progress dialog and
 * requests the user list. The response is parsed on the UI thread into user_list_models, the same
 * list the adapter was given, so notifying the adapter is enough to show new rows. Project choices
 * go round a loop: SelectProject builds the dialog, the dialog reports back through OnClickFun,
 * and OnClickFun stores the ids and rebuilds the dialog.
 */
package lanlazo.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpicker.util.UserEnableCheckBox;
import com.main.opticvyu.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import lanlazo.Adapter.DialogMultipleChoice_Userlist;
import lanlazo.Adapter.UserlistAdapter;
import lanlazo.Model.Project_model;
import lanlazo.Model.User_list_model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListDetail extends AppCompatActivity implements UserEnableCheckBox {
    RecyclerView recycle;
    UserlistAdapter adapter;
    LinearLayout save, user_code, active, main;
    ArrayList<User_list_model> user_list_models = new ArrayList<>();
    SharedPreferences sharedPreferences;
    String type, access, ProjectID, User_code, ProjectData;
    Type projectListType = new TypeToken<List<Project_model>>() {
    }.getType();
    Gson gson = new Gson();
    ArrayList<Project_model> project_models = new ArrayList<>();
    DialogMultipleChoice_Userlist mDialogMultipleChoice;
    /**
     * Holds the project ids last reported by the dialog; SelectProject passes them in so the
     * dialog can show them as chosen.
     */
    ArrayList<String> projectIds = new ArrayList<>();
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_detail);
        recycle = findViewById(R.id.recycle);
        save = findViewById(R.id.Save);
        user_code = findViewById(R.id.user_code);
        active = findViewById(R.id.Active);
        main = findViewById(R.id.main);

        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        ProjectID = sharedPreferences.getString("ProjectID", "");
        ProjectData = sharedPreferences.getString("All_project_Add_For_Add_User", "");
        User_code = sharedPreferences.getString("User_code", "");
        Log.e("User_code", "" + User_code);
        // With these three columns hidden, the row's weight sum is cut to 5 so the remaining
        // columns fill the width.
        if (User_code.equals("1") || User_code.equals("0")) {
            main.setWeightSum(5);
            save.setVisibility(View.GONE);
            user_code.setVisibility(View.GONE);
            active.setVisibility(View.GONE);
        }

        // The dialog cannot be cancelled, so each response path in Get_project_Data must dismiss
        // it, a failed request too.
        dialog = new ProgressDialog(UserListDetail.this);
        dialog.setCancelable(false);
        dialog.setMessage("Loading....");
        dialog.show();

        // The request starts before the adapter exists. Its result is posted to the main thread
        // and so runs after onCreate returns, by which time adapter is set.
        GetProjectlist();

        adapter = new UserlistAdapter(user_list_models, UserListDetail.this, User_code);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycle.setLayoutManager(mLayoutManager);
        recycle.setItemAnimator(new DefaultItemAnimator());
        recycle.setAdapter(adapter);

    }

    private void GetProjectlist() {
        try {
            String Project_Data_API = "https://api.sitecam.example/api/project/" + ProjectID + "/users"; //Url to get the project's users
            Get_project_Data(Project_Data_API);
        } catch (Exception e) {

        }

    }

    void Get_project_Data(String url) throws IOException {
        OkHttpClient client = new OkHttpClient();

        Log.e("project_API==", "" + url);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();
        // Both callbacks switch to the UI thread before touching the dialog, the list or the
        // adapter.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                UserListDetail.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(UserListDetail.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read on the background thread; only the parsing runs on the UI
                // thread.
                final String responseText = response.body().string();
                UserListDetail.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseText);
                            Log.e("jsonObject====", "" + jsonObject);
                            try {
                                // If "success" is missing or is not an array, the catch below
                                // dismisses the dialog and the "message" check still runs.
                                JSONArray jsonArray = jsonObject.getJSONArray("success");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    User_list_model user_list_model = new User_list_model();
                                    String ID = jsonObject1.getString("id");
                                    String project_id = jsonObject1.getString("project_id");
                                    String project_ids = jsonObject1.getString("project_ids");
                                    String email = jsonObject1.getString("email");
                                    String contactNo = jsonObject1.getString("contactNo");
                                    String firstname = jsonObject1.getString("firstname");
                                    String lastname = jsonObject1.getString("lastname");
                                    // The raw "code" value is stored first and then replaced by a
                                    // label, but only for users that are added to the list.
                                    String code = jsonObject1.getString("code");
                                    String active = jsonObject1.getString("active");
                                    String user_code = jsonObject1.getString("user_code");
                                    Log.e("code===", "" + code);

                                    user_list_model.setID(ID);
                                    user_list_model.setProject_id(project_id);
                                    user_list_model.setProject_ids(project_ids);
                                    user_list_model.setEmail(email);
                                    user_list_model.setContactNo(contactNo);
                                    user_list_model.setFirstname(firstname);
                                    user_list_model.setLastname(lastname);
                                    user_list_model.setUser_code(code);
                                    user_list_model.setActive(active);
                                    // users with code "2" are not listed
                                    if (user_code.equals("2")) {

                                    } else if (user_code.equals("0")) {
                                        user_list_model.setUser_code("Admin");
                                        user_list_models.add(user_list_model);
                                    } else if (user_code.equals("1")) {
                                        user_list_model.setUser_code("User");
                                        user_list_models.add(user_list_model);
                                    }
                                    // The adapter is notified on every pass, whether or not that
                                    // entry was added.
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                dialog.dismiss();
                            }
                            try {
                                // A "message" field is shown as a toast when present; when it is
                                // absent the catch only dismisses the dialog.
                                String message = jsonObject.getString("message");
                                Toast.makeText(UserListDetail.this, "" + message, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                dialog.dismiss();
                            }
                            // Reached after both inner blocks whatever they did; dismissing a
                            // dialog that is already closed has no effect.
                            dialog.dismiss();
                        } catch (JSONException e1) {
                            dialog.dismiss();
                            Log.e("Project==", "" + e1.toString());
                        }
                    }
                });
            }
        });
    }

    void SelectProject() {
        // The stored project list is parsed again on every call, so each new dialog gets a fresh
        // model list.
        project_models = gson.fromJson(ProjectData, projectListType);
        Log.e("Value====", "" + project_models + "---------------" + projectIds);
        mDialogMultipleChoice = new DialogMultipleChoice_Userlist(UserListDetail.this, project_models, projectIds);
        mDialogMultipleChoice.show();

    }

    @Override
    public Void OnClickFun(ArrayList<String> s, Object Item11) {
        // The list's text form "[3, 7]" loses its brackets to give "3, 7", and splitting on ","
        // gives "3" and " 7", keeping the leading space. An empty list gives an empty array.
        String s1 = s.toString().replaceAll("\\[", "").replaceAll("]", "");
        projectIds.clear();
        String[] arrayString = TextUtils.split(s1, ",");
        projectIds = new ArrayList<>(Arrays.asList(arrayString));
        Log.e("PDDDD====", "" + "----" + s);
        // The dialog is built again with the new projectIds, so the ticks it shows match the latest
        // selection.
        SelectProject();
        // The interface method returns Void, so null is the only value it can return.
        return null;
    }
}
