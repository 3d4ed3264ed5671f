// Stand-in for the radio service's Audio item of the uicompotent library (not served): a station
// to play, with its id, name and stream address.
package general.smart.uicompotent.radioservice;

import java.io.Serializable;

public class Audio implements Serializable {
    private final int id;
    private final String name;
    private final String url;

    public Audio(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
