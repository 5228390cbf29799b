/*
 * Carries one draft as Gson builds it in Inventory.Show; it has no setters.
 */
package lanlazo.Model.Material;

import com.google.gson.annotations.SerializedName;

/**
 * One draft entry of the material inventory.
 */
public class entry_model {
    private String id;
    private String entry_name;
    private String supplier_name;
    private String create_at;
    /**
     * Maps the JSON key user_name onto this camel-case field. The other fields already match their
     * keys.
     */
    @SerializedName("user_name")
    private String userName;

    public String getId() {
        return id;
    }

    public String getEntry_name() {
        return entry_name;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getUserName() {
        return userName;
    }
}
