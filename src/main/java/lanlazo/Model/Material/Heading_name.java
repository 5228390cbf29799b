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

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterila_name() {
        return materila_name;
    }

    public void setMaterila_name(String materila_name) {
        this.materila_name = materila_name;
    }
}
