/*
 * Draws projects as rows with a name and a checkbox, ticking a box when the project's trimmed id
 * matches any entry of the id list passed in. The rows only show that state: no click listener is
 * set, and getCheckedItem reads the items' own flags rather than the id list.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Model.Project_model;

public class DialogMultipleChoiceAdapter_Userlist extends BaseAdapter {

    LayoutInflater mLayoutInflater;


    Context context;
    List<Project_model> mItemList;
    List<String> listID = new ArrayList<>();
    View root;
    TextView tvTitle;
    ImageView ivImage;
    CheckBox checkbox;

    ArrayList<String> Ids = new ArrayList<>();

    /**
     * The id list is kept by reference, not copied, so each draw reflects the caller's list as it
     * is at that moment.
     */
    public DialogMultipleChoiceAdapter_Userlist(Context context, List<Project_model> list, ArrayList<String> listID) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mItemList = list;
        this.listID = listID;
        if (!list.isEmpty()) {
            Log.e("mItemList", list.get(0).getProject_name());
        }

        Log.e("listID", listID.toString());
    }

    public int getCount() {
        return mItemList.size();
    }

    /**
     * Collects the items whose checked flag is set, in list order.
     */
    public List<Project_model> getCheckedItem() {
        List<Project_model> checkedItemList = new ArrayList<>();
        for (Project_model item : mItemList) {
            if (item.isChecked()) {
                checkedItemList.add(item);
            }
        }

        return checkedItemList;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {


        // Each call inflates a fresh row and ignores convertView, so the row fields always point
        // at the most recently drawn row.
        convertView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.multichoiceadapter_item, null);

        root = convertView;
        tvTitle = root.findViewById(androidx.media.R.id.text);
        ivImage = root.findViewById(R.id.image);
        checkbox = root.findViewById(R.id.checkbox);


        final Project_model item = mItemList.get(position);
        tvTitle.setText(item.getProject_name());

        // The comparison trims both sides, so " 12" in the list ticks project "12". The box is
        // only ever set to true here, never cleared.
        for (int i = 0; i < listID.size(); i++) {
            if (listID.get(i).trim().equals(item.getProject_id().trim())) {
                Log.e("Checked Value==", listID.get(i).toString());
                checkbox.setChecked(true);
                if (i == listID.size() - 1) {
                    break;
                }
            }
        }


        return convertView;
    }

}
