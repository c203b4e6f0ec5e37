package tagevent;

/**
 * Posted when a home tab is tapped again; the column whose tag view carries this tag refreshes.
 */
public class TagEvent {
    private final Object tag;

    /**
     * The tag is kept exactly as given, null included. Receivers do the matching themselves.
     */
    public TagEvent(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
