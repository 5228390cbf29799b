package lanlazo.Model;

/**
 * One image of the dashboard's timeline: its URL and its caption.
 */
public class TimeLine {
    private String url;
    private String name;

    public TimeLine(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
