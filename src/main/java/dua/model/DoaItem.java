package dua.model;

/**
 * One entry of the dua list: its icon, title and short description.
 */
public class DoaItem {
    /**
     * A drawable resource id, passed to setImageResource.
     */
    public final int image;
    public final String title;
    public final String description;

    public DoaItem(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }
}
