package app.model;

/**
 * An order that the pay SDK keeps (app.carrier.config.SessionManager): its id (version), product (summary),
 * pay type (category), title (language), notify address (url), signature (author) and time (date).
 */
public class ProfileData {
    private final String version;
    private final String summary;
    private final String category;
    private final String language;
    private final String url;
    private final String author;
    private final String date;

    public ProfileData(String version, String summary, String category, String language, String url,
                       String author, String date) {
        this.version = version;
        this.summary = summary;
        this.category = category;
        this.language = language;
        this.url = url;
        this.author = author;
        this.date = date;
    }

    public String getVersion() {
        return version;
    }

    public String getSummary() {
        return summary;
    }

    public String getCategory() {
        return category;
    }

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }
}
