// Stand-in for emoji2's FontRequestEmojiCompatConfig loader as its font observer sees it: c()
// retries the font load after the provider's data changed.
package androidx.emoji2.text;

public class v_2 {
    public int retries;

    public void c() {
        retries++;
    }
}
