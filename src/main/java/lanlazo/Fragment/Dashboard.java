/*
 * Shows the chosen camera's images for today. One request fetches the day's image list. Images()
 * then starts one URL request per entry, and each answer fills that entry's slot in loaded. When
 * pending reaches zero, Show() publishes all slots to the timeline and loads the last one into the
 * large image view. Every response is handled on the UI thread, so loaded and pending change in
 * only one thread. The compare button always shows; the material button shows only when the
 * MaterialS argument is "1".
 */
package lanlazo.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.main.opticvyu.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lanlazo.Adapter.Timeline_adapter;
import lanlazo.Material.Inventory;
import lanlazo.Model.TimeLine;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Today's images of the chosen camera: the newest one large, all of them in a timeline below.
 */
public class Dashboard extends Fragment {
    ImageView image;
    RecyclerView recycle;
    Button compare, material;
    List<TimeLine> timeLines = new ArrayList<>();
    Timeline_adapter adapter;
    String CameraID, MaterialS, type, access;
    /**
     * Slots follow the server's list order, so the timeline order does not depend on which URL
     * answer arrives first.
     */
    TimeLine[] loaded;
    /**
     * Number of URL requests not yet answered successfully; Show() runs when it drops to zero.
     */
    int pending;
    /**
     * One client is shared by the list request and every image request.
     */
    OkHttpClient client = new OkHttpClient();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dashboard, container, false);
        image = v.findViewById(R.id.image);
        recycle = v.findViewById(R.id.recycle);
        compare = v.findViewById(R.id.compare);
        material = v.findViewById(R.id.material);
        // The fragment requires arguments holding "CameraID"; "MaterialS" may be absent.
        CameraID = getArguments().getString("CameraID");
        MaterialS = getArguments().getString("MaterialS");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");

        adapter = new Timeline_adapter(timeLines, getActivity());
        recycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycle.setAdapter(adapter);
        // "1".equals also covers a null MaterialS, which hides the button.
        material.setVisibility("1".equals(MaterialS) ? View.VISIBLE : View.GONE);
        compare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CompareImage.class));
            }
        });
        material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Inventory.class));
            }
        });
        // Today's date in the device's time zone, as year, month and day in eight digits.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Get("https://api.camera-service.example/api/camera/" + CameraID + "/list/images/date/" + today, -1);
        return v;
    }

    //position -1 is the day's list, any other the URL of that image
    void Get(String url, final int position) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Dashboard", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String Response = response.body().string();
                // A detached fragment has no activity, so late answers are dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(Response);
                            if (json.has("error")) {
                                Toast.makeText(getActivity(), json.getString("error"), Toast.LENGTH_SHORT).show();
                            } else if (position < 0) {
                                Images(json.getJSONArray("success"));
                            } else {
                                // The slot keeps the name taken from "updated_time" and gains the
                                // URL.
                                loaded[position] = new TimeLine(json.getJSONObject("success").getString("image_url"), loaded[position].getName());
                                // Decremented only here, and only after a successful URL answer.
                                if (--pending == 0) {
                                    Show();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Dashboard", e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * pending is set to the full count before any request starts, so no early answer can bring it
     * to zero too soon. An empty list starts no requests, so Show() never runs and the timeline
     * keeps its earlier contents.
     */
    void Images(JSONArray images) throws Exception {
        loaded = new TimeLine[images.length()];
        pending = images.length();
        for (int i = 0; i < images.length(); i++) {
            JSONObject object = images.getJSONObject(i);
            loaded[i] = new TimeLine(null, object.getString("updated_time"));
            // The index i goes with each request so its answer finds its slot.
            Get("https://api.camera-service.example/api/image/" + object.getString("image_id") + "/list/url", i);
        }
    }

    /**
     * Replaces the whole timeline at once, then loads the last entry of the server's order into
     * the large image.
     */
    void Show() {
        timeLines.clear();
        timeLines.addAll(Arrays.asList(loaded));
        adapter.notifyDataSetChanged();
        // isAdded guards Glide.with(this), which needs an attached fragment.
        if (isAdded() && !timeLines.isEmpty()) {
            Glide.with(this).load(timeLines.get(timeLines.size() - 1).getUrl()).into(image);
        }
    }
}
