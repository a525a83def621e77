// Stand-in for androidx core's FontResourcesParserCompat.FontFamilyFilesResourceEntry: the font
// files of an XML font family.
package privodex;

public class FontFamily {
    public final FontEntry[] entries;

    public FontFamily(FontEntry[] entries) {
        this.entries = entries;
    }
}
