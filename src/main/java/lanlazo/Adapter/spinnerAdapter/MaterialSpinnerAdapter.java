/*
 * Spinner adapter over a list of Heading items. Both the closed spinner and its drop-down show
 * each heading's material heading text in a row inflated from R.layout.text. Counts and items come
 * from the adapter's own list, not from ArrayAdapter's internal store.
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

import lanlazo.Model.Material.Heading;

public class MaterialSpinnerAdapter extends ArrayAdapter<Heading> {


    private final LayoutInflater layoutInflater;
    private final List<Heading> mHeadings;

    public MaterialSpinnerAdapter(Context context,List<Heading> headings) {
        // No objects are passed to super, so getCount and getItem are overridden to read mHeadings
        // instead.
        super(context, android.R.layout.simple_list_item_1);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHeadings = headings;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mHeadings == null ? 0 : mHeadings.size();
    }

    @Override
    public Heading getItem(int position) {
        return mHeadings.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down uses the same row as the closed spinner.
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
        // A new row is inflated on every call; convertView is not reused.
        view = layoutInflater.inflate(R.layout.text, parent, false);
        TextView headingLabel = view.findViewById(R.id.text);
        headingLabel.setText(mHeadings.get(position).getMaterial_heading());
        return view;
    }


}
