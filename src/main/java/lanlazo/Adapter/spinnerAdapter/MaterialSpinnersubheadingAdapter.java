/*
 * Spinner adapter over a list of Sub_heading items. Each item is shown by its subheading text in a
 * row inflated from R.layout.text, for both the closed spinner and its drop-down. Counts and items
 * are read from the adapter's own list, not from ArrayAdapter's store.
 */
package lanlazo.Adapter.spinnerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.main.opticvyu.R;

import java.util.List;

import lanlazo.Model.Material.Sub_heading;

public class MaterialSpinnersubheadingAdapter extends ArrayAdapter<Sub_heading> {


    private final LayoutInflater layoutInflater;
    private final List<Sub_heading> mSub_headings;

    public MaterialSpinnersubheadingAdapter(Context context, List<Sub_heading> Sub_headings) {
        // No objects are given to super, so count and items come from mSub_headings through the
        // overrides.
        super(context, android.R.layout.simple_list_item_1);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSub_headings = Sub_headings;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mSub_headings == null ? 0 : mSub_headings.size();
    }

    @Override
    public Sub_heading getItem(int position) {
        return mSub_headings.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down shows the same row as the closed spinner.
        return getView(position, convertView, parent);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh row is inflated on each call; convertView is not reused.
        view = layoutInflater.inflate(R.layout.text, parent, false);
        TextView headingLabel = view.findViewById(R.id.text);
        headingLabel.setText(mSub_headings.get(position).getSubheading());
        return view;
    }


}
