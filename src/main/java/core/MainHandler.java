package core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytera.gpstest.MainActivity;

/**
 * MainActivity's message queue on the main looper: 1 (posted 5 s after the start, once the remote
 * config has had time to arrive) shows the sale badge, 2 goes back a page, 3 shows the message held
 * in the data, 6 rebuilds the current page.
 */
public final class MainHandler extends Handler {
    public final MainActivity activity;

    public MainHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.updateSaleBadge(activity.currentView);
                break;
            case 2:
                activity.showTopPage();
                break;
            case 3:
                Bundle data = message.getData();
                activity.showMessage(data.getString("message"), data.getInt("duration"));
                break;
            case 6:
                activity.showPage(activity.navigator.current());
                break;
            default:
                break;
        }
    }
}
