/*
 * Binds each User_list_model to a row showing its names, email, contact number, user code and an
 * active checkbox. Tapping the project label hands the row's project_ids to the host
 * UserListDetail through OnClickFun. Tapping the save icon writes the row's fields to the private
 * "USer_list_Edit" shared preferences and then starts Edit_userlist, so the values travel through
 * preferences rather than intent extras. When the adapter's User_code is "0" or "1", the main
 * layout's weight sum is set to 5 and the user, active and save columns are hidden.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.opticvyu.R;

import java.util.ArrayList;

import lanlazo.Fragment.Setting.Edit_userlist;
import lanlazo.Fragment.UserListDetail;
import lanlazo.Model.User_list_model;

public class UserlistAdapter extends RecyclerView.Adapter<UserlistAdapter.MyViewHolder> {
    /**
     * Holds a row's views, looked up once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView firstname, lastname, email, contact, project,usercode;
        CheckBox active;
        ImageView Save;
        LinearLayout user_layout,active_layout,save_layout,main;



        public MyViewHolder(View itemView) {
            super(itemView);
            firstname = itemView.findViewById(R.id.firstname);
            lastname = itemView.findViewById(R.id.lastname);
            email = itemView.findViewById(R.id.email);
            contact = itemView.findViewById(R.id.contact);
            project = itemView.findViewById(R.id.project);
            usercode = itemView.findViewById(R.id.usercode);
            active = itemView.findViewById(R.id.active);
            Save = itemView.findViewById(R.id.save);
            user_layout=itemView.findViewById(R.id.user_layout);
            active_layout=itemView.findViewById(R.id.active_layout);
            save_layout=itemView.findViewById(R.id.save_layout);
            main=itemView.findViewById(R.id.main);

        }
    }

    /**
     * Positions index this list directly, and getItemCount returns its size.
     */
    ArrayList<User_list_model> user_list_models;
    /**
     * Host that receives project-label clicks through OnClickFun.
     */
    UserListDetail mcontext;
    /**
     * Assigned on each save click rather than in the constructor.
     */
    SharedPreferences sharedPreferences;
    /**
     * Compared with "0" and "1" on every bind, so a null value throws in onBindViewHolder.
     */
    String User_code;

    public UserlistAdapter(ArrayList<User_list_model> user_list_models, UserListDetail mcontext,String User_code) {
        this.user_list_models = user_list_models;
        this.mcontext = mcontext;
        this.User_code=User_code;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_detail_adapter, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listeners below can capture this row's model.
        final User_list_model user_list_model = user_list_models.get(position);
        holder.firstname.setText(user_list_model.getFirstname());
        holder.lastname.setText(user_list_model.getLastname());
        holder.email.setText(user_list_model.getEmail());
        // The label is fixed text; the row's project ids are used only when it is tapped.
        holder.project.setText("Project");
        holder.contact.setText(user_list_model.getContactNo());
        holder.usercode.setText(user_list_model.getUser_code());
        // "1" checks the box and any other value clears it. The explicit else matters because
        // holders are recycled, so a reused row would otherwise keep the previous row's checked
        // state. A null active value throws here.
        if(user_list_model.getActive().equals("1")){
            holder.active.setChecked(true);

        }else
        {
            holder.active.setChecked(false);
        }

        holder.project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds a single entry: the whole project_ids string, not split.
                ArrayList<String> projectIds=new ArrayList<>();
                projectIds.add(user_list_model.getProject_ids());
                mcontext.OnClickFun(projectIds, UserListDetail.class);

            }

        });

        Log.e("Datatttttttt  =  ",""+user_list_model.getUser_code());
        if(User_code.equals("0") || User_code.equals("1")){
            // The remaining visible columns' weights are then measured against a total of 5.
            holder.main.setWeightSum(5);
            holder.save_layout.setVisibility(View.GONE);
            holder.active_layout.setVisibility(View.GONE);
            holder.user_layout.setVisibility(View.GONE);
        }
        holder.Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Email, Contact, Firstname, Last_name, Projectid, Active, Usercode,project_ids,ID;

                Email = user_list_model.getEmail();
                Contact = user_list_model.getContactNo();
                Firstname = user_list_model.getFirstname();
                Last_name = user_list_model.getLastname();
                Projectid = user_list_model.getProject_ids();
                Active = user_list_model.getActive();
                Usercode = user_list_model.getUser_code();
                ID=user_list_model.getID();
                Intent i = new Intent(v.getContext(), Edit_userlist.class);
                // The keys are overwritten on each click, so the file holds only the last tapped
                // row.
                sharedPreferences = v.getContext().getSharedPreferences("USer_list_Edit", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Email", Email);
                editor.putString("Contact", Contact);
                editor.putString("Firstname", Firstname);
                editor.putString("Last_name", Last_name);
                // Stores the singular getProject_id value under "ProjectID", separately from
                // project_ids below.
                editor.putString("ProjectID", user_list_model.getProject_id());
                editor.putString("Active", Active);
                editor.putString("Usercode", Usercode);
                editor.putString("project_ids",user_list_model.getProject_ids());
                editor.putString("ID",ID);
                // commit writes synchronously, so the values are stored before startActivity runs.
                editor.commit();
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return user_list_models.size();
    }


}
