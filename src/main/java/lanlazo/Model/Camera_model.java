/*
 * Carries one camera's settings as strings, with a getter and setter for each field. Nothing is
 * parsed or checked here: flags such as cctv, vod or ptz and the port stay text, and any field
 * never set stays null.
 */
package lanlazo.Model;

/**
 * One camera of a project; the spinner shows its label.
 */
public class Camera_model {
    /**
     * Like every field here, it stays null until its setter or a field-based mapper sets it.
     */
    private String camera_id;
    private String camera;
    private String camera_type;
    private String camera_angles;
    private String cam_360;
    private String cctv;
    private String channel_1;
    private String vod;
    private String ptz;
    private String cctv_id;
    private String cctv_pwd;
    /**
     * The port is kept as text, so a caller that needs a number must parse it.
     */
    private String cctv_port;

    public String getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getCamera_type() {
        return camera_type;
    }

    public void setCamera_type(String camera_type) {
        this.camera_type = camera_type;
    }

    public String getCamera_angles() {
        return camera_angles;
    }

    public void setCamera_angles(String camera_angles) {
        this.camera_angles = camera_angles;
    }

    public String getCam_360() {
        return cam_360;
    }

    public void setCam_360(String cam_360) {
        this.cam_360 = cam_360;
    }

    public String getCctv() {
        return cctv;
    }

    public void setCctv(String cctv) {
        this.cctv = cctv;
    }

    public String getChannel_1() {
        return channel_1;
    }

    public void setChannel_1(String channel_1) {
        this.channel_1 = channel_1;
    }

    public String getVod() {
        return vod;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    public String getPtz() {
        return ptz;
    }

    public void setPtz(String ptz) {
        this.ptz = ptz;
    }

    public String getCctv_id() {
        return cctv_id;
    }

    public void setCctv_id(String cctv_id) {
        this.cctv_id = cctv_id;
    }

    public String getCctv_pwd() {
        return cctv_pwd;
    }

    public void setCctv_pwd(String cctv_pwd) {
        this.cctv_pwd = cctv_pwd;
    }

    public String getCctv_port() {
        return cctv_port;
    }

    public void setCctv_port(String cctv_port) {
        this.cctv_port = cctv_port;
    }

    @Override
    public String toString() {
        // Returns the camera field unchanged, so an unset label gives null. Views that render
        // items through toString show exactly this text.
        return camera;
    }
}
