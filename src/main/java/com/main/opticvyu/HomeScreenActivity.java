/*
 * Lets the user pick one or more photos through the system chooser, shows them in a three-column
 * grid, and uploads them in one multipart POST. The token and the project and camera ids come from
 * shared preferences written by other screens. onActivityResult replaces the model list, and the
 * upload button sends whatever that list holds. The server's answer comes back on a background
 * thread and is shown as a toast on the UI thread.
 */
package com.main.opticvyu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lanlazo.Adapter.ImageViewAdapter;
import lanlazo.Model.Material.ImageModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads photos picked from the phone to the current camera of the current project.
 */
public class HomeScreenActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks, so results from other requests are ignored.
     */
    static final int PICK_IMAGES = 1;
    RecyclerView recycle;
    Button pick, upload;
    List<ImageModel> models = new ArrayList<>();
    ImageViewAdapter adapter;
    /**
     * type and access are joined as "type access" in the Authorization header; either one is empty
     * when the preference is missing.
     */
    String type, access, ProjectID, CameraID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload);
        SharedPreferences sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        SharedPreferences Project_prefrenece = getSharedPreferences("ProjectID", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        ProjectID = Project_prefrenece.getString("ProjectID", "");
        CameraID = Project_prefrenece.getString("cameraID", "");
        recycle = findViewById(R.id.recycle);
        pick = findViewById(R.id.pick);
        upload = findViewById(R.id.upload);
        adapter = new ImageViewAdapter(models, this);
        recycle.setLayoutManager(new GridLayoutManager(this, 3));
        recycle.setAdapter(adapter);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // With multiple selection the chooser may return the URIs as ClipData rather than
                // a single data URI, so onActivityResult handles both forms.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select Photos"), PICK_IMAGES);
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is refused before any request is built.
                if (models.isEmpty()) {
                    Toast.makeText(HomeScreenActivity.this, "Select at least one photo", Toast.LENGTH_SHORT).show();
                } else {
                    Upload();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Intent leaves the current selection
        // unchanged.
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A new pick replaces the earlier selection rather than adding to it.
        models.clear();
        // Several picked photos arrive as ClipData; a single one may only be in getData().
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                models.add(new ImageModel(data.getClipData().getItemAt(i).getUri().toString()));
            }
        } else if (data.getData() != null) {
            models.add(new ImageModel(data.getData().toString()));
        }
        adapter.notifyDataSetChanged();
    }

    void Upload() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            for (int i = 0; i < models.size(); i++) {
                Uri uri = Uri.parse(models.get(i).getImagepath());
                String mime = getContentResolver().getType(uri);
                body.addFormDataPart("photos", "photo" + (i + 1), RequestBody.create(read(uri), MediaType.parse(mime == null ? "image/*" : mime)));
            }
        } catch (IOException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Request request = new Request.Builder()
                .url("https://api.sitecam.example/api/project/" + ProjectID + "/camera/" + CameraID + "/upload")
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .post(body.build())
                .build();
        // enqueue runs the call off the main thread; both callbacks also run there, so UI work is
        // posted with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the user gets no message.
                Log.e("Upload", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, before switching to the UI
                // thread.
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(Response);
                            // Shows the "success" text if present, otherwise "error"; if neither
                            // key exists, getString throws and the exception is only logged.
                            Toast.makeText(HomeScreenActivity.this, json.has("success") ? json.getString("success") : json.getString("error"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("Upload", e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the stream into a byte array in 8 KB chunks. try-with-resources closes the stream on
     * both normal exit and exception.
     */
    byte[] read(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends when read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
