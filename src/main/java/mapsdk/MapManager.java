package mapsdk;

import android.content.Context;

/**
 * Stand-in for the map SDK (Baidu or Gaode), which is not served: it keeps the context and the
 * API key that the map is started with.
 */
public class MapManager {
    private static final MapManager INSTANCE = new MapManager();
    private Context context;
    private String apiKey;

    public static MapManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only keeps the values; a second call replaces them.
     */
    public void init(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }
}
