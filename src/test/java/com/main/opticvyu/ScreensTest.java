/*
 * Checks Home's dashboard and the screens opened from it or from the drawer: compare, split screen
 * with zoom, favourites and the thumbnail layout. Each test signs in fresh through home and picks
 * a project on Home's spinner where it needs one. Tests poll with until because the lists fill
 * from requests that answer later. Image names follow camera-date-number, for example
 * 11-20240305-11.png for camera 11 on 5 March 2024.
 */
package com.main.opticvyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lanlazo.Activity.ThumbnailView;
import lanlazo.Fragment.CompareImage;
import lanlazo.Fragment.Dashboard;
import lanlazo.Fragment.FavouriteList;
import lanlazo.Fragment.SplitScreen;
import lanlazo.Fragment.Zoomimage;
import lanlazo.Home;
import lanlazo.Material.Inventory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ScreensTest extends AppTest {

    @Test
    public void dashboardShowsTodaysImagesOfTheChosenCamera() throws Exception {
        Home home = home();
        Dashboard dashboard = dashboard(home);
        RecyclerView timeline = dashboard.getView().findViewById(R.id.recycle);
        // The default camera has four images today, and the first row shows the time 09:00:00.
        assertNotNull(until(() -> timeline.getAdapter().getItemCount() == 4));
        assertEquals("09:00:00", ((TextView) row(timeline, 0).findViewById(R.id.date)).getText());
        assertEquals(View.VISIBLE, dashboard.getView().findViewById(R.id.material).getVisibility());
        dashboard.getView().findViewById(R.id.material).performClick();
        next(home, Inventory.class);
    }

    @Test
    public void materialButtonIsHiddenWhenTheProjectHasNoMaterial() throws Exception {
        Home home = home();
        // Picking project position 1 reloads the dashboard. The wait checks for CameraID "21" so
        // that the old dashboard is not read by mistake.
        pick(home, R.id.project_name, 1);
        Dashboard dashboard = until(() -> dashboard(home) != null && "21".equals(dashboard(home).getArguments().getString("CameraID")) ? dashboard(home) : null);
        assertEquals(View.GONE, dashboard.getView().findViewById(R.id.material).getVisibility());
    }

    @Test
    public void comparePutsTheChosenImagesOnEachSide() throws Exception {
        Home home = home();
        dashboard(home).getView().findViewById(R.id.compare).performClick();
        CompareImage compare = next(home, CompareImage.class);
        // privious shows the left panel, where the before calendar sits.
        compare.findViewById(R.id.privious).performClick();
        assertEquals(View.VISIBLE, compare.findViewById(R.id.left).getVisibility());
        // pickDate's month counts from 0, so this is 5 March 2024, which gives four images on the
        // before side.
        pickDate(compare.findViewById(R.id.beforecalender), 2024, 2, 5);
        ListView beforeList = compare.findViewById(R.id.beforelist);
        assertNotNull(until(() -> beforeList.getAdapter().getCount() == 4));
        beforeList.performItemClick(null, 1, 1);
        settle();
        pickDate(compare.findViewById(R.id.afterCalender), 2024, 2, 6);
        ListView afterList = compare.findViewById(R.id.afterlist);
        assertNotNull(until(() -> afterList.getAdapter().getCount() == 4));
        // Position 3 on 6 March gives the image ending -15.png, and position 1 on 5 March gives
        // -11.png. settle lets each pick take effect before the fields are read.
        afterList.performItemClick(null, 3, 3);
        settle();
        String before = ReflectionHelpers.getField(compare, "ImageBefore");
        String after = ReflectionHelpers.getField(compare, "ImageAfter");
        assertTrue(before, before.endsWith("/media/image/11-20240305-11.png"));
        assertTrue(after, after.endsWith("/media/image/11-20240306-15.png"));
        // A second pick on the before side must replace ImageBefore, here with position 2's
        // -13.png.
        beforeList.performItemClick(null, 2, 2);
        settle();
        String again = ReflectionHelpers.getField(compare, "ImageBefore");
        assertTrue(again, again.endsWith("/media/image/11-20240305-13.png"));
    }

    @Test
    public void compareDayThatFailsEndsTheWait() throws Exception {
        Home home = home();
        dashboard(home).getView().findViewById(R.id.compare).performClick();
        CompareImage compare = next(home, CompareImage.class);
        // Drops the image list request for 5 March 2024, so the before request fails; dialog1 must
        // then be closed.
        backend.dropped.add("GET /api/camera/11/list/images/date/20240305");
        pickDate(compare.findViewById(R.id.beforecalender), 2024, 2, 5);
        assertFailureToast();
        assertFalse(ReflectionHelpers.<android.app.Dialog>getField(compare, "dialog1").isShowing());
    }

    @Test
    public void dayWithoutImagesShowsTheServersError() throws Exception {
        Home home = home();
        dashboard(home).getView().findViewById(R.id.compare).performClick();
        CompareImage compare = next(home, CompareImage.class);
        // 3 March 2024 has no images, so the server's error text is shown as a toast and the list
        // stays empty.
        pickDate(compare.findViewById(R.id.beforecalender), 2024, 2, 3);
        assertToast("No images found for this date.");
        assertEquals(0, ((ListView) compare.findViewById(R.id.beforelist)).getAdapter().getCount());
    }

    @Test
    public void splitScreenShowsOneCellPerCameraAndZoomsOne() throws Exception {
        Home home = home();
        menu(home, "Split Screen");
        SplitScreen split = next(home, SplitScreen.class);
        GridView grid = split.findViewById(R.id.list);
        // The grid shows one cell per camera, three in all; cell 2 opens Zoomimage with an image
        // of camera 13.
        assertNotNull(until(() -> grid.getAdapter().getCount() == 3));
        grid.performItemClick(null, 2, 2);
        Zoomimage zoom = next(split, Zoomimage.class);
        assertTrue(zoom.getIntent().getStringExtra("Image").contains("/media/image/13-"));
        assertNotNull(zoom.findViewById(R.id.image));
    }

    @Test
    public void favouriteListShowsItsSampleRow() throws Exception {
        Home home = home();
        menu(home, "Favourite List");
        // The favourites fragment replaces the dashboard in fragmentsLayout, so the wait polls
        // until that container holds a FavouriteList.
        FavouriteList favourites = until(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragmentsLayout) instanceof FavouriteList
                ? (FavouriteList) home.getSupportFragmentManager().findFragmentById(R.id.fragmentsLayout) : null);
        ListView list = favourites.getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The single row shows its capture time in this fixed format.
        assertEquals("09 Mar 2018, 08:40:00HRS", ((TextView) row.findViewById(R.id.capturetime)).getText());
    }

    @Test
    public void thumbnailViewShowsItsLayout() {
        // ThumbnailView is built directly without signing in; the first child of its content is a
        // TextView holding the title.
        ThumbnailView thumbnail = Robolectric.buildActivity(ThumbnailView.class).setup().get();
        ViewGroup content = thumbnail.findViewById(android.R.id.content);
        assertEquals("Thumbnail View", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
