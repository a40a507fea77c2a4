/*
 * Holds one theme entry's data in public mutable fields. key names the downloadable file, fileName
 * names the preview and the saved PNG, and the start and end floats give a region that
 * ThemeAdapter writes as startX:startY:endX:endY. Each constructor fills a different subset of the
 * fields and leaves the rest null or 0.
 */
package unnamed;

public final class ThemeItem {
    public String author;
    public String category;
    public String description;
    public float endX;
    public float endY;
    public String fileName;
    public String key;
    public String label;
    public String previewPath;
    public float startX;
    public float startY;

    public ThemeItem(String key, String fileName, String previewPath, String label, String category, String author, String description) {
        this.key = key;
        this.fileName = fileName;
        this.label = label;
        this.previewPath = previewPath;
        this.category = category;
        this.author = author;
        this.description = description;
    }

    public ThemeItem(String key, String fileName, float startX, float startY, float endX, float endY) {
        this.key = key;
        this.fileName = fileName;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public ThemeItem(String key, String fileName) {
        this.key = key;
        this.fileName = fileName;
    }

}
