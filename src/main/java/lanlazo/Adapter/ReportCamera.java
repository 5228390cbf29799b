package lanlazo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Fragment.Report;
import lanlazo.Model.Camera_model;

/**
 * Adapter of camera checkboxes; items holds the camera ids that are checked, and the context
 * must be a Report.
 */
public class ReportCamera extends RecyclerView.Adapter<ReportCamera.ViewHolder> {
    Context mcontext;
    ArrayList<Camera_model> camera_models;
    List<String> items;

    public ReportCamera(Context mcontext, ArrayList<Camera_model> camera_models, List<String> items) {
        this.mcontext = mcontext;
        this.camera_models = camera_models;
        this.items=items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_check_project,null);
        return new ReportCamera.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Camera_model camera_model=camera_models.get(position);
        holder.check_id.setText(camera_model.getCamera());
        // Chosen cameras are marked checked, and Report is notified directly on every bind,
        // including a rebind after scrolling. The previous bind's listener is taken off first, so
        // a recycled row neither reports its old camera nor keeps its old tick.
        holder.check_id.setOnCheckedChangeListener(null);
        holder.check_id.setChecked(items.contains(camera_model.getCamera_id()));
        if(items.contains(camera_model.getCamera_id()))
        {
            ((Report)mcontext).camera(true,camera_models.get(position).getCamera_id());
        }
        // Each check change reports the camera id and the new state to Report, which keeps the
        // selection.
        holder.check_id.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ((Report)mcontext).camera(isChecked,camera_models.get(position).getCamera_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return camera_models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check_id;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            check_id=itemView.findViewById(R.id.check_id);
        }
    }
}
