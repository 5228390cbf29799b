/*
 * Shows timeline images in a RecyclerView, each with a name, loading each item's URL through Glide
 * with a placeholder thumbnail.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.opticvyu.R;

import java.util.List;

import lanlazo.Model.TimeLine;

public class Timeline_adapter extends RecyclerView.Adapter<Timeline_adapter.MyViewHolder> {
    List<TimeLine> timeLines;
    Context context;

    public Timeline_adapter(List<TimeLine> timeLines, Context context) {
        this.timeLines = timeLines;
        this.context = context;
    }

    @NonNull
    @Override
    public Timeline_adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false keeps the row layout's own layout
        // parameters, while RecyclerView adds the view itself.
        View v = LayoutInflater.from( parent.getContext() ).inflate( R.layout.timeline_view, parent, false );
        return new Timeline_adapter.MyViewHolder( v );
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        TimeLine timeLine=timeLines.get(position);

        // Both the disk and the memory cache are skipped, so every bind fetches the image from its
        // URL again. The pui drawable is loaded as a thumbnail and shows until the full image
        // arrives.
        Glide.with(context).load(timeLine.getUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .thumbnail(Glide.with(context).load(R.drawable.pui))
                .into(holder.image);
        holder.name.setText(timeLine.getName());


    }

    @Override
    public int getItemCount() {
        return timeLines.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            // The name text goes into the view with id date.
            name=itemView.findViewById(R.id.date);
        }
    }
}
