/*
 * Works out whether Firebase data collection is on by default for one app id and keeps the answer
 * in an AtomicBoolean. A value stored in the app's preferences for that id wins. Otherwise the
 * manifest metadata key of the same name is read. True is used when neither holds a value or the
 * package lookup fails.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

import support.files.AppContextHelper;
import support.files.DrawableLoader;

public final class DataCollectionConfig
{
    public final AtomicBoolean enabled;

    public DataCollectionConfig(Context context, String appId)
    {
        Context applicationContext = context;

        if (Build.VERSION.SDK_INT >= 24)
        {
            Object lock = DrawableLoader.LOCK;
            if (!AppContextHelper.isAvailable(context))
            {
                // applicationContext is swapped only on API 24 and up when isAvailable returns
                // false, and it is used only for the manifest lookup.
                applicationContext = AppContextHelper.getContext(context);
            }
        }

        // Preferences are read through the context passed in, not applicationContext; mode 0 is
        // private.
        SharedPreferences pref = context.getSharedPreferences("com.google.firebase.common.prefs:" + appId, 0);

        boolean contains = pref.contains("firebase_data_collection_default_enabled");
        boolean flag = true;

        if (contains)
        {
            flag = pref.getBoolean("firebase_data_collection_default_enabled", true);
        }
        else
        {
            try
            {
                PackageManager manager = applicationContext.getPackageManager();

                if (manager != null )
                {
                    // 128 is PackageManager.GET_META_DATA, without which metaData is not filled.
                    ApplicationInfo info = manager.getApplicationInfo(applicationContext.getPackageName(), 128);

                    if (info != null && info.metaData != null && info.metaData.containsKey("firebase_data_collection_default_enabled"))
                    {
                        flag = info.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
            catch (android.content.pm.PackageManager.NameNotFoundException ignored)
            {
            }
        }

        this.enabled = new AtomicBoolean(flag);
    }
}
