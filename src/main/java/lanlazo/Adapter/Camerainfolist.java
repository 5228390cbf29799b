/*
 * Lists projects by name in a RecyclerView and opens the camera info details screen for the tapped
 * one. Before launching, the tap stores the project's id under "ProjectID" in the private
 * "app_preferences" store, and that is the only data handed on, since the Intent carries no
 * extras.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.main.opticvyu.R;

import java.util.ArrayList;

import lanlazo.Fragment.Setting.CameraInfo_Details;
import lanlazo.Model.Project_model;

public class Camerainfolist extends RecyclerView.Adapter<Camerainfolist.ViewHolder> {
    Context mcontext;
    ArrayList<Project_model> project_models;

    public Camerainfolist(Context mcontext, ArrayList<Project_model> project_models) {
        this.mcontext = mcontext;
        this.project_models = project_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.userlist_test, null);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Project_model project_model = project_models.get(position);
        holder.test.setText(project_model.getProject_name());
        Log.e("NAme====", "" + project_model.getProject_name());
        // Each bind attaches a fresh listener to the card, replacing the one from the row's
        // previous use. The listener reads the item at the position captured when the row was
        // bound.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Project_model item = project_models.get(position);
                Intent intent = new Intent(mcontext, CameraInfo_Details.class);
                // commit writes synchronously and returns once the value is stored, so the id is
                // saved before startActivity runs. A tap on another row overwrites the same key.
                SharedPreferences sharedPreferences = mcontext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                myEdit.putString("ProjectID", item.getProject_id());
                myEdit.commit();
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return project_models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView test;
        CardView card;

        /**
         * Finds the name text and the clickable card in the row inflated from userlist_test.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            test = itemView.findViewById(R.id.projectName);


            card = itemView.findViewById(R.id.card);

        }
    }
}
