package lanlazo.Model;

/**
 * One archived image: its id and capture time.
 */
public class TimeShow_pozo {
    private String imageID;
    private String time;

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
