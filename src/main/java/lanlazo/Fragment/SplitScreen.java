/*
 * Shows one image per camera of the current project in a grid and opens a tapped image full size
 * in Zoomimage. onCreate reads the token pair and project id from two preference files, shows a
 * progress dialog and starts a request to the split-screen endpoint. The OkHttp callback parses
 * the JSON on the UI thread, appends each camera's image URL to strings and refreshes
 * SplitAdapter, which draws one labelled tile per entry. The strings list is shared by the
 * adapter, the click listener and the callback, and it is changed only on the UI thread.
 */
package lanlazo.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.main.opticvyu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplitScreen extends AppCompatActivity {


    GridView list;
    /**
     * Image URLs in server order; an index is both the grid position and the camera number minus
     * one.
     */
    ArrayList<String> strings = new ArrayList<String>();
    SplitAdapter splitAdapter;
    ProgressDialog pd;
    LinearLayout layout;
    SharedPreferences sharedPreferences, Project_prefrenece;
    /**
     * Empty strings are the defaults when a preference is unset; type and access are joined into
     * the Authorization header.
     */
    String type, access, ProjectID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        ProjectID = Project_prefrenece.getString("ProjectID", "");

        layout = findViewById(R.id.container);
        list = findViewById(R.id.list);

        pd = new ProgressDialog(this);
        // Cancelable, so the user can close it with Back even on paths where the callback never
        // dismisses it.
        pd.setCancelable(true);
        pd.setMessage("Please wait...");
        pd.show();
        // The request is asynchronous. Its callback adds rows through splitAdapter on the UI thread,
        // after the adapter has been assigned below.
        getApi();

        splitAdapter = new SplitAdapter();


        list.setAdapter(splitAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes strings directly, because getCount reports strings.size().
                String image = strings.get(position);
                Intent intent = new Intent(getApplicationContext(), Zoomimage.class);
                intent.putExtra("Image", image);
                startActivity(intent);
            }

        });


    }

    class SplitAdapter extends BaseAdapter {
        /**
         * Offset so that camera labels start at one: position 0 shows "Cam 1" and position 3 shows
         * "Cam 4".
         */
        int p = 1;

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the URL; callers read the URL from strings themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            // A new row is inflated on every call and convertView is ignored, so each tile shown
            // costs one inflation.
            view = getLayoutInflater().inflate(R.layout.split_adapter, null);
            ImageView Image = view.findViewById(R.id.image);
            TextView Text = view.findViewById(R.id.cam);
            int c = p + position;
            Log.e("camera", "" + c);
            Text.setText("Cam " + c);
            String imageUrl = strings.get(position);
            // An empty URL leaves the ImageView as the layout defines it, while the camera label
            // is still set.
            if (!imageUrl.equals("") && !imageUrl.isEmpty() && !imageUrl.equals(null)) {
                Glide.with(SplitScreen.this).load(imageUrl).centerCrop().into(Image);
                Log.e("strings.get(position=", strings.get(position));
            }

            return view;
        }
    }

    void getApi() {
        String Url = "https://api.cam-portal.example/api/project/" + ProjectID + "/camera/all/split-screen";
        Get_project_Data(Url);
        Log.e("ProjectID", ProjectID);
    }


    private void Get_project_Data(String Url) {

        // Connect and write are limited to 10 seconds and read to 30; a timeout reaches onFailure
        // as an IOException.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(Url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("split", e.toString());
                // OkHttp runs callbacks on a background thread, so the dialog and toast are
                // touched only through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(SplitScreen.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the network thread, because string() blocks and can be
                // called only once per response.
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            Log.e("jsonObject===", "" + jsonObject);

                            try {
                                // A missing or non-array "success" throws, and the catch below
                                // only closes the dialog, leaving the grid empty.
                                JSONArray jsonArray = jsonObject.getJSONArray("success");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject camera = jsonArray.getJSONObject(i);
                                    // A camera entry without this key throws and ends the loop,
                                    // but URLs already added stay in the grid.
                                    String image = camera.getString("  ");
                                    strings.add(image);
                                    // Notifying inside the loop redraws the grid after each
                                    // appended camera.
                                    splitAdapter.notifyDataSetChanged();
                                }

                                pd.dismiss();

                            } catch (Exception e) {
                                pd.dismiss();
                            }


                            try {

                                // Checked independently of "success", so a response can both fill
                                // the grid and show a toast.
                                String messsage = jsonObject.getString("message");
                                pd.dismiss();
                                Toast.makeText(SplitScreen.this, "" + messsage, Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                            }

                            pd.dismiss();
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged and the dialog stays open
                            // until the user cancels it.
                            Log.e("Project==", e.toString());

                        }


                    }
                });

            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                // The action bar's Up arrow behaves exactly like the Back button.
                onBackPressed();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
