/*
 * Drives the drawer's Report, photo upload, Contact Us and Website entries after signing in with
 * the demo account. It then checks what reached the backend's reports and uploads lists. open
 * combines sign-in, the drawer tap and the wait for the new activity. Tests that send nothing call
 * settle before checking the backend lists are empty, so a late request would still be seen.
 */
package com.main.opticvyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import lanlazo.Fragment.ContactUS;
import lanlazo.Fragment.Report;
import lanlazo.Fragment.Website;
import lanlazo.Home;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuScreensTest extends AppTest {

    <T extends Activity> T open(String title, Class<T> type) throws Exception {
        Home home = home();
        menu(home, title);
        return next(home, type);
    }

    /**
     * Returns the tick box of one camera row; row lays the list out first so the holder exists.
     */
    static CheckBox camera(RecyclerView list, int position) {
        return (CheckBox) row(list, position).findViewById(R.id.check_id);
    }

    @Test
    public void reportIsSentForTheChosenCameras() throws Exception {
        // Three cameras are listed, and the first is ticked from the start. Ticking the third
        // sends camera_ids "11,13" in row order, together with project id 1 and the account's
        // email.
        Report report = open("Report", Report.class);
        RecyclerView cameras = report.findViewById(R.id.recycle);
        assertEquals(3, cameras.getAdapter().getItemCount());
        assertTrue(camera(cameras, 0).isChecked());
        camera(cameras, 2).performClick();
        report.findViewById(R.id.send).performClick();
        assertToast("The report will be emailed to demo@sitecam.example.");
        assertEquals(List.of(Map.of("project_id", "1", "camera_ids", "11,13", "email", "demo@sitecam.example")), backend.reports);
    }

    @Test
    public void reportRowsReusedWhileScrollingTickOnlyTheChosenCameras() throws Exception {
        Report report = open("Report", Report.class);
        RecyclerView cameras = report.findViewById(R.id.recycle);
        // Sizes the list to one row's height and sets no view cache, so each scroll must rebind a
        // recycled holder. On every pass only row 0 may show as ticked, so tick state carried over
        // from another row would fail the check.
        int height = row(cameras, 0).getHeight();
        cameras.setItemViewCacheSize(0);
        for (int position : new int[]{2, 0, 1, 2, 0, 1, 0}) {
            cameras.scrollToPosition(position);
            cameras.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            cameras.layout(0, 0, 1080, height);
            CheckBox box = cameras.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_id);
            assertEquals("row " + position, position == 0, box.isChecked());
        }
        report.findViewById(R.id.send).performClick();
        assertToast("The report will be emailed to demo@sitecam.example.");
        // After all the scrolling, only camera 11 is sent.
        assertEquals("11", backend.reports.get(0).get("camera_ids"));
    }

    @Test
    public void reportWithEveryCameraUntickedSendsNothing() throws Exception {
        Report report = open("Report", Report.class);
        RecyclerView cameras = report.findViewById(R.id.recycle);
        // Unticks the only preselected camera, leaving none chosen.
        camera(cameras, 0).performClick();
        report.findViewById(R.id.send).performClick();
        assertToast("Select at least one camera");
        settle();
        assertTrue(backend.reports.isEmpty());
    }

    /**
     * Writes the bytes into the app's cache directory and returns a file Uri for the picker
     * result.
     */
    static Uri photo(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPhotosAreShownAndUploaded() throws Exception {
        HomeScreenActivity upload = open("Uploads Photos From Mobile", HomeScreenActivity.class);
        upload.findViewById(R.id.pick).performClick();
        // The pick button starts a chooser that wraps a GET_CONTENT intent for images.
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Intent result = new Intent();
        ClipData photos = ClipData.newRawUri("photos", photo("a.png", png));
        photos.addItem(new ClipData.Item(photo("b.png", png)));
        // Returns both photos as ClipData, the form a multi-select picker uses. receiveResult
        // delivers it as if the chooser had finished with RESULT_OK.
        result.setClipData(photos);
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, result);
        assertEquals(2, ((RecyclerView) upload.findViewById(R.id.recycle)).getAdapter().getItemCount());
        upload.findViewById(R.id.upload).performClick();
        assertToast("2 photo(s) uploaded.");
        // Both photos are uploaded, recorded in the order they were picked.
        assertEquals(List.of("1/11/photo1", "1/11/photo2"), backend.uploads);
    }

    @Test
    public void uploadWithNoPhotoPickedSendsNothing() throws Exception {
        HomeScreenActivity upload = open("Uploads Photos From Mobile", HomeScreenActivity.class);
        upload.findViewById(R.id.upload).performClick();
        assertToast("Select at least one photo");
        settle();
        assertTrue(backend.uploads.isEmpty());
    }

    @Test
    public void contactUsAndWebsiteShowTheirPages() throws Exception {
        Home home = home();
        menu(home, "Contact Us");
        ContactUS contact = next(home, ContactUS.class);
        assertTrue(((TextView) contact.findViewById(R.id.text)).getText().toString().contains("support@sitecam.example"));
        menu(home, "Website");
        Website website = next(home, Website.class);
        // Website's content root is a WebView, read here as the first child of
        // android.R.id.content.
        View content = ((android.view.ViewGroup) website.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.sitecam.example/", shadowOf((WebView) content).getLastLoadedUrl());
    }
}
