/*
 * Prefills a material form from intent extras, loads the project's catalogue into three spinners,
 * and saves the edited form with a PUT. onCreate copies each FIELDS entry from the extra of the
 * same string key into its EditText and then sends a GET for the catalogue. Its reply reaches
 * Catalog on the UI thread, which builds the spinner lists and selects the entries whose ids match
 * the extras. Save builds a form body from the fields and the selected ids. Send adds the stored
 * token to either request, and the request's method decides whether a success reply fills the
 * spinners or closes the screen.
 */
package lanlazo.Material;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.opticvyu.R;

import java.io.IOException;
import java.util.List;

import lanlazo.Adapter.spinnerAdapter.MaterialSpinnerAdapter;
import lanlazo.Adapter.spinnerAdapter.MaterialSpinnerMaterialNameAdapter;
import lanlazo.Adapter.spinnerAdapter.MaterialSpinnersubheadingAdapter;
import lanlazo.Model.Material.Heading;
import lanlazo.Model.Material.Heading_name;
import lanlazo.Model.Material.Sub_heading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Edits one material form: its fields come as extras under the string resources' keys, its
 * heading, material name and sub-heading are picked from the project's catalogue.
 */
public class Edit_inventory extends AppCompatActivity {
    //each field and the key it is read and sent under
    static final int[][] FIELDS = {{R.id.dc_no, R.string.dc_no}, {R.id.vehicle_no, R.string.vehicle_no},
            {R.id.supplier_name, R.string.supplier_name}, {R.id.purchase_order_number, R.string.purchase_order_number},
            {R.id.quantity, R.string.quantity}, {R.id.unit, R.string.unit}, {R.id.rate, R.string.rate},
            {R.id.desc, R.string.Description}, {R.id.remark, R.string.Remark}};
    Spinner heading, material_name, sub_heading;
    EditText quantity;
    Button save;
    /**
     * These stay null until the GET reply arrives. Save reads them by the spinners' selected
     * positions, so each list must keep the order it was given to its adapter.
     */
    List<Heading> headings;
    List<Heading_name> names;
    List<Sub_heading> sub_headings;
    /**
     * type and access are joined as "type access" for the Authorization header; id ends the PUT
     * url.
     */
    String type, access, ProjectID, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_inventory);
        SharedPreferences sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        ProjectID = getSharedPreferences("ProjectID", Context.MODE_PRIVATE).getString("ProjectID", "");
        setTitle(getSharedPreferences("Material", Context.MODE_PRIVATE).getString("Head", ""));
        // The id is read under the text of the R.string.id resource, the same key scheme FIELDS
        // uses.
        id = getIntent().getStringExtra(getString(R.string.id));
        // Each pair is {view id, string-resource id}, and the resource's text is both the extra
        // key here and the form key in Save. A missing extra gives null, which TextView shows as
        // empty.
        for (int[] field : FIELDS) {
            ((EditText) findViewById(field[0])).setText(getIntent().getStringExtra(getString(field[1])));
        }
        heading = findViewById(R.id.heading);
        material_name = findViewById(R.id.material_name);
        sub_heading = findViewById(R.id.sub_heading);
        quantity = findViewById(R.id.quantity);
        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only quantity is required. Whitespace-only input counts as empty and stops the
                // save.
                if (quantity.getText().toString().trim().equals("")) {
                    quantity.setError("Fill Quantity");
                } else {
                    Save();
                }
            }
        });
        // With no body method called, the builder makes a GET, and Send routes the reply to
        // Catalog by that method.
        Send(new Request.Builder().url("https://api.sitecam.example/api/project/" + ProjectID + "/material/catalog"));
    }

    /**
     * Runs on the UI thread from Send and expects the success object to hold the arrays headings,
     * names and sub_headings. If one is missing it throws before any adapter is set, and Send only
     * logs it.
     */
    void Catalog(JSONObject catalog) throws Exception {
        Gson gson = new Gson();
        headings = gson.fromJson(catalog.getJSONArray("headings").toString(), new TypeToken<List<Heading>>() {
        }.getType());
        names = gson.fromJson(catalog.getJSONArray("names").toString(), new TypeToken<List<Heading_name>>() {
        }.getType());
        sub_headings = gson.fromJson(catalog.getJSONArray("sub_headings").toString(), new TypeToken<List<Sub_heading>>() {
        }.getType());
        heading.setAdapter(new MaterialSpinnerAdapter(this, headings));
        material_name.setAdapter(new MaterialSpinnerMaterialNameAdapter(this, names));
        sub_heading.setAdapter(new MaterialSpinnersubheadingAdapter(this, sub_headings));
        String headingId = getIntent().getStringExtra(getString(R.string.material_heading_id));
        String nameId = getIntent().getStringExtra(getString(R.string.material_name_id));
        String subId = getIntent().getStringExtra(getString(R.string.sub_heading_id));
        // A linear search for each original id. If ids repeat, the last match wins; with no match
        // the spinner keeps its first entry. For example, ids ["4","7","9"] with extra "7" select
        // position 1.
        for (int i = 0; i < headings.size(); i++) {
            if (headings.get(i).getId().equals(headingId)) heading.setSelection(i);
        }
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).getId().equals(nameId)) material_name.setSelection(i);
        }
        for (int i = 0; i < sub_headings.size(); i++) {
            if (sub_headings.get(i).getId().equals(subId)) sub_heading.setSelection(i);
        }
    }

    /**
     * Only keys the form arrived with go into the form-encoded body, plus the three selected
     * catalogue ids.
     */
    void Save() {
        FormBody.Builder body = new FormBody.Builder();
        //only the fields the form came with: Material_data_adpter sends no unit or purchase order number
        for (int[] field : FIELDS) {
            if (getIntent().hasExtra(getString(field[1]))) {
                body.add(getString(field[1]), ((EditText) findViewById(field[0])).getText().toString());
            }
        }
        // The lists are null if Save runs before the catalogue reply. An empty list has no valid
        // selection, and getting position -1 would throw, so in both cases that id is left out.
        if (headings != null && !headings.isEmpty()) {
            body.add(getString(R.string.material_heading_id), headings.get(heading.getSelectedItemPosition()).getId());
        }
        if (names != null && !names.isEmpty()) {
            body.add(getString(R.string.material_name_id), names.get(material_name.getSelectedItemPosition()).getId());
        }
        if (sub_headings != null && !sub_headings.isEmpty()) {
            body.add(getString(R.string.sub_heading_id), sub_headings.get(sub_heading.getSelectedItemPosition()).getId());
        }
        // On success the reply's message is shown as a toast and the screen finishes.
        Send(new Request.Builder().url("https://api.sitecam.example/api/material/form/" + id).put(body.build()));
    }

    /**
     * Shared by the catalogue GET and the form PUT. Each call builds a new OkHttpClient.
     */
    void Send(Request.Builder builder) {
        final Request request = builder
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();
        // enqueue runs the call on OkHttp's background threads, so all view work is posted back
        // with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, so the user sees nothing and the screen stays
                // open.
                Log.e("Edit_inventory", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread. string() consumes the body, so it can
                // be read only once.
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(Response);
                            // An "error" key takes precedence over any success payload.
                            if (json.has("error")) {
                                Toast.makeText(Edit_inventory.this, json.getString("error"), Toast.LENGTH_SHORT).show();
                            } else if (request.method().equals("GET")) {
                                Catalog(json.getJSONObject("success"));
                            } else {
                                Toast.makeText(Edit_inventory.this, json.getString("success"), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            // JSON and catalogue parse failures end here and are only logged.
                            Log.e("Edit_inventory", e.toString());
                        }
                    }
                });
            }
        });
    }
}
