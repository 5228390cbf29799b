/*
 * Builds the drawer menu as an ordered map from localized title to its children, in the order the
 * titles are put. Eleven titles get empty lists. Setting is put last with seven fixed entries, so
 * it is the final group. Two resources with the same text would share one key.
 */
package lanlazo.Navigation;

import android.content.Context;

import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The drawer menu: its titles are the strings that Navigation_drawer.NavAction compares, and only
 * "Setting" holds children.
 */
public class ExpandableListDataPump {

    public static LinkedHashMap<String, List<String>> getData(Context context, String userCode) {
        LinkedHashMap<String, List<String>> menu = new LinkedHashMap<>();
        int[] titles = {R.string.Dashboard, R.string.UploadsPhotosFromMobile, R.string.Report, R.string.FavouriteList,
                R.string.TimeLapseVideo, R.string.EventTagging, R.string.SplitScreen, R.string.Logout,
                R.string.RequestLiveImage, R.string.ContactUs, R.string.Website};
        for (int title : titles) {
            // Each title gets its own new empty list, so getChildrenCount returns zero for it.
            menu.put(context.getString(title), new ArrayList<String>());
        }
        // Arrays.asList gives a fixed-size list, so adding or removing children later throws
        // UnsupportedOperationException.
        menu.put(context.getString(R.string.Setting), Arrays.asList(context.getString(R.string.ChangePassword),
                context.getString(R.string.AddUser), context.getString(R.string.EmailScheduler),
                context.getString(R.string.SiteStatus), context.getString(R.string.CameraInfo),
                context.getString(R.string.CustomTimelapse), context.getString(R.string.UserList)));
        return menu;
    }
}
