/*
 * Gathers one-line static forwarders to platform APIs for drawables, resources, locales, job
 * scheduling, package-installer sessions and views. Each forwarder hands its arguments straight to
 * a single platform call, or performs a single cast. No state is kept, so the methods can be
 * called in any order. Each one behaves exactly as the call it wraps, including any exceptions
 * that call throws.
 */
package app.signing;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.PersistableBundle;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Thin static wrappers around platform calls.
 * */
public abstract class ApiCompat {
    /**
     * A drawable of another type throws ClassCastException; null passes through as null.
     */
    public static AnimatedVectorDrawable asAnimatedVectorDrawable(Drawable drawable) {
        return (AnimatedVectorDrawable)drawable;
    }

    public static Drawable newDrawable(Drawable.ConstantState constantState, Resources res, Resources.Theme theme) {
        return constantState.newDrawable(res, theme);
    }

    public static VectorDrawable asVectorDrawable(Drawable drawable) {
        return (VectorDrawable)drawable;
    }

    /**
     * Intended for the object returned by a system-service lookup; any other type throws
     * ClassCastException.
     */
    public static JobScheduler asJobScheduler(Object javaObject) {
        return (JobScheduler)javaObject;
    }

    /**
     * Paired with toLanguageTag to convert between IETF BCP 47 tags and Locale objects.
     */
    public static Locale forLanguageTag(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }

    public static String getAppPackageName(PackageInstaller.SessionInfo info) {
        return info.getAppPackageName();
    }

    public static void cancel(JobScheduler jobScheduler, int jobId) {
        jobScheduler.cancel(jobId);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }

    public static Drawable getDrawableForDensity(Resources res, int id, int density, Resources.Theme theme) {
        return res.getDrawableForDensity(id, density, theme);
    }

    public static Resources getResources(Resources.Theme theme) {
        return theme.getResources();
    }

    public static void stop(AnimatedVectorDrawable drawable) {
        drawable.stop();
    }

    public static boolean isRunning(AnimatedVectorDrawable drawable) {
        return drawable.isRunning();
    }

    /**
     * Because instanceof is false for null, a null drawable gives false rather than throwing.
     */
    public static boolean isRippleDrawable(Drawable drawable) {
        return drawable instanceof RippleDrawable;
    }

    public static PackageInstaller getPackageInstaller(PackageManager pm) {
        return pm.getPackageInstaller();
    }

    public static void start(AnimatedVectorDrawable drawable) {
        drawable.start();
    }

    public static int getChangingConfigurations(TypedArray typedArray) {
        return typedArray.getChangingConfigurations();
    }

    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }

    /**
     * Parsing errors from the drawable's inflate come back to the caller unchanged as IOException
     * or XmlPullParserException.
     */
    public static void inflate(Drawable drawable, Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        drawable.inflate(res, parser, attrs, theme);
    }

    public static Drawable createFromXmlInner(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        return Drawable.createFromXmlInner(res, parser, attrs, theme);
    }

    /**
     * Reads only the "action" key, and gives null when the bundle has no mapping for it.
     */
    public static String getString(PersistableBundle bundle) {
        return bundle.getString("action");
    }

    public static int getType(TypedArray typedArray, int index) {
        return typedArray.getType(index);
    }

    /**
     * Returns a raw List; its elements can be cast with asSessionInfo.
     */
    public static List getAllSessions(PackageInstaller packageInstaller) {
        return packageInstaller.getAllSessions();
    }

    /**
     * Passes the touch point on so the view's background drawable can move its hotspot.
     */
    public static void drawableHotspotChanged(View view, float x, float y) {
        view.drawableHotspotChanged(x, y);
    }

    public static PackageInstaller.SessionInfo asSessionInfo(Object javaObject) {
        return (PackageInstaller.SessionInfo)javaObject;
    }

    public static File getNoBackupFilesDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
