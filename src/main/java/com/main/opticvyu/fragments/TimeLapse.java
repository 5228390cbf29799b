/*
 * Builds a VideoView with playback controls in code and starts a GET to the camera's time-lapse
 * list with the stored token. When the answer arrives, it plays the URL that Video() picks out of
 * it. Subclasses change only Video(): TimeLapseCustom reads "custom_timelapse" instead of
 * "timelapse". Both requests and parsing use the camera id stored under "cameraID".
 */
package com.main.opticvyu.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the current camera's default time-lapse video.
 */
public class TimeLapse extends Fragment {
    VideoView videoView;
    String type, access, CameraID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        videoView = new VideoView(getActivity());
        videoView.setMediaController(new MediaController(getActivity()));
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        type = sharedPreferences.getString("token_type", "");
        access = sharedPreferences.getString("access_token", "");
        CameraID = getActivity().getSharedPreferences("ProjectID", Context.MODE_PRIVATE).getString("cameraID", "");
        GetVideo("https://api.lensview.example/api/camera/" + CameraID + "/list/timelapse");
        return videoView;
    }

    //the URL of the video this tab plays, out of the answer's "success"; each value is JSON text
    protected String Video(JSONObject success) throws JSONException {
        // Two nested parses: "timelapse" holds a JSON string such as {"url": …}, parsed again to
        // reach the url. Text that is not JSON, such as the custom tab's marker, throws a
        // JSONException.
        return new JSONObject(success.getString("timelapse")).getString("url");
    }

    void GetVideo(String url) {
        Request request = new Request.Builder()
                .addHeader("Authorization", type + " " + access)
                .addHeader("Accept", "application/json")
                .url(url)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, leaving the player empty.
                Log.e("TimeLapse", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String Response = response.body().string();
                // The fragment may be detached by the time the answer arrives; the answer is then
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // "success" is itself JSON text and is parsed before Video() sees it.
                            // A JSONException from any parse step ends up in the "No video found"
                            // toast.
                            videoView.setVideoURI(Uri.parse(Video(new JSONObject(new JSONObject(Response).getString("success")))));
                            videoView.start();
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "No video found", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
