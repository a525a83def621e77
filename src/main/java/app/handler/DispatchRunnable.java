/*
 * Bundles many small deferred actions into a single Runnable: the kind fixed at construction picks
 * a branch in run, and target is cast to the type that branch expects, so a mismatched pair fails
 * with ClassCastException only when run executes. Most branches act once and return. The scroll
 * branch reposts this same instance for the next animation frame until its ramp ends, and the
 * radial menu branch reposts the menu's hide task every 100 ms. Any kind not handled explicitly,
 * including 4, falls to the default branch and refreshes a StateHolder.
 */
package app.handler;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.measurement.internal.zzaq;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.measurement.internal.zzjw;
import com.google.android.gms.tasks.OnCanceledListener;

import app.chart.IconButton;
import app.dialog.BubbleView;
import app.dialog.RadialMenu;
import app.bridge.BackgroundEvent;
import app.bridge.EngagementTracker;
import app.ui.FaceRenderer;
import app.ui.MenuBuilderImpl;
import app.ui2.LocationDetailsView;
import app.util.GpsUtils;

import app.compat.PageRequest;
import app.compat.RowLabels;

import zh.cytera.gpstesu.R;

import java.util.WeakHashMap;

import l0.g_2;
import l0.n_2;
import l0.o_2;

/**
 * Runs one of several deferred actions on {@code target}, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int k = kind;
        // Only the background-event branch clears this; in the scroll branch it is still true, so
        // that branch's ternary reduces to the plain time check.
        boolean flag = true;
        switch (k) {
            case 0:
                ContainerDrawable drawable = (ContainerDrawable) target;
                drawable.animate(true);
                drawable.invalidateSelf();
                return;
            case 1:
                FaceRenderer face = (FaceRenderer) target;
                // The stored runnable is cleared before the state refresh, so drawableStateChanged
                // runs with no pending runnable recorded.
                face.pendingRunnable = null;
                face.drawableStateChanged();
                return;
            case 2:
                ActionMenuView menuView = ((Toolbar) target).a;
                // Shows the overflow only when both the menu view and its menu exist; otherwise
                // this branch does nothing.
                if (menuView != null) {
                    MenuBuilderImpl menu = menuView.s;
                    if (menu != null) {
                        menu.showOverflowMenu();
                    }
                }
                return;
            case 3:
                // One auto-scroll step; reschedules itself while scrolling continues.
                app.scroll.SettingsPage page = (app.scroll.SettingsPage) target;
                if (page.animating) {
                    // A fresh start restarts the ramp clock: stopTime -1 means no stop is set, and
                    // deltaTime is seeded with the start time so the first step measures elapsed
                    // time from it.
                    if (page.needsReset) {
                        page.needsReset = false;
                        app.scroll.ScrollRamp scroller = page.scroller;
                        scroller.getClass();
                        long now = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = now;
                        scroller.stopValue = 0.5F;
                    }
                    app.scroll.ScrollRamp scroller = page.scroller;
                    // Continues while no stop time is set or the clock is still within the
                    // ramp-down window after it, and the page still wants to animate; otherwise
                    // the animating flag is cleared and nothing is reposted, ending the loop.
                    if ((scroller.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.effectiveRampDown ? true : !flag) && page.shouldAnimate()) {
                        // An ACTION_CANCEL event (action 3) is sent once to the target view so
                        // touch handling already in progress there ends before scrolling starts.
                        if (page.needsCancel) {
                            page.needsCancel = false;
                            long uptime;
                            long downTime = uptime = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptime, downTime, 3, 0.0F, 0.0F, 0);
                            page.target.onTouchEvent(event);
                            event.recycle();
                        }
                        // deltaTime is 0 only if the ramp was never started, which would make
                        // elapsed the whole clock value.
                        if (scroller.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float progress = scroller.getValueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        // Scales elapsed time by 4p - 4p², which is 0 at p = 0 and p = 1 and peaks
                        // at 1 for p = 0.5; e.g. 16 ms elapsed, p = 0.5 and targetVelocityY 0.5
                        // give a delta of 8, truncated by the int cast.
                        int delta = (int) (elapsed * (progress * 4.0F + -4.0F * progress * progress) * scroller.targetVelocityY);
                        int sdkInt = Build.VERSION.SDK_INT;
                        ListView list = page.listView;
                        if (sdkInt >= 19) {
                            app.scroll.ListScroll.scrollListBy(list, delta);
                        } else {
                            int firstVisiblePosition = list.getFirstVisiblePosition();
                            if (firstVisiblePosition != -1) {
                                View childAt = list.getChildAt(0);
                                if (childAt != null) {
                                    list.setSelectionFromTop(firstVisiblePosition, childAt.getTop() - delta);
                                }
                            }
                        }
                        View view = page.target;
                        WeakHashMap pageMap = PageRequest.viewMap;
                        // Reposts this same runnable for the next animation frame, which keeps the
                        // scroll loop going.
                        RowLabels.postOnAnimation(view, this);
                    } else {
                        page.animating = false;
                    }
                }
                return;
            case 5:
                ProcessLifecycleOwner registry = (ProcessLifecycleOwner) target;
                if (registry.b == 0) {
                    registry.c = true;
                    registry.f.o(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                // This check needs the value the first branch sets to true, so this path never
                // dispatches ON_STOP unless that pause step has been recorded at some point.
                if (registry.a == 0 && registry.c) {
                    registry.f.o(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    registry.d = true;
                }
                return;
            case 6:
                n_2 ctx = (n_2) target;
                // Clears the client's service and reports the shared result m twice: once as an
                // event passed to sender, then to notifySetupResult.
                ctx.client.a = 0;
                ctx.client.service = null;
                v_2 sender = ctx.client.f;
                g_2 message = o_2.m;
                sender.s(GpsUtils.billingFailureEvent(24, 6, message));
                ctx.notifySetupResult(message);
                return;
            case 7:
                LocationDetailsView view;
                // Builds a message bubble with close and undo buttons, routes short presses to a
                // listener built from this runnable and the bubble, and shows it sized to the
                // view.
                BubbleView bubble = new BubbleView((view = (LocationDetailsView) target).host, view.theme.shadowStyle, view.getContext().getString(R.string.msg_one_record_deleted));
                IconButton closeButton;
                IconButton closeButton1 = closeButton = new IconButton(view.host.context, view.theme.pressureTracker, R.id.button_close, R.drawable.img_close_small, false);
                bubble.items.add(closeButton1);
                IconButton undoButton = new IconButton(view.host.context, view.theme.pressureTracker, R.id.button_undo, R.drawable.img_undo_small, false);
                bubble.items.add(undoButton);
                bubble.setOnShortPressListener(new v_2(this, bubble, 15));
                bubble.show(view.host.activity, view.getWidth(), view.getHeight(), 5000);
                return;
            case 8:
                ((BubbleView) target).dismiss();
                return;
            case 9:
                RadialMenu menu = (RadialMenu) target;
                int defaultIndex = RadialMenu.defaultIndex;
                menu.getClass();
                // highlightOffset cycles through 0..7: from 7 it increments to 8 and is reset to
                // 0, and the menu is redrawn on every tick.
                menu.elapsedTime = System.currentTimeMillis() - menu.startTime;
                int offset = ++menu.highlightOffset;
                menu.settings.getClass();
                if (offset >= 8) {
                    menu.highlightOffset = 0;
                }
                menu.invalidate();
                // Once dismissing and more than 600 ms past startTime, the hide task is cancelled
                // and the menu detaches from its parent if still attached; otherwise the hide task
                // is posted again after 100 ms.
                if (menu.dismissing && menu.elapsedTime > 600L) {
                    menu.handler.removeCallbacks(menu.hideTask);
                    ViewGroup parent = (ViewGroup) menu.getParent();
                    if (parent != null) {
                        parent.removeView(menu);
                    }
                } else {
                    menu.handler.postDelayed(menu.hideTask, 100L);
                }
                return;
            case 10:
                // Only Exception is caught and logged, so an Error thrown by the wrapped task
                // still propagates out of run.
                try {
                    ((Runnable) target).run();
                } catch (Exception e) {
                    GpsUtils.logError("Executor", "Background execution failure.", e);
                }
                return;
            case 11:
                // Logs the move to the background, sets a stored flag when one config check
                // passes, and unless another check passes, cancels the engagement tracker's
                // pending task and logs engagement; "_ab" is then always sent with the captured
                // timestamp, the bundle and "auto".
                BackgroundEvent op = (BackgroundEvent) target;
                c1_2 gms = op.tracker;
                long timestamp = op.timestamp;
                ((zzjw) gms.b).b();
                ((zzjw) gms.b).s().m.c("Application going to the background");
                if (((zzjw) gms.b).f().p(null, zzaq.C0)) {
                    ((zzjw) gms.b).e().w.a(true);
                }
                Bundle bundle = new Bundle();
                if (!((zzjw) gms.b).f().x()) {
                    EngagementTracker session = ((zzjw) gms.b).e;
                    long eventTime = op.eventTime;
                    session.pendingTask.cancel();
                    if (((zzjw) gms.b).f().p(null, zzaq.r0)) {
                        EngagementTracker session2 = ((zzjw) gms.b).e;
                        // Time since the previous event goes into the bundle as "_et" and
                        // lastEventTime advances to this event; e.g. a last time of 5000 and an
                        // event at 7500 give 2500.
                        long elapsed = eventTime - session2.lastEventTime;
                        session2.lastEventTime = eventTime;
                        bundle.putLong("_et", elapsed);
                        zzin.A(((zzjw) gms.b).p().w(true), bundle, true);
                    } else {
                        // flag reaches logEngagement as false only when this config check fails.
                        flag = false;
                    }
                    ((zzjw) gms.b).e.logEngagement(false, flag, eventTime);
                }
                ((zzjw) gms.b).j().w(timestamp, bundle, "auto", "_ab");
                return;
            case 12:
                cancelListener();
                return;
            default:
                app.state.StateHolder holder = (app.state.StateHolder) target;
                Object value = app.state.StateHolder.lock;
                holder.refresh(false);
                return;
        }
    }

    /**
     * Invokes the holder's listener, if one is set, while holding the holder's lock, so onCanceled
     * runs inside that synchronized block.
     */
    private final void cancelListener() {
        synchronized (((app.tasks.CanceledListenerHolder) target).lock) {
            Object first;
            if ((OnCanceledListener) ((app.tasks.CanceledListenerHolder) (first = target)).listener != null) {
                ((OnCanceledListener) ((app.tasks.CanceledListenerHolder) first).listener).onCanceled();
            }
        }
    }
}
