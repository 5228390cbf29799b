package lanlazo.Model.Material;

/**
 * One material sub-heading of the catalogue.
 */
public class Sub_heading {
    private String id;
    private String subheading;

    public String getId() {
        return id;
    }

    public String getSubheading() {
        return subheading;
    }
}
