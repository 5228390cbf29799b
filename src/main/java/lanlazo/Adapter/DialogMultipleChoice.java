/*
 * Shows the projects as a checkable list in an alert dialog titled "Select Project". Checked state
 * is handled entirely by DialogMultipleChoiceAdapter as boxes are tapped, so the list passed in is
 * shared with it and its items' checked flags change in place.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Model.Project_model;

public class DialogMultipleChoice {

    Context mContext;
    List<Project_model> itemList1 = new ArrayList<>();

    public DialogMultipleChoice(Context context, ArrayList<Project_model> itemList) {
        mContext = context;
        itemList1 = itemList;
    }

    public void show() {

        if (itemList1.isEmpty()) {
            itemList1.addAll(itemList1);
        }

        android.widget.ListAdapter adapter = new DialogMultipleChoiceAdapter(mContext, itemList1);

        // The adapter gets a null item-click listener, and both buttons have empty handlers that
        // only close the dialog, so OK and Cancel leave the same result.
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
