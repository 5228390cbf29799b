/*
 * Fragment that lists favourites, each showing a capture time, an added time and an icon.
 * onCreateView rebuilds the list with one fixed entry using the date_range drawable and attaches a
 * FavouriteAdapter. The adapter reads the fragment's favourite_models field directly for its count
 * and rows.
 */
package lanlazo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Model.Favourite_model;

public class FavouriteList extends Fragment {
    ListView list;
    List<Favourite_model> favourite_models = new ArrayList<>();
    FavouriteAdapter favouriteAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.favouritelist, null);
        list=v.findViewById(R.id.list);
        // The list is recreated each time the view is built, so recreating the view does not
        // duplicate the entry.
        favourite_models=new ArrayList<>();
        int source=R.drawable.date_range;
        favourite_models.add(new Favourite_model("09 Mar 2018, 08:40:00HRS", "09 Mar 2018, 10:07:55 HRS",source));
        favouriteAdapter=new FavouriteAdapter();
        list.setAdapter(favouriteAdapter);
        return v;
    }
    /**
     * Reads favourite_models when called, so a reassigned field changes what it shows.
     */
    class FavouriteAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return favourite_models.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the model.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for each call, and the passed view is ignored.
            final View v1= getLayoutInflater().inflate(R.layout.favouritelistitem,null);
            TextView capture=v1.findViewById(R.id.capturetime);
            TextView added=v1.findViewById(R.id.addedtime);
            ImageView image=v1.findViewById(R.id.image);
            final Favourite_model dataItem=favourite_models.get(i);
            capture.setText(dataItem.getCaptuureTime());
            added.setText(dataItem.getAddesTime());
            image.setImageResource(dataItem.getImge());
            return v1;
        }
    }
}
