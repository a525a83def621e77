/*
 * Reacts to the help page's menu items and header buttons. About pushes the about page, privacy
 * policy opens a web page in another app, back returns to the top page, and the menu button opens
 * the owner's popup menu.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import menu2.MenuItemListener;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

public final class MainMenuHandler implements ComponentListener, MenuItemListener {
    public MainMenuHandler(HelpPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int id) {
        if (id == R.id.menu_about) {
            ((MainActivity) this.owner.colors).pushPage(new PageEntry("AboutPage", null));
        } else if (id == R.id.menu_privacy_policy) {
            // Any failure to start the viewing activity, such as no installed app able to open the
            // page, is swallowed, and the choice then does nothing.
            try {
                Uri url = Uri.parse("http://vendor.example/privacy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                this.owner.host.activity.startActivity(intent);
            } catch (Exception ignored) {
                // ignored
            }
        }
    }

    @Override
    public void onComponentClick(Component comp) {
        if (((BaseComponent) comp).id == R.id.button_back) {
            ((MainActivity) this.owner.colors).showTopPage();
        } else if (((BaseComponent) comp).id == R.id.button_menu) {
            // The menu is anchored at the owner's right edge, 48 dp below its top, and is given
            // the owner's size.
            float ypos = this.owner.getTop() + this.owner.host.dpToPx(48.0f);
            this.owner.menu.showAt(this.owner.host.activity, this.owner.getRight(), ypos, this.owner.getWidth(), this.owner.getHeight());
        }
    }

    public final HelpPageView owner;
}
