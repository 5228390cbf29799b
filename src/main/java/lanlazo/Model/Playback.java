/*
 * Holds one chunk's id, url and start time as strings. chunk_id can be set but has no getter.
 */
package lanlazo.Model;

/**
 * One archived video chunk of a camera.
 */
public class Playback {
    private String chunk_id;
    private String url;
    /**
     * The start time is kept as text, unparsed.
     */
    private String started_at;

    public void setChunk_id(String chunk_id) {
        this.chunk_id = chunk_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }
}
