/*
 * Carries one material form as Gson builds it in Inventory.Show. With no setters or constructor,
 * the fields change only through deserialisation. Edit_inventory receives the form's values as
 * extras and sends them back as form fields.
 */
package lanlazo.Model.Material;

/**
 * One material form; the fields carry the backend's JSON names.
 */
public class Inventory_forms {
    /**
     * Gson writes the private fields directly, so no setters are needed.
     */
    private String id;
    private String entry_id;
    private String material_name_id;
    private String material_heading_id;
    private String sub_heading_id;
    private String dc_no;
    private String vehicle_no;
    private String supplier_name;
    private String desc;
    /**
     * Quantity and rate are text, not numbers, so empty or non-numeric values pass through
     * unchanged.
     */
    private String quantity;
    private String rate;
    private String remark;
    private String unit;
    private String purchase_order_number;
    private String material_heading;
    private String material_name;
    private String sub_heading;

    public String getId() {
        return id;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public String getMaterial_name_id() {
        return material_name_id;
    }

    public String getMaterial_heading_id() {
        return material_heading_id;
    }

    public String getSub_heading_id() {
        return sub_heading_id;
    }

    public String getDc_no() {
        return dc_no;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
    }

    public String getUnit() {
        return unit;
    }

    public String getPurchase_order_number() {
        return purchase_order_number;
    }

    public String getMaterial_heading() {
        return material_heading;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public String getSub_heading() {
        return sub_heading;
    }
}
