/*
 * Binds a list of camera records to a RecyclerView, one row per record, showing the camera and its
 * last image text plus a red or green status icon. The list passed in is held by reference, so the
 * row count follows that list's current size.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.opticvyu.R;

import java.util.ArrayList;

import lanlazo.Model.Camera_info_model;

public class Camera_info_adapetr extends RecyclerView.Adapter<Camera_info_adapetr.Myholder> {
    ArrayList<Camera_info_model>camera_info_models;
    Context context;

    public Camera_info_adapetr(ArrayList<Camera_info_model> camera_info_models, Context context) {
        this.camera_info_models = camera_info_models;
        this.context = context;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.camera_info_adapetr,null);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, int position) {
        Camera_info_model camera_info_model=camera_info_models.get(position);
        myholder.camera.setText(camera_info_model.getCamera());
        myholder.last_taken_image.setText(camera_info_model.getLast_image());
        // The status is read as a whole number of minutes, and anything above 120 gives the red
        // icon, so 121 is red while 120 or 0 is green. A status that is not a plain integer makes
        // parseInt throw during binding.
        int minutes=Integer.parseInt(camera_info_model.getStatus().toString());
        if (minutes>120){
            myholder.status.setImageResource(R.drawable.red);
        }
        else {
            myholder.status.setImageResource(R.drawable.green);
        }

    }

    @Override
    public int getItemCount() {
        return camera_info_models.size();
    }
    public class  Myholder extends RecyclerView.ViewHolder{
        TextView camera,last_taken_image;
        ImageView status;
        /**
         * Looks up the three views once per inflated row, so binding only has to set their
         * content.
         */
        public Myholder(@NonNull View itemView) {
            super(itemView);
            camera=itemView.findViewById(R.id.camera);
            last_taken_image=itemView.findViewById(R.id.last_taken_image);
            status=itemView.findViewById(R.id.status);
        }
    }
}
