/*
 * Acts when an animation ends. Action 0 marks each selected location record as deleted in the
 * stored locations file, reloads the list and reports how many were deleted. Any other action only
 * reloads the list. On an error it closes the file and shows the exception message.
 */
package app.ui2;

import android.view.animation.Animation;

import com.cytera.gpstest.MainActivity;
import dbf.DbfFile;

import java.util.ArrayList;

public final class SaveLocationsListener implements Animation.AnimationListener {
    public final int action;
    public final LocationsView owner;

    public SaveLocationsListener(LocationsView view, int action) {
        this.action = action;
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.action) {
            case 0: {
                LocationsView view = this.owner;
                DbfFile file = null;
                try {
                    file = new DbfFile();
                    file.open(view.host.appDataPath + "MyLocations.dbf", "rws");
                    ArrayList<Integer> items = view.selectedIds;
                    // Selected ids are used directly as record positions; each record is read,
                    // flagged and written back in place.
                    for (Integer posInt : items) {
                        long pos = (long) posInt.intValue();
                        file.readRecord(pos);
                        // Mark the record as deleted
                        if (file.recordBuffer != null) {
                            file.recordBuffer[0] = '*';
                        }
                        file.updateRecord(pos);
                    }
                    file.close();
                    // Clearing the reference after closing keeps the catch block from closing the
                    // file a second time if reloading or showing the message throws.
                    file = null;
                    view.reloadRecords();
                    view.showDeletedMessage(items.size());
                    return;
                } catch (Exception e) {
                    // Errors from closing are swallowed so that the original error is the message
                    // shown.
                    if (file != null) {
                        try {
                            file.close();
                        } catch (Exception closeError) {
                        }
                    }
                    ((MainActivity) view.hostRef).showMessage(e.getMessage(), 0);
                    return;
                }
            }
            default: {
                this.owner.reloadRecords();
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
