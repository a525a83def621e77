// Stand-in for androidx core's FontsContractCompat.FontInfo: one font from a font provider.
package privodex;

import android.net.Uri;

public class FontProviderEntry {
    public final Uri uri;
    public final int weight;
    public final boolean italic;

    public FontProviderEntry(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
