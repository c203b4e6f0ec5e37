package route;

/**
 * Route names that the libraries need from the app, such as the forum plate page.
 */
public class RouteConfig {
    public static final RouteConfig INSTANCE = new RouteConfig();

    /**
     * null until setForumPlateName runs.
     */
    private String forumPlateName;

    public void setForumPlateName(String forumPlateName) {
        this.forumPlateName = forumPlateName;
    }
}
