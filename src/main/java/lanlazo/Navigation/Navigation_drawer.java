/*
 * Runs the main signed-in screen: it loads the user's projects, then the cameras of the chosen
 * project, and shows the Dashboard fragment for the selected camera. Control starts in onCreate,
 * which calls GetProject only when the network is up and the account is not flagged free. Choosing
 * a project calls GetCamera, and choosing a camera stores its details and calls
 * loadFragmentWithData. The expandable drawer turns taps into an Option string that NavAction
 * matches against string resources. The chosen project and camera are shared with other screens
 * through the "ProjectID" preferences file.
 */
package lanlazo.Navigation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.gun0912.tedpicker.util.CheckNetwork;
import com.gun0912.tedpicker.util.Connection_Alert;
import com.main.opticvyu.HomeScreenActivity;
import com.main.opticvyu.LoginScreenActivity;
import com.main.opticvyu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import lanlazo.Activity.LiveVideo;
import lanlazo.Fragment.ContactUS;
import lanlazo.Fragment.Dashboard;
import lanlazo.Fragment.FavouriteList;
import lanlazo.Fragment.Report;
import lanlazo.Fragment.Setting.AddUser;
import lanlazo.Fragment.Setting.CameraInfo;
import lanlazo.Fragment.Setting.CustomTimeLapse;
import lanlazo.Fragment.Setting.EmailSchedular;
import lanlazo.Fragment.Setting.PasswordChange;
import lanlazo.Fragment.Setting.Sidestatus;
import lanlazo.Fragment.SplitScreen;
import lanlazo.Fragment.TimeLapseVideo;
import lanlazo.Fragment.UserList;
import lanlazo.Fragment.Website;
import lanlazo.Utils.player.SphericalPlayerActivity;
import lanlazo.Model.Camera_model;
import lanlazo.Model.Project_model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Navigation_drawer extends AppCompatActivity {

    Gson gson;
    ProgressDialog dialog;
    /**
     * The three action-bar spinners. ProjectName is backed by project_modelList, Camera by
     * camera_modelList and Degree by panatilt_modelList, so a spinner position is also an index
     * into its list.
     */
    public Spinner ProjectName, Camera, Degree;
    ImageView refresh;
    List<Project_model> project_modelList = new ArrayList<>();
    /**
     * The current selection, filled by the project and camera spinner listeners and read by
     * loadFragmentWithData, NavAction and the live-video button.
     */
    String projectName, ProjectID, CameraName, CameraID, CameraAngles, Option, channel_token, cameratype, OrgName;
    List<Camera_model> camera_modelList = new ArrayList<>();
    List<String> panatilt_modelList = new ArrayList<>();
    String access;
    /**
     * ProjectIndex holds the project position saved by the last selection. cam360 and vod start as
     * "0" so NavAction's time-lapse check and the Dashboard bundle have a value before any camera
     * is chosen.
     */
    String type, ProjectIndex = "0", User_login, materials, free, cam360 = "0", vod = "0";
    /**
     * sharedPreferences is "app_preferences" (login token and flags); Project_prefrenece is
     * "ProjectID", where the current project and camera are written for other screens.
     */
    SharedPreferences sharedPreferences, Project_prefrenece;
    ActionBar ab;
    /**
     * One-based number of the camera being added in Get_camera_Data, used to build display names
     * such as "cam 2".
     */
    int cameraNumber;
    LinearLayout panatitlt,camera_linear;
    Connection_Alert connectionAlert;
    /**
     * CCTV login and port details for the selected camera. Get_camera_Data sets them on a model
     * only when its ptz flag is "1".
     */
    String cctv_id, cctv_pwd,cctv_port, ptz ;



    protected DrawerLayout mDrawer_tech;
    /**
     * The LinkedHashMap keeps the insertion order of the data pump's entries, so
     * expandableListTitle has the same order and a group position maps straight to a title.
     */
    LinkedHashMap<String, List<String>> expandableListDetail;
    List<String> expandableListTitle;
    ExpandableListView mDrawerList_tech;
    ExpandableListAdapter expandableListAdapter;


    /**
     * Builds the action bar and spinners, loads session values from preferences, starts the
     * project fetch, wires every listener and fills the drawer from ExpandableListDataPump.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for the whole activity window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#151515")));
        ab.show();
        // Replaces the standard title area with the custom_dashboard layout, which holds the up
        // button, the three spinners, the live-video strip and the refresh icon.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        ImageView upimg_btn = findViewById(R.id.upimgid);
        ProjectName = findViewById(R.id.project_name);
        Camera = findViewById(R.id.camera);
        Degree = findViewById(R.id.degree);
        panatitlt = findViewById(R.id.panatitlt);
        camera_linear = findViewById(R.id.camera_linear);
        refresh = findViewById(R.id.refresh);



        connectionAlert = new Connection_Alert();
        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        // token_type and access_token are joined with a space into the Authorization header of
        // every request, for example "Bearer" and a token give "Bearer <token>".
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        User_login = sharedPreferences.getString("User_code", "");
        // A stored Free value of "1" blocks project loading further down and sends the user back
        // to login.
        free = sharedPreferences.getString("Free", "");


        Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        // The position saved by the project spinner listener; Get_project_Data reapplies it after
        // the list loads so the last chosen project is selected again.
        ProjectIndex = Project_prefrenece.getString("index", "");



        gson = new Gson();
        // Without a connection only the connection alert is shown and no request is made, so the
        // spinners stay empty.
        if (!CheckNetwork.isInternetAvailable(Navigation_drawer.this)) {
            connectionAlert.NetConnection(Navigation_drawer.this);

        } else {
            // Non-cancelable progress dialog. The project response or failure handler dismisses
            // it, or the OK button of the free-account alert does.
            dialog = new ProgressDialog(this);
            dialog.setMessage("Loading Your Projects");
            dialog.setCancelable(false);
            dialog.show();
            // Free accounts get a modal alert instead of data. OK drops the progress dialog,
            // clears isLoggedIn, opens the login screen and finishes this activity.
            if (free.equals("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setView(getLayoutInflater().inflate(R.layout.alert_lanlazo, null));
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                        getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

                                .edit()

                                .putBoolean("isLoggedIn", false)

                                .apply();

                        startActivity(new Intent(Navigation_drawer.this, LoginScreenActivity.class));

                        finish();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();


            } else {
                GetProject();

            }

        }


        // Each spinner closes the drawer on finger down. Returning false leaves the event
        // unconsumed, so the spinner still opens its dropdown.
        ProjectName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDrawer_tech.closeDrawer(Gravity.LEFT);

                }
                return false;
            }
        });

        Camera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDrawer_tech.closeDrawer(Gravity.LEFT);

                }
                return false;
            }
        });


        Degree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDrawer_tech.closeDrawer(Gravity.LEFT);

                }
                return false;
            }
        });


        // Opens LiveVideo with channel_token as the stream. The camera listener sets that token
        // and makes this strip visible only for cameras whose cctv flag is "1".
        panatitlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Navigation_drawer.this,LiveVideo.class);
                intent.putExtra("urlStream", channel_token);
                startActivity(intent);
            }
        });

        // A project selection starts the camera chain: it records the project, persists it, and
        // fetches its cameras. Nothing happens while offline.
        ProjectName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (CheckNetwork.isInternetAvailable(Navigation_drawer.this)) {
                    // Both camera-side lists are emptied first because Get_camera_Data appends to
                    // camera_modelList. Without this, cameras of the previous project would stay
                    // in the spinner.
                    camera_modelList.clear();
                    panatilt_modelList.clear();
                    Project_model getClickedObj = project_modelList.get(position);

                    ProjectID = getClickedObj.getProject_id();
                    projectName = getClickedObj.getProject_name();
                    materials = getClickedObj.getMaterial();
                    OrgName = getClickedObj.getCompany();

                    SharedPreferences.Editor editor = Project_prefrenece.edit();
                    editor.putString("ProjectID", ProjectID);
                    editor.putString("ProjectName", projectName);
                    editor.putString("OrgName", OrgName);
                    editor.putString("materials", materials);
                    // Saved as text, for example position 2 becomes "2", which Get_project_Data
                    // later parses back with Integer.parseInt.
                    editor.putString("index", position + "");
                    // commit writes synchronously, so screens opened right after see the new
                    // project values.
                    editor.commit();


                    // Asynchronous; camera_modelList is filled later on the UI thread, and the
                    // Camera spinner's own selection then loads the dashboard.
                    GetCamera();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A camera selection copies the chosen Camera_model into fields and preferences, sets up
        // the live-video strip and angle list, and always ends by showing the Dashboard.
        Camera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                panatilt_modelList.clear();
                // The position indexes camera_modelList, which is the same list that backs the
                // Camera spinner's adapter.
                Camera_model getCameraObj = camera_modelList.get(position);
                CameraName = getCameraObj.getCamera();
                CameraID = getCameraObj.getCamera_id();
                CameraAngles = getCameraObj.getCamera_angles();
                cameratype = getCameraObj.getCamera_type();
                cam360 = getCameraObj.getCam_360();
                vod = getCameraObj.getVod();
                cctv_id = getCameraObj.getCctv_id();
                cctv_pwd = getCameraObj.getCctv_pwd();
                cctv_port = getCameraObj.getCctv_port();
                ptz = getCameraObj.getPtz();


                SharedPreferences.Editor editor = Project_prefrenece.edit();
                editor.putString("CameraName", CameraName);
                // The PTZ start and stop URLs are built by putting cctv_port in the host part of
                // an http address with channel 1. The caller appends the action parameters after
                // the trailing "&".
                editor.putString("StartURL", "http://"+cctv_port+"/cgi-bin/ptz.cgi?action=start&channel=1&");

                editor.putString("StopURL", "http://"+cctv_port+"/cgi-bin/ptz.cgi?action=stop&channel=1&");
                editor.putString("CCTV_ID", cctv_id);
                editor.putString("cctv_pwd", cctv_pwd);
                editor.putString("vod", vod);
                editor.putString("ptz", ptz);
                editor.commit();

                // Only cameras with cctv "1" show the live-video strip. INVISIBLE hides it but
                // keeps its space in the layout.
                if(camera_modelList.get(position).getCctv().equals("1")){
                    panatitlt.setVisibility(View.VISIBLE);
                    channel_token = getCameraObj.getChannel_1();
                }else{
                    panatitlt.setVisibility(View.INVISIBLE);
                }


                // For pan-tilt cameras camera_angles holds a JSON array of angle labels that fill
                // the Degree spinner. If parsing fails, json stays an empty array and the loop
                // adds nothing.
                if (cameratype.equals("pantilt") && CameraName.equals(CameraName)) {

                    JSONArray json = new JSONArray();
                    try {
                        json = new JSONArray(CameraAngles);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < json.length(); i++) {

                        if (CameraName.equals(CameraName)) {
                            try {

                                // Each label is appended and the adapter is rebuilt every pass.
                                // After the last element Degree shows all angles, for example
                                // three labels give three entries.
                                panatilt_modelList.add(json.getString(i));

                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Navigation_drawer.this,
                                        R.layout.spinner_text, R.id.spinner_text, panatilt_modelList);

                                Degree.setAdapter(dataAdapter);
                            } catch (JSONException e) {
                                Log.e("Erroror===", e.toString());
                            }
                        }

                    }
                    // Both branches end in loadFragmentWithData, so every camera selection
                    // refreshes the Dashboard.
                    loadFragmentWithData();
                }
                else {
                    loadFragmentWithData();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        // Choosing an angle changes nothing here; the list is shown for display only.
        Degree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds the Dashboard from the current project and camera fields, which reloads
                // its content without a new project or camera request.
                loadFragmentWithData();
            }
        });

        upimg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The up button toggles the left drawer.
                if (mDrawer_tech.isDrawerOpen(Gravity.LEFT))
                    mDrawer_tech.closeDrawer(Gravity.LEFT);
                else
                    mDrawer_tech.openDrawer(Gravity.LEFT);
            }
        });


        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydrawer_user);

        // The drawer views come from mydrawer_user, which is inflated on the line above.
        mDrawer_tech = findViewById(R.id.drawer_layout_tech);
        mDrawerList_tech = findViewById(R.id.left_drawer_tech);

        // The menu depends on User_login, so different user codes can see different groups and
        // children. Group titles are the map's keys in order.
        expandableListDetail = ExpandableListDataPump.getData(this, User_login);
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
        expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
        mDrawerList_tech.setAdapter(expandableListAdapter);

        // Expanding a group sets Option to its title, so groups without children (for example
        // Dashboard or Logout) act on the first tap. GET_USER_DATA also fires a user-details
        // request on each expand.
        mDrawerList_tech.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Option = expandableListTitle.get(groupPosition);
                GET_USER_DATA();
                NavAction();
            }
        });

        mDrawerList_tech.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Collapsing a group runs the same action, so tapping an open group again repeats
                // its action.
                Option = expandableListTitle.get(groupPosition);
                NavAction();
            }
        });

        mDrawerList_tech.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // A child tap builds "group@child", for example the Setting title, "@" and the
                // Change Password title. NavAction compares this against the same joined
                // resources.
                Option = expandableListTitle.get(groupPosition) + "@" + expandableListDetail.get(
                        expandableListTitle.get(groupPosition)).get(
                        childPosition);

                Log.e("Option===", "" + Option);

                NavAction();
                // false leaves the click unconsumed, so the list keeps its default child-click
                // handling.
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Pops every entry of getFragmentManager's back stack at once, then uses the default back
        // behaviour only when that stack is reported empty.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
    }

    /**
     * Replaces whatever is in fragmentsLayout with the given fragment. addToBackStack lets a back
     * press restore the previous fragment.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentsLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Builds a new Dashboard from the current selection and shows it. It passes CameraID, cam_360,
     * ProjectID, materials and project name as arguments under the exact keys Dashboard reads.
     */
    public void loadFragmentWithData() {
        Bundle bundle = new Bundle();
        bundle.putString("CameraID", CameraID);
        bundle.putString("cam_360", cam360);
        bundle.putString("ProjectID", ProjectID);
        bundle.putString("MaterialS", materials);
        bundle.putString("ProjectName", projectName);
        Dashboard dashboard = new Dashboard();
        dashboard.setArguments(bundle);

        // The camera id, 360 flag and vod flag are also written to "ProjectID" preferences for
        // activities that read them from there rather than from arguments.
        SharedPreferences.Editor editor = Project_prefrenece.edit();
        editor.putString("cameraID", CameraID);
        editor.putString("cam_360", cam360);
        editor.putString("vod", vod);
        editor.commit();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentsLayout, dashboard);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Dispatches on Option. Top-level entries match a group title alone; Settings entries match
     * "Setting@child". An Option matching no branch does nothing. EventTagging and
     * RequestLiveImage only close the drawer.
     */
    void NavAction() {
        if (Option.equals(getString(R.string.Dashboard)))

        {

            loadFragmentWithData();
            mDrawer_tech.closeDrawer(Gravity.LEFT);
        }
        else if (Option.equals(getString(R.string.UploadsPhotosFromMobile)))

        {

            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(Navigation_drawer.this, HomeScreenActivity.class));

        }
        else if (Option.equals(getString(R.string.Report)))

        {
            Intent in = new Intent(Navigation_drawer.this, Report.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }

        else if (Option.equals(getString(R.string.FavouriteList)))

        {
            loadFragment(new FavouriteList());
            mDrawer_tech.closeDrawer(Gravity.LEFT);
        }

        else if (Option.equals(getString(R.string.TimeLapseVideo)))

        {
            // A 360-degree camera (cam360 "1") plays its time lapse in SphericalPlayerActivity;
            // any other value uses TimeLapseVideo. cam360 comes from the last camera selection, or
            // "0" if none was made.
            if (cam360.equals("1")) {
                Intent in = new Intent(Navigation_drawer.this, SphericalPlayerActivity.class);
                mDrawer_tech.closeDrawer(Gravity.LEFT);
                startActivity(in);
            }
            else {
                Intent in = new Intent(Navigation_drawer.this, TimeLapseVideo.class);
                mDrawer_tech.closeDrawer(Gravity.LEFT);
                startActivity(in);
            }
            mDrawer_tech.closeDrawer(Gravity.LEFT);
        }

        else if (Option.equals(getString(R.string.EventTagging)))

        {
            mDrawer_tech.closeDrawer(Gravity.LEFT);
        }

        else if (Option.equals(getString(R.string.SplitScreen)))

        {
            Intent in = new Intent(Navigation_drawer.this, SplitScreen.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
        }

        else if (Option.equals(getString(R.string.Logout))) {
            // Logout empties "app_preferences", which holds the token, user code and login flag,
            // and "app_remember", which holds the saved email and password. It then opens the
            // login screen and finishes this activity so back does not return here.
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("app_preferences", MODE_PRIVATE);
            SharedPreferences sharedPreferences_checked = getApplicationContext().getSharedPreferences("app_remember", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            SharedPreferences.Editor editor_Remember = sharedPreferences_checked.edit();
            editor_Remember.putString("Email", "");
            editor_Remember.putString("Password", "");
            editor.putBoolean("isLoggedIn", false);

            editor.clear().commit();
            editor.clear().commit();
            editor_Remember.clear().commit();
            Intent intent = new Intent(Navigation_drawer.this, LoginScreenActivity.class);
            startActivity(intent);
            finish();
        }

        else if (Option.equals(getString(R.string.RequestLiveImage)))

        {
            mDrawer_tech.closeDrawer(Gravity.LEFT);

        }
        else if (Option.equals(getString(R.string.ContactUs)))

        {
            Intent in = new Intent(Navigation_drawer.this, ContactUS.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }

        else if (Option.equals(getString(R.string.Website)))

        {
            Intent in = new Intent(Navigation_drawer.this, Website.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }

        else if (Option.equals(getString(R.string.Setting)+"@"+getString(R.string.ChangePassword)))

        {
            Intent in = new Intent(Navigation_drawer.this, PasswordChange.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }
        else if (Option.equals(getString(R.string.Setting)+"@"+getString(R.string.AddUser)))

        {
            Intent in = new Intent(Navigation_drawer.this, AddUser.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }
        else if (Option.equals(getString(R.string.Setting)+"@"+getString(R.string.EmailScheduler)))

        {
            Intent in = new Intent(Navigation_drawer.this, EmailSchedular.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }

        else if (Option.equals(getString(R.string.Setting)+"@"+getString(R.string.SiteStatus)))

        {
            Intent in = new Intent(Navigation_drawer.this, Sidestatus.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }
        else if (Option.equals(getString(R.string.Setting)+"@"+getString(R.string.CameraInfo)))

        {
            Intent in = new Intent(Navigation_drawer.this, CameraInfo.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }

        else if (Option.equals(getString(R.string.Setting)+"@"+getString(R.string.CustomTimelapse)))

        {
            Intent in = new Intent(Navigation_drawer.this, CustomTimeLapse.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }

        else if (Option.equals(getString(R.string.Setting)+"@"+getString(R.string.UserList)))

        {
            Intent in = new Intent(Navigation_drawer.this, UserList.class);
            mDrawer_tech.closeDrawer(Gravity.LEFT);
            startActivity(in);
        }}


    //Get project using API
    private void GetProject() {
        // Any exception from starting the request is swallowed, so on such a failure the progress
        // dialog stays up.
        try {
            Get_project_Data("https://api.camera-portal.example/api/project");
        } catch (Exception ex) {
        }
    }

    //Call Get project API
    void Get_project_Data(final String postUrl) throws IOException {
        // A new OkHttpClient per call; enqueue runs the request off the main thread, so every
        // callback posts its UI work with runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(postUrl).addHeader("Authorization", type + " " + access).addHeader("Accept", "application/json").build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Navigation_drawer.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // A network failure dismisses the loading dialog and shows the exception
                        // text as a toast.
                        dialog.dismiss();
                        Toast.makeText(Navigation_drawer.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread, because a response body can be read
                // only once and should not be read on the UI thread.
                final String responseData = response.body().string();


                Navigation_drawer.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(responseData);
                            Log.e("data",""+responseData);

                            try {
                                // The project list is the "success" array. Only entries with
                                // project_active "1" become Project_model items, so inactive
                                // projects never reach the spinner.
                                JSONArray jsonarray = json.getJSONArray("success");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    Project_model project_model = new Project_model();
                                    String id = jsonobject.getString("id");
                                    String name = jsonobject.getString("project_name");
                                    String project_active = jsonobject.getString("project_active");
                                    String org = jsonobject.getString("company");
                                    String material = jsonobject.getString("material");



                                    if (project_active.equals("1")) {
                                        project_model.setProject_id(id);
                                        project_model.setProject_name(name);
                                        project_model.setProject_active(project_active);
                                        project_model.setCompany(org);
                                        project_model.setMaterial(material);
                                        project_modelList.add(project_model);
                                    }

                                    // The adapter and the saved JSON are rebuilt on every pass, so
                                    // after the loop both hold the full filtered list. Setting the
                                    // adapter is what lets the spinner's selection listener start
                                    // GetCamera.
                                    ArrayAdapter<Project_model> dataAdapter = new ArrayAdapter<Project_model>(Navigation_drawer.this,
                                            R.layout.spinner_text,R.id.spinner_text, project_modelList);
                                    ProjectName.setAdapter(dataAdapter);

                                    sharedPreferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // The filtered project list is stored as a Gson JSON array in
                                    // "app_preferences" under All_project_Add_For_Add_User.
                                    editor.putString("All_project_Add_For_Add_User", gson.toJson(project_modelList));
                                    editor.commit();
                                }
                                // Reselects the saved project position, which runs the project
                                // listener for that index and loads its cameras.
                                if(!ProjectIndex.equals("0"))
                                {
                                    ProjectName.setSelection(Integer.parseInt(ProjectIndex));
                                }



                            }
                            catch (Exception f)
                            {
                                // A missing "success" array, a missing field, or a failed
                                // selection lands here. Projects parsed before the failure stay in
                                // the list.
                                dialog.dismiss();
                            }

                            try {
                                // A "message" field, if present, is shown as a toast. Its absence
                                // throws and only dismisses the dialog.
                                String message = json.getString("message");
                                Toast.makeText(Navigation_drawer.this, "" + message, Toast.LENGTH_SHORT).show();

                            } catch (Exception b) {
                                dialog.dismiss();
                            }

                            // Reached on every parsed response, so the dialog always closes once
                            // the JSON is valid; invalid JSON closes it in the catch below.
                            dialog.dismiss();
                        }
                        catch (JSONException e) {
                            Log.e("Project==", e.toString());
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

    }


    //Get Camera data using api
    private void GetCamera() {
        try {
            // ProjectID is appended as the last path segment, so this must run after the project
            // listener has set it.
            Get_camera_Data("https://api.camera-portal.example/api/camera/" + ProjectID);
        } catch (Exception ex) {
        }
    }

    //Call Get camera api

    void Get_camera_Data(final String postUrl) throws IOException {
        // Same request pattern as the project call. Failure here only shows a toast, since no
        // dialog is open for camera loading.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(postUrl).addHeader("Authorization", type + " " + access).addHeader("Accept", "application/json").build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Navigation_drawer.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Navigation_drawer.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseData = response.body().string();
                Log.e("Camera", "" + responseData);
                Navigation_drawer.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            JSONObject json = new JSONObject(responseData);
                            Log.e("Json==", responseData);

                            try {

                                // Cameras come from the "success" array. All twelve fields are
                                // read before the active check, so a missing key in any entry ends
                                // the loop through the catch below.
                                JSONArray jsonarray = json.getJSONArray("success");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    Camera_model camera_model = new Camera_model();

                                    String camera_id = jsonobject.getString("camera_id");
                                    String camera_active = jsonobject.getString("camera_active");
                                    String camera_type = jsonobject.getString("camera_type");
                                    String camera_angles = jsonobject.getString("camera_angles");
                                    String cam_360 = jsonobject.getString("cam_360");
                                    String cctv = jsonobject.getString("cctv");
                                    String channel_1 = jsonobject.getString("channel_1");
                                    String vod_ = jsonobject.getString("vod");
                                    String ptz = jsonobject.getString("ptz");
                                    String cctv_id = jsonobject.getString("cctv_id");
                                    String cctv_pwd = jsonobject.getString("cctv_pwd");
                                    String cctv_port = jsonobject.getString("cctv_port");



                                    // Only active cameras are listed. The display name counts
                                    // active cameras only, for example the third active one
                                    // becomes "cam 3" even if inactive entries came before it.
                                    if (camera_active.equals("1")) {
                                        cameraNumber = camera_modelList.size()+1;
                                        camera_model.setCamera_id(camera_id);
                                        camera_model.setCamera("cam " + cameraNumber);
                                        camera_model.setCamera_type(camera_type);
                                        camera_model.setCamera_angles(camera_angles);
                                        camera_model.setCam_360(cam_360);
                                        camera_model.setCctv(cctv);
                                        camera_model.setChannel_1(channel_1);
                                        camera_model.setVod(vod_);
                                        camera_model.setPtz(ptz);
                                        // CCTV credentials and port are copied only for PTZ
                                        // cameras (ptz "1"); other models never have them set.
                                        if(ptz.equals("1")){
                                            camera_model.setCctv_id(cctv_id);
                                            camera_model.setCctv_pwd(cctv_pwd);
                                            camera_model.setCctv_port(cctv_port);

                                        }



                                        camera_modelList.add(camera_model);

                                        ArrayAdapter<Camera_model> dataAdapter = new ArrayAdapter<Camera_model>(Navigation_drawer.this,
                                                R.layout.spinner_text,R.id.spinner_text, camera_modelList);

                                        Camera.setAdapter(dataAdapter);

                                        SharedPreferences.Editor editor = Project_prefrenece.edit();
                                        // The current camera list is saved as JSON under
                                        // CountCamera after every added camera, so the stored
                                        // value ends as the full active list.
                                        editor.putString("CountCamera", new Gson().toJson(camera_modelList));
                                        editor.commit();


                                    }

                                    // The camera row is hidden when exactly one active camera has
                                    // been added, otherwise shown. With an empty "success" array
                                    // the loop never runs and the visibility stays as it was.
                                    if(camera_modelList.size() == 1){
                                        camera_linear.setVisibility(View.INVISIBLE);
                                    }else {
                                        camera_linear.setVisibility(View.VISIBLE);

                                    }

                                }

                            }
                            catch (Exception g) {
                            }

                            try {
                                String message = json.getString("message");
                                Toast.makeText(Navigation_drawer.this, "" + message, Toast.LENGTH_SHORT).show();

                            } catch (Exception j) {
                            }

                        } catch (JSONException e) {
                            Log.e("Project==", e.toString());

                        }
                    }
                });
            }
        });
    }


    //Get user data using API
    private void GET_USER_DATA() {
        // The token is read again from preferences before each user request, so a token saved
        // after onCreate is used.
        access = sharedPreferences.getString("access_token", "");
        type = sharedPreferences.getString("token_type", "");
        try {
            UserData("https://api.camera-portal.example/api/user");
        } catch (Exception ex) {
        }
    }

    //Call api for user details
    void UserData(String url) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).addHeader("Authorization", type + " " + access).addHeader("Accept", "application/json").build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the call is cancelled and nothing is shown to the user.
                call.cancel();

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseData = response.body().string();
                Navigation_drawer.this.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject content = new JSONObject(responseData);
                            try {
                                // The user_code inside the "success" object is only logged;
                                // neither User_login nor the drawer is changed by it.
                                String usercode = content.getJSONObject("success").getString("user_code");
                                Log.e("User_code==", "" + usercode);

                            } catch (Exception c) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

}
