package lanlazo.Model;

/**
 * Status row of one camera; status is the minutes since its last image.
 */
public class Camera_info_model {
    private String camera;
    private String last_image;
    private String status;

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getLast_image() {
        return last_image;
    }

    public void setLast_image(String last_image) {
        this.last_image = last_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
