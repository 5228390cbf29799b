/*
 * Lists inventory form items by material name in a RecyclerView. Tapping a row copies the item's
 * fields into Edit_inventory extras keyed by string resources. It also stores a
 * "material->supplier" heading under "Head" in the "Material" preferences, then opens the editor
 * without closing this screen. Draft_adapter writes its own entry-based heading to the same "Head"
 * key, so the stored value comes from whichever row was tapped last.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.opticvyu.R;

import java.util.List;

import lanlazo.Material.Edit_inventory;
import lanlazo.Model.Material.Inventory_forms;

public class Material_data_adpter extends RecyclerView.Adapter<Material_data_adpter.ViewHolder> {
    /**
     * The caller's list is held by reference; the adapter never adds or removes items itself.
     */
    List<Inventory_forms> mForms_data_before_sumbits;
    Context mContext;
    SharedPreferences sp;
    SharedPreferences.Editor sed;

    public Material_data_adpter(Context mContext, List<Inventory_forms> mForms_data_before_sumbits) {
        this.mContext=mContext;
        this.mForms_data_before_sumbits = mForms_data_before_sumbits;
        sp=mContext.getSharedPreferences("Material",Context.MODE_PRIVATE);
        // One editor is made here and reused for every click's write.
        sed=sp.edit();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.material_data_adapter,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Inventory_forms inventory_forms=mForms_data_before_sumbits.get(position);
        // Only the material name is shown; the other fields travel with the click.
        holder.form_data.setText(inventory_forms.getMaterial_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, Edit_inventory.class);
                // Fifteen fields are sent. Unlike Entry_adapter, no unit or purchase order number
                // extras are added, so Edit_inventory won't find those extras when it is opened
                // from here.
                intent.putExtra(mContext.getString(R.string.id),mForms_data_before_sumbits.get(position).getId());
                intent.putExtra(mContext.getString(R.string.entry_id),mForms_data_before_sumbits.get(position).getEntry_id());
                intent.putExtra(mContext.getString(R.string.material_name_id),mForms_data_before_sumbits.get(position).getMaterial_name_id());
                intent.putExtra(mContext.getString(R.string.material_heading_id),mForms_data_before_sumbits.get(position).getMaterial_heading_id());
                intent.putExtra(mContext.getString(R.string.sub_heading_id),mForms_data_before_sumbits.get(position).getSub_heading_id());
                intent.putExtra(mContext.getString(R.string.dc_no),mForms_data_before_sumbits.get(position).getDc_no());
                intent.putExtra(mContext.getString(R.string.vehicle_no),mForms_data_before_sumbits.get(position).getVehicle_no());
                intent.putExtra(mContext.getString(R.string.supplier_name),mForms_data_before_sumbits.get(position).getSupplier_name());
                intent.putExtra(mContext.getString(R.string.Description),mForms_data_before_sumbits.get(position).getDesc());
                intent.putExtra(mContext.getString(R.string.quantity),mForms_data_before_sumbits.get(position).getQuantity());
                intent.putExtra(mContext.getString(R.string.rate),mForms_data_before_sumbits.get(position).getRate());
                intent.putExtra(mContext.getString(R.string.Remark),mForms_data_before_sumbits.get(position).getRemark());
                intent.putExtra(mContext.getString(R.string.material_heading),mForms_data_before_sumbits.get(position).getMaterial_heading());
                intent.putExtra(mContext.getString(R.string.material_name),mForms_data_before_sumbits.get(position).getMaterial_name());
                intent.putExtra(mContext.getString(R.string.sub_heading),mForms_data_before_sumbits.get(position).getSub_heading());
                // The heading is the material name, "->", then the supplier name, so "Sand" and
                // "S1" give "Sand->S1". commit writes it synchronously before the editor starts.
                sed.putString("Head",mForms_data_before_sumbits.get(position).getMaterial_name()+"->"+mForms_data_before_sumbits.get(position).getSupplier_name());
                sed.commit();
                // The current screen stays open, so going back from Edit_inventory returns to this
                // list.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mForms_data_before_sumbits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView form_data;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            form_data=itemView.findViewById(R.id.form_data);
        }
    }
}
