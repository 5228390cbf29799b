/*
 * Backs a multi-choice list of projects, drawing each row with its name and a checkbox and
 * tracking checked project ids in listID. Tapping a box flips the model item's checked flag, adds
 * or removes its id, and hands the whole list to the hosting context through PojectIDS.onAction
 * with AddUser.class. getCheckedItem reads the items' own checked flags instead, so it reflects
 * taps even without the id list.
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

import com.gun0912.tedpicker.util.PojectIDS;
import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanlazo.Fragment.Setting.AddUser;
import lanlazo.Model.Project_model;

public class DialogMultipleChoiceAdapter extends BaseAdapter {

    LayoutInflater mLayoutInflater;


    Context context;
    List<Project_model> mItemList;
    /**
     * Ids of checked projects, kept in the order they were first checked; it starts with the
     * projects already checked.
     */
    ArrayList<String> listID = new ArrayList<>();


    public DialogMultipleChoiceAdapter(Context context, List<Project_model> list) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mItemList = list;
        listID.clear();
        // Projects checked before the dialog opens count at once, drawn or not.
        for (Project_model item : list) {
            if (item.isChecked()) {
                listID.add(item.getProject_id());
            }
        }
    }

    public int getCount() {
        return mItemList.size();
    }

    /**
     * Builds a new list on each call from the items' flags, in item order rather than in listID
     * order.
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

    public Project_model getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled. A new row is inflated and its holder stored as the tag only when no
        // old view is given; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.multichoiceadapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Project_model item = mItemList.get(position);
        holder.tvTitle.setText(item.getProject_name());
        boolean b = item.isChecked();
        Log.e("bb", "" + b);


        // Drawing a checked item also records its id, skipping ids already present, so this path
        // adds no duplicates.
        if (b) {

            if (!listID.contains(item.getProject_id())) {
                listID.add(item.getProject_id());
            }
        }
        // A new listener is set on every call because recycled rows move between items; it
        // captures this call's item and holder.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                item.setChecked(!item.isChecked());
                updateItemState(holder, item.isChecked());
                // Removal uses removeAll, so every copy of the id goes. For example, listID [a, b]
                // and a tap that unchecks b leaves [a].
                if (listID.contains(item.getProject_id())) {
                    listID.removeAll(Arrays.asList(item.getProject_id()));
                } else {
                    listID.add(item.getProject_id());
                }
                listID.removeAll(Arrays.asList(0));
                Log.e("lis===", listID + "");
                // The context must implement PojectIDS. Otherwise the cast fails and the exception
                // is only logged, and the tap's state change stays in place.
                try {

                    ((PojectIDS) context).onAction(context, listID, AddUser.class);
                } catch (Exception e) {
                    Log.e("Erorr", e.toString());
                }
            }
        });
        updateItemState(holder, item.isChecked());
        return convertView;
    }


    private void updateItemState(ViewHolder holder, boolean checked) {
        // Unchecked rows are dimmed to 0.8 opacity, and checked ones are shown at full opacity.
        holder.root.setAlpha(checked ? 1.0f : 0.8f);
        holder.checkbox.setChecked(checked);
    }

    private static class ViewHolder {

        View root;
        TextView tvTitle;
        ImageView ivImage;
        CheckBox checkbox;

        ViewHolder(View root) {
            this.root = root;
            tvTitle = root.findViewById(androidx.media.R.id.text);
            ivImage = root.findViewById(R.id.image);
            checkbox = root.findViewById(R.id.checkbox);
        }
    }
}
