/*
 * Responds when an export or message finishes: it hides the progress layer, refreshes the owning
 * locations list and shows the given message with a duration argument of 5000. Kinds 0 and 1
 * reload records through the view. Any other kind reloads them for the view's stored latitude and
 * longitude and installs a new adapter.
 */
package app.ui2;

import com.cytera.gpstest.MainActivity;

import app.dialog.RadialMenu;
import app.export.ExportCallback;
import app.export.MessageSink;

public final class MessageHandler implements MessageSink, ExportCallback {
   public final int kind;
   public final LocationsView owner;
   public final RadialMenu progressHandle;

   public MessageHandler(LocationsView locationsView, RadialMenu progressLayer, int which) {
      this.kind = which;
      this.owner = locationsView;
      this.progressHandle = progressLayer;
   }

   @Override
   public final void onExportFinished(String message) {
      switch(this.kind) {
      case 0: {
         LocationsView this_ = this.owner;
         RadialMenu progressView = this.progressHandle;
         progressView.hide();
         this_.reloadRecords();
         ((MainActivity) this_.hostRef).showMessage(message, 5000);
         return;
      }
      case 1: {
         LocationsView this_ = this.owner;
         RadialMenu progressView = this.progressHandle;
         progressView.hide();
         this_.reloadRecords();
         ((MainActivity) this_.hostRef).showMessage(message, 5000);
         return;
      }
      default: {
         LocationsView this_ = this.owner;
         RadialMenu progressView = this.progressHandle;
         progressView.hide();
         // The adapter is rebuilt after reloading so that the list shows the new records.
         this_.records = this_.loadRecords(this_.latitude, this_.longitude);
         this_.listView.setAdapter(this_.createAdapter());
         ((MainActivity) this_.hostRef).showMessage(message, 5000);
      }
      }
   }
}
