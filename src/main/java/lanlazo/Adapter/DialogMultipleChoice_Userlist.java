/*
 * Opens an alert dialog titled "Select Project" that lists projects through
 * DialogMultipleChoiceAdapter_Userlist, ticking a project's box when its id is in the given list.
 * That adapter sets no tap handling, so taps change nothing outside the dialog.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Model.Project_model;

public class DialogMultipleChoice_Userlist {

    Context mContext;
    List<Project_model> itemList1 = new ArrayList<>();
    ArrayList<String> PID = new ArrayList<>();


    public DialogMultipleChoice_Userlist(Context context, List<Project_model> itemList, ArrayList<String> Project_id) {
        mContext = context;
        itemList1 = itemList;
        PID = Project_id;
    }

    public void show() {

        if (itemList1.isEmpty()) {
            itemList1.addAll(itemList1);
        }


        android.widget.ListAdapter adapter = new DialogMultipleChoiceAdapter_Userlist(mContext, itemList1, PID);

        // Both buttons only close the dialog, and the adapter gets a null item-click listener.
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
