/*
 * Plain data holder with four string fields, each read and written through its own getter and
 * setter; every field stays null until its setter is called and is stored exactly as given.
 */
package novel;

/**
 * A book in the reading history: its id, title, cover and address.
 */
public class NovelRecord {
    private String id;
    private String title;
    private String cover;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
