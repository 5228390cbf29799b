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

    public String getMaterial_heading() {
        return material_heading;
    }
}
