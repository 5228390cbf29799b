package lanlazo.Model.Material;

/**
 * One material form; the fields carry the backend's JSON names.
 */
public class Inventory_forms {
    private String id;
    private String entry_id;
    private String material_name_id;
    private String material_heading_id;
    private String sub_heading_id;
    private String dc_no;
    private String vehicle_no;
    private String supplier_name;
    private String desc;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public void setEntry_id(String entry_id) {
        this.entry_id = entry_id;
    }

    public String getMaterial_name_id() {
        return material_name_id;
    }

    public void setMaterial_name_id(String material_name_id) {
        this.material_name_id = material_name_id;
    }

    public String getMaterial_heading_id() {
        return material_heading_id;
    }

    public void setMaterial_heading_id(String material_heading_id) {
        this.material_heading_id = material_heading_id;
    }

    public String getSub_heading_id() {
        return sub_heading_id;
    }

    public void setSub_heading_id(String sub_heading_id) {
        this.sub_heading_id = sub_heading_id;
    }

    public String getDc_no() {
        return dc_no;
    }

    public void setDc_no(String dc_no) {
        this.dc_no = dc_no;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPurchase_order_number() {
        return purchase_order_number;
    }

    public void setPurchase_order_number(String purchase_order_number) {
        this.purchase_order_number = purchase_order_number;
    }

    public String getMaterial_heading() {
        return material_heading;
    }

    public void setMaterial_heading(String material_heading) {
        this.material_heading = material_heading;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public void setMaterial_name(String material_name) {
        this.material_name = material_name;
    }

    public String getSub_heading() {
        return sub_heading;
    }

    public void setSub_heading(String sub_heading) {
        this.sub_heading = sub_heading;
    }
}
