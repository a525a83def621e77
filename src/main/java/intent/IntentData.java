package intent;

import android.content.Intent;

/**
 * The intent the activity was started with.
 */
public final class IntentData {
    public final Intent intent;

    public IntentData(Intent intent) {
        this.intent = intent;
    }
}
