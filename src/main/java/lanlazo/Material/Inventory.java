/*
 * Lists the project's material drafts and submitted forms, or one draft's forms, and deletes
 * drafts or forms on request. Load picks the GET urls by whether a Draft_id extra was given. Each
 * Send tags its call with a request code, and Show routes the parsed reply by that code to the
 * matching adapter on the UI thread. Delete is called through DeleteListner and sends a DELETE; on
 * success it runs Load again, so the lists refresh from the server.
 */
package lanlazo.Material;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.opticvyu.R;

import java.io.IOException;
import java.util.List;

import lanlazo.Adapter.Draft_adapter;
import lanlazo.Adapter.Entry_adapter;
import lanlazo.Adapter.Material_data_adpter;
import lanlazo.Listner.DeleteListner;
import lanlazo.Model.Material.Inventory_forms;
import lanlazo.Model.Material.entry_model;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Material inventory of the current project: its drafts and submitted forms, or, opened with a
 * "Draft_id", the forms of that draft.
 */
public class Inventory extends AppCompatActivity implements DeleteListner {
    /**
     * Request codes passed through Send to Show. FORMS and DRAFT_FORMS share the form parsing and
     * differ only in which list gets the adapter.
     */
    static final int DRAFTS = 1, FORMS = 2, DRAFT_FORMS = 3, DELETED = 4;
    static final String API = "https://api.sitecam.example/api/";
    /**
     * recycle holds drafts, or a draft's forms when Draft_id is set. recycleview holds submitted
     * forms and is hidden in draft mode.
     */
    RecyclerView recycle, recycleview;
    String type, access, ProjectID, Draft_id;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inventory);
        SharedPreferences sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        ProjectID = getSharedPreferences("ProjectID", Context.MODE_PRIVATE).getString("ProjectID", "");
        // Null when no draft was passed in; a non-null value switches the screen to that draft's
        // forms.
        Draft_id = getIntent().getStringExtra("Draft_id");
        recycle = findViewById(R.id.recycle);
        recycleview = findViewById(R.id.recycleview);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        if (Draft_id != null) {
            setTitle(getSharedPreferences("Material", Context.MODE_PRIVATE).getString("Head", ""));
            recycleview.setVisibility(View.GONE);
        }
        Load();
    }

    void Load() {
        if (Draft_id == null) {
            // The two GETs run at the same time and may answer in either order. Each fills its own
            // list, so the order does not matter.
            Send("GET", API + "project/" + ProjectID + "/material/drafts", DRAFTS);
            Send("GET", API + "project/" + ProjectID + "/material/forms", FORMS);
        } else {
            Send("GET", API + "material/draft/" + Draft_id + "/forms", DRAFT_FORMS);
        }
    }

    //the list shows drafts until a draft is opened, then that draft's forms
    @Override
    public void Delete(String id) {
        // For example, with Draft_id null and id "12" the url becomes API + "material/draft/12".
        Send("DELETE", API + (Draft_id == null ? "material/draft/" : "material/form/") + id, DELETED);
    }

    /**
     * method(method, null) sends no body, which OkHttp allows for GET and DELETE. The code in what
     * is captured so the reply can be routed, and failures are only logged.
     */
    void Send(String method, String url, final int what) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .method(method, null)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Inventory", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread; parsing and the view updates then move to
                // the UI thread.
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Show(new JSONObject(Response), what);
                        } catch (Exception e) {
                            Log.e("Inventory", e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * An "error" key is shown as a toast whatever the request was. Otherwise success holds a
     * message for DELETED and an array for the list requests.
     */
    void Show(JSONObject json, int what) throws Exception {
        if (json.has("error")) {
            Toast.makeText(this, json.getString("error"), Toast.LENGTH_SHORT).show();
        } else if (what == DELETED) {
            Toast.makeText(this, json.getString("success"), Toast.LENGTH_SHORT).show();
            // Every list of the current mode is reloaded from the server rather than the row being
            // removed locally.
            Load();
        } else if (what == DRAFTS) {
            List<entry_model> drafts = gson.fromJson(json.getJSONArray("success").toString(), new TypeToken<List<entry_model>>() {
            }.getType());
            recycle.setAdapter(new Draft_adapter(drafts, this));
        } else {
            List<Inventory_forms> forms = gson.fromJson(json.getJSONArray("success").toString(), new TypeToken<List<Inventory_forms>>() {
            }.getType());
            // FORMS fills the submitted-forms list; DRAFT_FORMS replaces the main list with an
            // Entry_adapter.
            if (what == FORMS) {
                recycleview.setAdapter(new Material_data_adpter(this, forms));
            } else {
                recycle.setAdapter(new Entry_adapter(forms, this));
            }
        }
    }
}
