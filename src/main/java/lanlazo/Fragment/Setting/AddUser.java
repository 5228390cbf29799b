/*
 * Lets the signed-in user create a new user for the current project. onCreate reads the token, the
 * login's user code, the stored project list and the current project ID from shared preferences.
 * It then starts two background requests: one fetches the project's email rule and one posts a
 * page-visit record. The email-rule response sets emailPattern and Email_domain. onClick checks
 * the form against those values and, if every check passes, posts it through AddUserData. Project
 * picks come back through onAction as listString, and every network callback that touches views or
 * fields first switches to the UI thread.
 */
package lanlazo.Fragment.Setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpicker.util.Alerdialog;
import com.gun0912.tedpicker.util.PojectIDS;
import com.main.opticvyu.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import lanlazo.Adapter.DialogMultipleChoice;
import lanlazo.Model.Project_model;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUser extends AppCompatActivity implements View.OnClickListener, PojectIDS {

    /**
     * UserCode starts as the text "null", which onClick treats as no user type chosen;
     * emailPattern stays null until the email-rule response has been parsed.
     */
    String type, access, listString, ProjectID, ProjectData, User_login, first_name1, Second_name1, Email1, number1,
            emailPattern, Addedby, Email_domain, Email_enforced1, UserCode = "null";
    String Mobilepattern = "^[0-9-1+]{10,14}$";
    EditText first_name, Second_name, number, Email;
    Button selectProject, createUser;
    SharedPreferences sharedPreferences, Project_prefrenece;
    RadioGroup group;
    LinearLayout SelectUser;
    RadioButton Admin, Normal_user;
    DialogMultipleChoice mDialogMultipleChoice;
    Gson gson = new Gson();
    /**
     * The TypeToken keeps the generic List<Project_model> type so Gson can turn the stored JSON
     * array into project models.
     */
    Type projectListType = new TypeToken<List<Project_model>>() {
    }.getType();
    ArrayList<Project_model> project_models = new ArrayList<>();
    ArrayList<String> al = new ArrayList<>();
    boolean checkitem[];
    Alerdialog alerdialog;
    Boolean b1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adduser);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        User_login = sharedPreferences.getString("User_code", "");
        ProjectData = sharedPreferences.getString("All_project_Add_For_Add_User", "");
        project_models = gson.fromJson(ProjectData, projectListType);
        getSharedPreferences("app_remember", Context.MODE_PRIVATE);
        Addedby = sharedPreferences.getString("Email", "");

        // The dialog is built once, from the list parsed above, and is reused by every later
        // SelectProject call.
        mDialogMultipleChoice = new DialogMultipleChoice(AddUser.this, project_models);
        Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        ProjectID = Project_prefrenece.getString("ProjectID", "");
        // al starts with the current project ID; onAction appends to it later.
        al.add(ProjectID);
        alerdialog = new Alerdialog();

        // The response is handled through runOnUiThread, so the user can press create before
        // emailPattern is set; onClick catches that case.
        Api_Email_Enforcement();

        first_name = findViewById(R.id.first_name);
        Second_name = findViewById(R.id.Second_name);
        Email = findViewById(R.id.Email);
        number = findViewById(R.id.number);
        createUser = findViewById(R.id.createUser);
        SelectUser = findViewById(R.id.SelectUser);
        selectProject = findViewById(R.id.selectProject);
        Admin = findViewById(R.id.Admin);
        Normal_user = findViewById(R.id.normal_user);
        group = findViewById(R.id.group);

        createUser.setOnClickListener(this);
        Log.e("Addedby = ", "" + Addedby);
        first_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // strip spaces from the name as it is typed
                String str = s.toString();
                // Only plain spaces are removed, because the pattern is a single space; for
                // example "Ann Lee" becomes "AnnLee".
                String result = str.replaceAll(" ", "");
                if (!s.toString().equals(result)) {
                    // setText fires afterTextChanged again, but that pass finds no spaces, so the
                    // equality check ends the loop.
                    first_name.setText(result);
                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // text.
                    first_name.setSelection(result.length());
                }
            }
        });

        Second_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Works the same way as the first-name watcher: setText triggers one more pass,
                // and that pass changes nothing.
                String result = str.replaceAll(" ", "");
                if (!s.toString().equals(result)) {
                    Second_name.setText(result);
                    Second_name.setSelection(result.length());
                }
            }
        });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The normal-user radio gives "1"; any other checked id, including Admin, gives
                // "0".
                if (checkedId == R.id.normal_user) {
                    UserCode = "1";
                } else {
                    UserCode = "0";
                }
            }
        });

        // A login with code "1" never sees the type chooser, and every user it creates gets code
        // "1".
        if (User_login.equals("1")) {
            SelectUser.setVisibility(View.GONE);
            UserCode = "1";
        } else {
            SelectUser.setVisibility(View.VISIBLE);
        }

        selectProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectProject();
            }
        });
        // Runs once per creation of the screen, after the listeners are wired.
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
                // The home arrow enabled in onCreate goes through the same back handling as the
                // system back key.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in a fixed order; the first empty field gets the error and no request
        // is sent.
        if (v == createUser) {
            first_name1 = first_name.getText().toString();
            Second_name1 = Second_name.getText().toString();
            Email1 = Email.getText().toString();
            // contact is the raw field text, which may be empty.
            number1 = number.getText().toString();
            if (first_name.getText().toString().equals("")) {
                first_name.setError("Fill Name");
            } else if (Second_name.getText().toString().equals("")) {
                Second_name.setError("Second Name");
            } else if (Email.getText().toString().equals("")) {
                Email.setError("Fill Email");
            } else if (UserCode.equals("null") || UserCode.equals("")) {
                Toast toast = Toast.makeText(this, "Select User Type",
                        Toast.LENGTH_SHORT);
                toast.getView().setBackgroundResource(R.color.colorRed_A400);
                toast.show();
            } else if (emailPattern == null) {
                // The enforcement response has not arrived, or could not be had or parsed.
                Toast.makeText(this, "Email rule not loaded, please try again", Toast.LENGTH_SHORT).show();
            } else {
                b1 = isMatched(Email1, emailPattern);
                if (b1) {
                    AddUserData();
                } else {
                    // The error text is the enforced domain itself, or the example address when no
                    // domain is enforced.
                    Email.setError(Email_domain);
                }
            }
        }
    }

    /**
     * The pattern is compiled on every call. Callers pass patterns built with Pattern.quote around
     * the domain, so the domain text cannot change the regex syntax.
     */
    public boolean isMatched(String s, String Patern) {
        Pattern patern = Pattern.compile(Patern);
        Matcher matcher = patern.matcher(s);
        return matcher.matches();
    }

    private void Api_Email_Enforcement() {
        String Email_Enforcement_url = "https://api.sitecam.example/api/project/" + ProjectID + "/email/enforce"; //Url to get the e-mail domain rule
        Get_Email_Response(Email_Enforcement_url);
    }

    private void Get_Email_Response(String get_user_url) {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(get_user_url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, IOException e) {
                // Failure only cancels the call, so emailPattern stays null and onClick keeps
                // showing the rule-not-loaded message.
                call.cancel();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read on OkHttp's background thread; parsing and the field writes are
                // moved to the UI thread, where onClick reads them.
                final String responseText = response.body().string();
                try {
                    AddUser.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(responseText);
                                // The "success" value is read as text and then parsed again as an
                                // object, which holds the enforcement flag and the domain.
                                String success = jsonObject.getString("success");
                                JSONObject jsonObject2 = new JSONObject(success);
                                Email_enforced1 = jsonObject2.getString("email_enforced");
                                Log.e("Email_enforced1==", "" + Email_enforced1);
                                // Only the exact text "1" turns on the domain rule; any other
                                // value uses the generic pattern.
                                if (Email_enforced1.equals("1")) {
                                    Email_domain = jsonObject2.getString("email_domain");
                                    // The domain is matched literally. The local part must start
                                    // with a letter and be at least 2 characters long, for example
                                    // "ab@" plus the domain.
                                    emailPattern = "^[a-zA-Z]+[a-zA-Z0-9._]+@" + Pattern.quote(Email_domain) + "$";
                                } else {
                                    Email_domain = "Ex :Jhon@hmail.com";
                                    emailPattern = "^[a-zA-Z0-9._-]+@[a-zA-Z]+\\.[a-zA-Z.]+$";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sends the values captured in onClick, not the live field text; project is the current
     * project from preferences.
     */
    private void AddUserData() {
        Log.e("UserCode===", "" + type + "...." + al);
        String Add_User1 = "https://api.sitecam.example/api/users"; //Url to create users
        AddUser_API(Add_User1, new FormBody.Builder()
                .add("firstname", first_name1)
                .add("lastname", Second_name1)
                .add("email", Email1)
                .add("contact", number1)
                .add("project", ProjectID)
                .add("user_code", UserCode)
                .add("added_by", Addedby)
                .add("cctvtimelapse_user", "0")
                .add("project_ids", listString == null ? "" : listString)
                .build()
        );
    }

    /**
     * Posts the form with the saved token. A transport failure shows an alert with the exception
     * message on the UI thread.
     */
    private void AddUser_API(String get_user_url, RequestBody logindata) {

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(get_user_url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(logindata)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                AddUser.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alerdialog.netAlert(AddUser.this, "Error", "" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("Response===", "" + responseText);
                AddUser.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseText);
                            // On success the form, the type radios and UserCode are cleared, so the
                            // next user's type is picked again (a login with code "1" keeps "1").
                            if (jsonObject.has("success")) {
                                String success = jsonObject.getString("success");
                                Log.e("success===", "" + success);
                                first_name.setText("");
                                Second_name.setText("");
                                Email.setText("");
                                number.setText("");
                                Normal_user.setChecked(false);
                                Admin.setChecked(false);
                                UserCode = User_login.equals("1") ? "1" : "null";
                                alerdialog.netAlert(AddUser.this, "success", "" + success);
                            } else if (jsonObject.has("error")) {
                                String Error = jsonObject.getString("error");
                                alerdialog.netAlert(AddUser.this, "Error", "" + Error);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Picks made in the dialog come back through onAction.
     */
    void SelectProject() {
        mDialogMultipleChoice.show();


    }

    @Override
    public void onAction(Context context, ArrayList<String> list, Object item) {
        // here we have the selected items
        Log.e("allll===", "" + al.add("" + list));
        listString = "";
        for (String s : list) {
            listString += s + ",";
        }
        Log.e("listString===", listString);
    }

    /**
     * Returns the default display's width and height in pixels, read through the WindowManager.
     */
    public static Point getScreenSize(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(c.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        return new Point(screenWidth, screenHeight);
    }

    /**
     * Builds the page-visit record: the user name is the first and last name joined by one space,
     * and the project name falls back to "Project name" when none is stored.
     */
    private void TrackAPi() {
        Log.e("ProjectID", "" + ProjectID);

        RequestBody formbody = new FormBody.Builder()
                .add("user_name", sharedPreferences.getString("First_Name", "") + " " + sharedPreferences.getString("Last_Name", ""))
                .add("user_id", sharedPreferences.getString("User_id", ""))
                .add("user_type", sharedPreferences.getString("User_code", ""))
                .add("lanlazo_user", sharedPreferences.getString("lanlazo_user", ""))
                .add("visit_page", "Add User")
                .add("project_id", ProjectID)
                .add("cam_id", Project_prefrenece.getString("cameraID", ""))
                .add("project_name", Project_prefrenece.getString("ProjectName", "Project name"))
                .add("project_type", "Construction Camera")
                .add("device", "Mobile App")
                .build();
        String url = "https://api.sitecam.example/api/userlog/" + ProjectID + "/app_log_record";//Url to record the page visit
        AddTrack(url, formbody);     //Send url for api hit

    }

    /**
     * Fire-and-forget post: the response is only logged, and failures are ignored.
     */
    void AddTrack(String url, RequestBody formbody) {
        Log.e("ProjectID===", "" + url);

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(formbody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String responseText = response.body().string();
                Log.e("ResponseError", "" + response);
                Log.e("ResponseError", "" + responseText);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
