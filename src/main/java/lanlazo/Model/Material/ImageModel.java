package lanlazo.Model.Material;

/**
 * One picked photo, by its path or content URI.
 */
public class ImageModel {
    private String imagepath;

    public ImageModel(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getImagepath() {
        return imagepath;
    }
}
