// Stand-in for emoji2's EmojiCompat: i is its shared lock, e() starts loading the emoji font
// (the stand-in has none to load).
package androidx.emoji2.text;

public class n_2 {
    public static final Object i = new Object();
    public volatile boolean loaded;

    public void e() {
        synchronized (i) {
            loaded = true;
        }
    }
}
