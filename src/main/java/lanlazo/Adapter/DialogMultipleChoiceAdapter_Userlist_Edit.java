/*
 * Draws projects as rows with a name and a checkbox for editing a set of projects, ticking rows
 * whose trimmed id appears in the id list it was given. Tapping a box adds or removes that id in
 * the same list object the caller passed in, then reports the whole list to the hosting context
 * through Edit_Update_checkbox.onClick_check. The context must implement that interface, because
 * the cast is not guarded.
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

import com.gun0912.tedpicker.util.Edit_Update_checkbox;
import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Model.Project_model;

public class DialogMultipleChoiceAdapter_Userlist_Edit extends BaseAdapter {

    LayoutInflater mLayoutInflater;


    Context context;
    List<Project_model> mItemList;
    ArrayList<String> listID = new ArrayList<>();
    View root;
    TextView tvTitle;
    ImageView ivImage;


    ArrayList<String> Ids = new ArrayList<>();

    public DialogMultipleChoiceAdapter_Userlist_Edit(Context context, List<Project_model> list, ArrayList<String> listID) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        mItemList = list;
        // Stored by reference, so edits made by taps change the caller's list directly.
        this.listID = listID;
        Log.e("listIDlistID ", listID.toString());
    }

    public int getCount() {
        return mItemList.size();
    }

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


        // A new row from multichoiceadapter_item_useredit is inflated on every call. The checkbox
        // is a final local, so each listener keeps its own row's box.
        convertView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.multichoiceadapter_item_useredit, null);

        root = convertView;
        tvTitle = root.findViewById(androidx.media.R.id.text);
        ivImage = root.findViewById(R.id.image);
        final CheckBox checkbox = root.findViewById(R.id.checkbox);
        final Project_model item = mItemList.get(position);
        tvTitle.setText(item.getProject_name());


        // Any trimmed match ticks the box, so with ids ["5", "7 "] both project 5 and project 7
        // appear checked.
        for (int i = 0; i < listID.size(); i++) {
            if (listID.get(i).trim().equals(item.getProject_id().trim())) {
                checkbox.setChecked(true);
                if (i == listID.size() - 1) {
                    break;
                }
            }
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled by the time onClick runs, so isChecked gives the new
                // state. On checking, the host is told only when the id was newly added, so a
                // repeat tick sends nothing.
                if (checkbox.isChecked()) {
                    if (!listID.contains(item.getProject_id())) {
                        listID.add(item.getProject_id());
                        ((Edit_Update_checkbox) context).onClick_check(listID, context);
                    }
                } else {
                    // Removes every entry that matches once trimmed, as the check above compares,
                    // and the host is notified even if the id was absent.
                    listID.removeIf(id -> id.trim().equals(item.getProject_id().trim()));
                    ((Edit_Update_checkbox) context).onClick_check(listID, context);
                }
                Log.e("listID asd", listID.toString());
            }
        });


        return convertView;
    }

}
