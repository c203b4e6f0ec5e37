package ga;

import com.elveto.forum.base.retrofit.HostManager;

/**
 * The server address the app talks to.
 */
public class HostConfig {

    /**
     * Same value as the Retrofit base url in HttpClient.
     */
    public static String getHost() {
        return HostManager.HOST;
    }
}
