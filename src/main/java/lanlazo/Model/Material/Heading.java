package lanlazo.Model.Material;

/**
 * One material heading of the catalogue.
 */
public class Heading {
    private String id;
    private String material_heading;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterial_heading() {
        return material_heading;
    }

    public void setMaterial_heading(String material_heading) {
        this.material_heading = material_heading;
    }
}
