// Stand-in for emoji2's EmojiSpan, the span that marks one emoji in an Editable. Only its type is
// used (ThemeColors.deleteEmojis looks the spans up by class).
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

public abstract class a0_2 extends ReplacementSpan {
}
