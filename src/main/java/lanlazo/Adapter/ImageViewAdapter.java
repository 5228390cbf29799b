/*
 * Shows a list of images in a RecyclerView, one ImageModel per row, loading each model's image
 * path into the row's ImageView with Glide.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Model.Material.ImageModel;

public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.ViewAdpter> {
    /**
     * The constructor's list replaces this empty default and is read directly, so changes to it
     * show only after the caller notifies the adapter.
     */
    List<ImageModel> models = new ArrayList<>();
    Context mContext;

    public ImageViewAdapter(List<ImageModel> models, Context mContext) {
        this.models = models;
        this.mContext = mContext;
    }

    @Override
    public ViewAdpter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.imageview,null);
        return new ViewAdpter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewAdpter holder, int position) {
        final ImageModel model= models.get(position);
        // The path is logged on each bind; a null path prints as "null".
        Log.e("Data====",""+model.getImagepath());
        // Glide.with(mContext) ties the load to that context's lifecycle. Loading into a recycled
        // view replaces the request made for its previous item.
        Glide.with(mContext).load(model.getImagepath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewAdpter extends RecyclerView.ViewHolder {
        ImageView image;
        public ViewAdpter(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
        }
    }
}
