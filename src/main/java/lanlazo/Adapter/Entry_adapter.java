/*
 * Lists the material lines of an inventory entry in a RecyclerView, showing each item's material
 * name, sub heading and heading. Tapping a row copies all of that item's fields into extras keyed
 * by string resources and opens Edit_inventory. It then finishes the current screen, so the host
 * context must be an Activity. Tapping the delete icon passes the item's id to the host, which
 * must implement DeleteListner.
 */
package lanlazo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.opticvyu.R;

import java.util.ArrayList;
import java.util.List;

import lanlazo.Listner.DeleteListner;
import lanlazo.Material.Edit_inventory;
import lanlazo.Model.Material.Inventory_forms;

public class Entry_adapter extends RecyclerView.Adapter<Entry_adapter.ViewAdpter> {
    List<Inventory_forms> models= new ArrayList<>();
    Context mContext;

    public Entry_adapter(List<Inventory_forms> models, Context mContext) {
        this.models = models;
        this.mContext = mContext;
    }

    @Override
    public ViewAdpter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.inventery,null);
        return new ViewAdpter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewAdpter holder, final int position) {
        // model is captured for the delete listener. The row click instead reads
        // models.get(position) when tapped, so it uses whatever item sits at the bound position at
        // that moment.
        final Inventory_forms model=models.get(position);
        holder.name.setText(model.getMaterial_name());
        holder.sub_name.setText(model.getSub_heading());
        holder.heading_name.setText(model.getMaterial_heading());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, Edit_inventory.class);
                // Each key is looked up from string resources at click time, so Edit_inventory
                // must read the extras with the same resource names. This list sends seventeen
                // fields, including unit and purchase order number.
                intent.putExtra(mContext.getString(R.string.id),models.get(position).getId());
                intent.putExtra(mContext.getString(R.string.entry_id),models.get(position).getEntry_id());
                intent.putExtra(mContext.getString(R.string.material_name_id),models.get(position).getMaterial_name_id());
                intent.putExtra(mContext.getString(R.string.material_heading_id),models.get(position).getMaterial_heading_id());
                intent.putExtra(mContext.getString(R.string.sub_heading_id),models.get(position).getSub_heading_id());
                intent.putExtra(mContext.getString(R.string.dc_no),models.get(position).getDc_no());
                intent.putExtra(mContext.getString(R.string.vehicle_no),models.get(position).getVehicle_no());
                intent.putExtra(mContext.getString(R.string.supplier_name),models.get(position).getSupplier_name());
                intent.putExtra(mContext.getString(R.string.Description),models.get(position).getDesc());
                intent.putExtra(mContext.getString(R.string.quantity),models.get(position).getQuantity());
                intent.putExtra(mContext.getString(R.string.rate),models.get(position).getRate());
                intent.putExtra(mContext.getString(R.string.Remark),models.get(position).getRemark());
                intent.putExtra(mContext.getString(R.string.unit),models.get(position).getUnit());
                intent.putExtra(mContext.getString(R.string.purchase_order_number),models.get(position).getPurchase_order_number());
                intent.putExtra(mContext.getString(R.string.material_heading),models.get(position).getMaterial_heading());
                intent.putExtra(mContext.getString(R.string.material_name),models.get(position).getMaterial_name());
                intent.putExtra(mContext.getString(R.string.sub_heading),models.get(position).getSub_heading());
                // The new screen is started before this one is finished. The finish call needs
                // mContext to be an Activity, or the cast throws.
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
                // The entry id is logged after finish has been requested, because finish doesn't
                // stop the rest of this handler from running.
                Log.e("Data===",models.get(position).getEntry_id());
            }
        });

        // As with the row click, the id goes straight to the host's DeleteListner.Delete; the
        // adapter itself doesn't remove the item from models.
        holder.delete_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeleteListner)mContext).Delete(model.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewAdpter extends RecyclerView.ViewHolder {
        TextView name,sub_name,heading_name;
        ImageView delete_inventory;
        public ViewAdpter(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            sub_name=itemView.findViewById(R.id.sub_name);
            heading_name=itemView.findViewById(R.id.heading_name);
            // The views are found once per holder, so binding a recycled row doesn't search the
            // layout again.
            delete_inventory=itemView.findViewById(R.id.delete_inventory);
        }
    }
}
