package lanlazo.Model;

/**
 * One favourite image: capture time, time it was added and the image resource.
 */
public class Favourite_model {
    private String captuureTime;
    private String addesTime;
    private int imge;

    public Favourite_model(String captuureTime, String addesTime, int imge) {
        this.captuureTime = captuureTime;
        this.addesTime = addesTime;
        this.imge = imge;
    }

    public String getCaptuureTime() {
        return captuureTime;
    }

    public String getAddesTime() {
        return addesTime;
    }

    public int getImge() {
        return imge;
    }
}
