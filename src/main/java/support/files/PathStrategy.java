/*
 * Maps a content URI of the form /tag/path to a file under the root registered in roots for that
 * tag. It resolves the file to its canonical path and refuses any result outside that root.
 */
package support.files;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class PathStrategy {
    public final String authority;
    public final HashMap roots = new HashMap();

    public PathStrategy(String authority) {
        this.authority = authority;
    }

    public final File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        // The tag ends at the first slash after the leading one; for example, /cache/img%2Fa.png
        // decodes to tag cache and file img/a.png. Without a second slash the index is -1 and
        // substring throws.
        int splitIndex = path.indexOf('/', 1);
        String tag  = Uri.decode(path.substring(1, splitIndex));
        String file = Uri.decode(path.substring(splitIndex + 1));

        File root = (File) roots.get(tag);
        if (root == null) {
            throw new IllegalArgumentException(
                    "Unable to find configured root for " + uri);
        }

        File target = new File(root, file);
        try {
            target = target.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(
                    "Failed to resolve canonical path for " + target);
        }

        // Reject paths that leave the root once resolved
        if (!target.getPath().startsWith(root.getPath())) {
            throw new SecurityException(
                    "Resolved path jumped beyond configured root");
        }

        return target;
    }
}
