/*
 * Opens an alert dialog titled "Select Project" whose rows come from
 * DialogMultipleChoiceAdapter_Userlist_Edit, prechecked from the given project ids. The id list is
 * passed on by reference, so taps in the dialog edit the caller's list and are reported to the
 * host as they happen.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Model.Project_model;

public class DialogMultipleChoice_Editlist {

    Context mContext;
    List<Project_model> itemList1 = new ArrayList<>();
    ArrayList<String> PID = new ArrayList<>();


    public DialogMultipleChoice_Editlist(Context context, List<Project_model> itemList, ArrayList<String> Project_id) {
        mContext = context;
        itemList1 = itemList;
        PID = Project_id;
    }

    public void show() {

        if (itemList1.isEmpty()) {
            itemList1.addAll(itemList1);
        }


        android.widget.ListAdapter adapter = new DialogMultipleChoiceAdapter_Userlist_Edit(mContext, itemList1, PID);

        // OK and Cancel have empty handlers and both just close the dialog, so neither undoes nor
        // confirms the edits already made.
        new AlertDialog.Builder(mContext)
                .setTitle("Select Project")
                .setAdapter(adapter, null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

}
