// Stand-in for androidx core's FontResourcesParserCompat.FontFileResourceEntry: one font file of
// an XML font family.
package privodex;

public class FontEntry {
    public final String fileName;
    public final int weight;
    public final boolean italic;
    public final int resourceId;

    public FontEntry(String fileName, int weight, boolean italic, int resourceId) {
        this.fileName = fileName;
        this.weight = weight;
        this.italic = italic;
        this.resourceId = resourceId;
    }
}
