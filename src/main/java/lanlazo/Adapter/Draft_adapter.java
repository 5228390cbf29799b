/*
 * Shows saved draft entries in a RecyclerView, one row per entry_model, with a formatted creation
 * time, the entry and supplier names, and the user name. Tapping a row stores an "entry->supplier"
 * heading under "Head" in the "Material" preferences, then opens Inventory with the draft's id.
 * Tapping the delete icon hands the id to the hosting context, which must implement DeleteListner.
 */
package lanlazo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.opticvyu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lanlazo.Listner.DeleteListner;
import lanlazo.Material.Inventory;
import lanlazo.Model.Material.entry_model;

public class Draft_adapter extends RecyclerView.Adapter<Draft_adapter.ViewAdpter> {
    List<entry_model> models = new ArrayList<>();
    Context mContext;
    String first;
    String last;
    SharedPreferences sp;
    SharedPreferences.Editor sed;

    public Draft_adapter(List<entry_model> models, Context mContext) {
        this.models = models;
        this.mContext = mContext;
        // The editor is made once and kept for the adapter's life; each row click reuses it to
        // write the "Head" value.
        sp=mContext.getSharedPreferences("Material",Context.MODE_PRIVATE);
        sed=sp.edit();

    }

    @Override
    public ViewAdpter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.draft,null);
        return new ViewAdpter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewAdpter holder, final int position) {
        final entry_model model=models.get(position);
        // The creation timestamp goes through Dconvert.
        holder.code.setText(Dconvert(model.getCreate_at()));
        // Entry and supplier names share one view, on two lines.
        holder.entry_name.setText(model.getEntry_name()+"\n"+model.getSupplier_name());
        holder.date.setText(model.getUserName());
        // Deletion is left to the host: mContext is cast to DeleteListner on each tap, so a
        // context that doesn't implement it throws ClassCastException.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DeleteListner)mContext).Delete(model.getId());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, Inventory.class);
                intent.putExtra("Draft_id",models.get(position).getId());
                // The heading is the entry name, "->", then the supplier name, so entry "Cement"
                // with supplier "S1" gives "Cement->S1". commit writes it synchronously, so it is
                // stored before Inventory starts.
                sed.putString("Head",models.get(position).getEntry_name()+"->"+models.get(position).getSupplier_name());
                sed.commit();
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewAdpter extends RecyclerView.ViewHolder {
        TextView entry_name,date,code;
        ImageView delete;
        public ViewAdpter(@NonNull View itemView) {
            super(itemView);
            entry_name=itemView.findViewById(R.id.entry_name);
            date=itemView.findViewById(R.id.date);
            code=itemView.findViewById(R.id.code);
            delete=itemView.findViewById(R.id.delete_draft);
        }
    }
    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, and returns it as "MM-dd-yyyy
     * HH:mm". The instant is first re-rendered in Asia/Kolkata and then read back in that same
     * zone before the final formatting.
     */
    public String Dconvert(String str)
    {
        SimpleDateFormat utc_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc_format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date UTC_date = null;
        try {
            UTC_date = utc_format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // A timestamp this pattern can't read, such as one without milliseconds, is shown as
            // it came.
            return str;
        }

        SimpleDateFormat indian_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        indian_format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        String indian_current_date = indian_format.format(UTC_date);
        Date IND_date=null;
        try {
            IND_date=indian_format.parse(indian_current_date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // No zone is set on this formatter, so the output uses the device's default zone. On a
        // device set to UTC, "2021-03-05T10:15:30.000Z" becomes "03-05-2021 10:15".
        SimpleDateFormat desiredFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
        String indianFormatter2 = desiredFormat.format(IND_date);
        Log.e("indianFormatter2: ",""+indianFormatter2);
        return indianFormatter2;
    }
}
