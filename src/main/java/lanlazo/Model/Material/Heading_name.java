package lanlazo.Model.Material;

/**
 * One material name of the catalogue.
 */
public class Heading_name {
    private String id;
    private String materila_name;

    public String getId() {
        return id;
    }

    public String getMaterila_name() {
        return materila_name;
    }
}
