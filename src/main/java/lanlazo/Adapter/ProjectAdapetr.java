/*
 * Lists projects by name in a RecyclerView. Tapping a row's card saves that project's id under
 * "ProjectID" in the "app_preferences" preferences and then opens UserListDetail. The intent
 * carries no extras, so the stored value is the only place the chosen project is passed on.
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

import lanlazo.Fragment.UserListDetail;
import lanlazo.Model.Project_model;

public class ProjectAdapetr extends RecyclerView.Adapter<ProjectAdapetr.ViewHolder> {

   Context mcontext;
   ArrayList<Project_model>project_models;

    public ProjectAdapetr(Context mcontext, ArrayList<Project_model> project_models) {
        this.mcontext = mcontext;
        this.project_models = project_models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_test,null);
        return new ProjectAdapetr.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // The name is passed to setText as it is; a null name leaves the TextView empty.
        final Project_model projectModel=project_models.get(position);
            holder.test.setText(projectModel.getProject_name());
        Log.e("NAme====",""+projectModel.getProject_name());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The project is read again by position when tapped, rather than reusing the one
                // captured at bind.
                final Project_model projectModel=project_models.get(position);
                Intent intent = new Intent(mcontext, UserListDetail.class);
                // A new editor is made on each tap. commit writes synchronously, so the id is
                // stored before UserListDetail is started.
                SharedPreferences.Editor sed = mcontext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit();
                sed.putString("ProjectID", projectModel.getProject_id());
                sed.commit();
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
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            test=itemView.findViewById(R.id.projectName);
            card=itemView.findViewById(R.id.card);
        }
    }
}
