/*
 * Covers the camera screens reached from Home: the live view with its camera steering, archive
 * days and playback, the time lapse tabs, and the 360 player with its downloads. Tests choose a
 * camera by picking a position in Home's camera spinner and open the screens from the drawer.
 * Where a screen exposes no view to check, they read its private fields through ReflectionHelpers.
 * A failed request is made by adding a "METHOD path" string to backend.dropped before the request
 * goes out. assertFailureToast then waits for the error toast, and the test checks that the
 * waiting dialog was closed.
 */
package com.main.opticvyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.ExoPlayer;
import com.main.opticvyu.fragments.TimeLapse;
import com.main.opticvyu.fragments.TimeLapseCustom;

import java.util.Arrays;
import java.util.Map;

import backend.Backend;
import lanlazo.Activity.LiveVideo;
import lanlazo.Activity.Playback;
import lanlazo.Fragment.Setting.CustomTimeLapse;
import lanlazo.Fragment.TimeLapseVideo;
import lanlazo.Home;
import lanlazo.Utils.player.SphericalPlayerActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class LiveTest extends AppTest {

    /**
     * Opens LiveVideo by tapping Home's panatitlt view while the default camera is selected.
     */
    LiveVideo live() throws Exception {
        Home home = home();
        home.findViewById(R.id.panatitlt).performClick();
        return next(home, LiveVideo.class);
    }

    @Test
    public void liveViewLoadsTheStreamSteersTheCameraAndLogsTheVisit() throws Exception {
        LiveVideo live = live();
        // The stream name arrives in the urlStream extra and ends up in the page loaded into the
        // web view.
        assertEquals("stream11", live.getIntent().getStringExtra("urlStream"));
        assertTrue(shadowOf((android.webkit.WebView) live.findViewById(R.id.webView)).getLastLoadData().data.contains("play.html?name=stream11"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.ptz_controller).getVisibility());
        // One tap on up must send a start command and then a stop command with the same arguments.
        // The test waits for exactly two entries before comparing them in order.
        live.findViewById(R.id.up).performClick();
        assertNotNull(until(() -> backend.ptzCommands.size() == 2));
        assertEquals(Arrays.asList("action=start&channel=1&code=Up&arg1=0&arg2=3&arg3=0", "action=stop&channel=1&code=Up&arg1=0&arg2=3&arg3=0"),
                backend.ptzCommands);
        // The loader hides once the command round ends, and the visit is logged under the page
        // name "Live Video".
        assertNotNull(until(() -> live.findViewById(R.id.loader).getVisibility() == View.GONE));
        assertNotNull(until(() -> backend.visits.stream().anyMatch(v -> "Live Video".equals(v.get("visit_page")))));
    }

    @Test
    public void wrongCameraPasswordIsRefusedAndTheScreenGoesOn() throws Exception {
        LiveVideo live = live();
        // Changes every camera's cctv_pwd in the backend after the screen has opened. The next
        // steering request must then record no command, hide the loader and leave the activity
        // open.
        for (Map<String, String> camera : backend.cameras) camera.put("cctv_pwd", "changed");
        live.findViewById(R.id.left).performClick();
        assertNotNull(until(() -> live.findViewById(R.id.loader).getVisibility() == View.GONE));
        assertTrue(backend.ptzCommands.isEmpty());
        assertFalse(live.isFinishing());
    }

    @Test
    public void archiveListsTheDaysChunksAndPlaysOne() throws Exception {
        LiveVideo live = live();
        // pickDate's month counts from 0, as CalendarView's does, so 2024, 2, 5 is 5 March 2024,
        // matching the 20240305 in the chunk URL.
        live.findViewById(R.id.plackback).performClick();
        pickDate(live.findViewById(R.id.calender), 2024, 2, 5);
        ListView chunks = live.findViewById(R.id.timeShow);
        // The day lists three chunks; clicking position 1 opens Playback with the chunk whose name
        // ends in -1.mp4.
        assertNotNull(until(() -> chunks.getAdapter() != null && chunks.getAdapter().getCount() == 3));
        chunks.performItemClick(null, 1, 1);
        Playback playback = next(live, Playback.class);
        assertEquals("http://api.sitecam.example/media/chunk/11-20240305-1.mp4", playback.getIntent().getStringExtra("video"));
        ExoPlayer player = ReflectionHelpers.getField(playback, "player");
        assertTrue(player.getPlayWhenReady());
        assertEquals(1, player.getMediaItemCount());
        // No clear-token request may reach the backend while the chunk plays. Destroying the
        // activity must release the player, which is read from its playerReleased field.
        assertTrue(backend.clearTokens.isEmpty());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(playback);
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "playerReleased"));
    }

    @Test
    public void archiveDayWhoseRequestFailsEndsTheWait() throws Exception {
        LiveVideo live = live();
        // Drops the chunk list request for 5 March 2024. After the failure toast the progress
        // dialog pd must be closed rather than left up.
        backend.dropped.add("GET /api/camera/11/chunks_resource/date/20240305");
        pickDate(live.findViewById(R.id.calender), 2024, 2, 5);
        assertFailureToast();
        assertFalse(ReflectionHelpers.<Dialog>getField(live, "pd").isShowing());
    }

    @Test
    public void playbackWithoutAVideoSaysSo() throws Exception {
        // The activity is built with no intent extras, so it has no video to play.
        Playback playback = Robolectric.buildActivity(Playback.class).setup().get();
        assertToast("No video found");
        assertFalse(ReflectionHelpers.<Dialog>getField(playback, "pd").isShowing());
    }

    @Test
    public void liveViewTimerStopsWhileTheScreenIsAwayAndResumes() throws Exception {
        LiveVideo live = live();
        // The timer runnable must be posted while the screen is visible, removed in onStop and
        // posted again in onRestart.
        Handler handler = ReflectionHelpers.getField(live, "handler");
        Runnable timer = ReflectionHelpers.getField(live, "runnable");
        assertTrue(handler.hasCallbacks(timer));
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(live);
        assertFalse(handler.hasCallbacks(timer));
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(live);
        assertTrue(handler.hasCallbacks(timer));
    }

    @Test
    public void timeLapseTabsPlayTheDefaultAndCustomVideos() throws Exception {
        Home home = home();
        // With the default camera, the drawer's time lapse entry opens TimeLapseVideo. The default
        // tab plays 11.mp4, the custom tab plays 11-custom.mp4, and goto_timelapse opens
        // CustomTimeLapse.
        menu(home, "Time Lapse Video");
        TimeLapseVideo timeLapse = next(home, TimeLapseVideo.class);
        assertTrue(video(timeLapse, TimeLapse.class).endsWith("/media/timelapse/11.mp4"));
        timeLapse.findViewById(R.id.custometimelapse).performClick();
        assertTrue(video(timeLapse, TimeLapseCustom.class).endsWith("/media/timelapse/11-custom.mp4"));
        timeLapse.findViewById(R.id.goto_timelapse).performClick();
        next(timeLapse, CustomTimeLapse.class);
    }

    @Test
    public void customTabSaysNoVideoForTheServersMarkers() throws Exception {
        Home home = home();
        // With the camera at spinner position 1 selected, opening the custom tab must end in the
        // "No video found" toast.
        pick(home, R.id.camera, 1);
        menu(home, "Time Lapse Video");
        TimeLapseVideo timeLapse = next(home, TimeLapseVideo.class);
        timeLapse.findViewById(R.id.custometimelapse).performClick();
        assertToast("No video found");
    }

    /**
     * Reads back the URI of a queued download by its id through the download manager's shadow,
     * which records requests instead of fetching them.
     */
    static String uri(DownloadManager downloads, long id) {
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(downloads).getRequest(id));
        return request.getUri().toString();
    }

    /**
     * Polls until the frame holds a fragment of exactly the given class with a view, then returns
     * that VideoView's URI. The exact class comparison matters because TimeLapseCustom is also a
     * TimeLapse, so an instanceof check would match either tab.
     */
    static String video(TimeLapseVideo activity, Class<? extends TimeLapse> tab) throws Exception {
        return until(() -> {
            Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
            if (fragment == null || fragment.getClass() != tab || ((TimeLapse) fragment).getView() == null) return null;
            return shadowOf((VideoView) ((TimeLapse) fragment).getView()).getVideoURIString();
        });
    }

    @Test
    public void cam360OpensThe360PlayerWithInfoAndDownload() throws Exception {
        // Seeds custom time lapse settings for camera 13 so the info dialog has values to show,
        // for example "Type:- 1 day".
        backend.customTimelapse.put("13", Backend.map("type", "1 day", "start_date", "2024-03-01", "end_date", "2024-03-02",
                "start_time", "08:00", "end_time", "18:00", "timelapse_fps", "10", "ct_resolution", "1280x720"));
        Home home = home();
        // Spinner position 2 selects camera 13. For this camera the drawer's time lapse entry
        // opens SphericalPlayerActivity rather than TimeLapseVideo.
        pick(home, R.id.camera, 2);
        menu(home, "Time Lapse Video");
        SphericalPlayerActivity player = next(home, SphericalPlayerActivity.class);
        assertNotNull(until(() -> ReflectionHelpers.getField(player, "video1")));
        DownloadManager downloads = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // On the default tab the fab starts a download right away. On the custom tab it opens an
        // info dialog whose download button starts the request. Each request is looked up by the
        // id kept in refid.
        player.findViewById(R.id.fab).performClick();
        assertEquals("https://api.lensview.example/media/timelapse/13.mp4", uri(downloads, ReflectionHelpers.getField(player, "refid")));
        player.findViewById(R.id.custometimelapse).performClick();
        player.findViewById(R.id.fab).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Type:- 1 day", ((TextView) info.findViewById(R.id.type)).getText().toString());
        info.findViewById(R.id.download).performClick();
        assertEquals("https://api.lensview.example/media/timelapse/13-custom.mp4", uri(downloads, ReflectionHelpers.getField(player, "refid")));
    }

    @Test
    public void the360CustomTabSaysNoVideoWithoutOne() throws Exception {
        Home home = home();
        pick(home, R.id.camera, 2);
        menu(home, "Time Lapse Video");
        SphericalPlayerActivity player = next(home, SphericalPlayerActivity.class);
        // Waits for custom_timelapse_raw to be set, so the custom list has loaded before the tab
        // is tapped.
        assertNotNull(until(() -> ReflectionHelpers.getField(player, "custom_timelapse_raw")));
        String video = ReflectionHelpers.getField(player.findViewById(R.id.spherical_video_player), "path");
        assertTrue(video, video.endsWith("/media/timelapse/13.mp4"));
        player.findViewById(R.id.custometimelapse).performClick();
        assertToast("No video found");
        player.findViewById(R.id.fab).performClick();
        // Clears the toast left by the tab switch. Without this, assertToast would pass at once on
        // that older toast instead of waiting for the one from the dialog's download button.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.download).performClick();
        assertToast("No video found");
        // The download manager must hold no queued request at all.
        assertEquals(0, shadowOf((DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void the360PlayerWhoseListFailedSaysNoVideoOnDownload() throws Exception {
        // Drops the time lapse list request for camera 13, so the player gets no video; the fab
        // must then report none instead of downloading.
        backend.dropped.add("GET /api/camera/13/list/timelapse");
        Home home = home();
        pick(home, R.id.camera, 2);
        menu(home, "Time Lapse Video");
        SphericalPlayerActivity player = next(home, SphericalPlayerActivity.class);
        assertFailureToast();
        player.findViewById(R.id.fab).performClick();
        assertToast("No video found");
    }
}
