// Stand-in for emoji2's EmojiTextViewHelper implementation for API 19 and up (the emoji2 role of
// app.draw.TypedHolder, kind 13): it keeps the TextView whose text it would process.
package text;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
