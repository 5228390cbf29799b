/*
 * Spinner adapter over a list of Heading_name items. Each item is shown by its getMaterila_name
 * text in a row inflated from R.layout.text, for both the closed spinner and its drop-down. Counts
 * and items come from the adapter's own list, not from ArrayAdapter's internal store.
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

import lanlazo.Model.Material.Heading_name;

public class MaterialSpinnerMaterialNameAdapter extends ArrayAdapter<Heading_name> {


    private final LayoutInflater layoutInflater;
    private final List<Heading_name> mHeading_names;

    public MaterialSpinnerMaterialNameAdapter(Context context, List<Heading_name> headings_names) {
        // super gets no objects, so getCount and getItem are overridden to read mHeading_names.
        super(context, android.R.layout.simple_list_item_1);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHeading_names = headings_names;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than a NullPointerException.
        return mHeading_names == null ? 0 : mHeading_names.size();
    }

    @Override
    public Heading_name getItem(int position) {
        return mHeading_names.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down reuses the closed-spinner row.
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
        // Inflates a fresh row on each call and ignores convertView.
        view = layoutInflater.inflate(R.layout.text, parent, false);
        TextView headingLabel = view.findViewById(R.id.text);
        headingLabel.setText(mHeading_names.get(position).getMaterila_name());
        return view;
    }


}
