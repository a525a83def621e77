/*
 * Runs the app's Play Billing session around one client built in the constructor. The constructor
 * calls connect, which either binds the Play Store billing service or reports a failure to
 * onSetupFinished. Only a result whose b is 0 goes on to queryProductDetails and queryPurchases.
 * Later purchase updates arrive in onPurchasesUpdated, which, depending on the result code,
 * reconnects, reloads owned purchases, hands the list to handlePurchases or posts a message to the
 * listener's MainActivity. The two purchase methods read productMap, so they return false until it
 * holds an entry for their key.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import app.draw.TypedHolder;
import app.util.GpsUtils;

import com.android.billingclient.api.Purchase;
import com.cytera.gpstest.MainActivity;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.play_billing.c1_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import app.ui.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import l0.a_2;
import l0.b_2;
import l0.c_2;
import l0.g_2;
import l0.j_2;
import l0.k_2;
import l0.l_2;
import l0.n_2;
import l0.o_2;
import l0.q_2;
import l0.r_2;

import org.json.JSONObject;

/**
 * Wraps one Play Billing client for the app. It fetches the product details and owned purchases,
 * starts the purchase flows, and checks and acknowledges purchases, reporting results through the
 * listener.
 */
public final class BillingManager {

    /**
     * The listener may be null, and every use here checks for null first. Its value must be a
     * MainActivity, because messages are posted through that cast.
     */
    public final TypedHolder listener;
    public final b_2 billingClient;
    /**
     * Maps product id strings such as loyalty.upgrade to j_2 entries. It is a raw HashMap, so
     * values are cast when read.
     */
    public final HashMap productMap;
    public int retryCount;
    public int pendingState;

    /**
     * The listener is stored before the null check, and connect runs inside the constructor, so
     * setup begins as soon as the object exists. A null activity throws IllegalArgumentException
     * and no client is built.
     */
    public BillingManager(Activity activity, TypedHolder typedHolder) {
        listener = typedHolder;
        if (activity != null) {
            billingClient = new b_2(activity, this);
            productMap = new HashMap();
            connect();
            return;
        }
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    /**
     * Returns true as soon as the params are handed to billingClient.b, not when a purchase
     * completes. False only means productMap has no loyalty.upgrade entry.
     */
    public final boolean purchaseLoyaltyUpgrade(MainActivity activity) {
        HashMap hashMap = productMap;
        if (hashMap.get("loyalty.upgrade") != null) {
            ArrayList arrayList = new ArrayList();
            v_2 builder = new v_2(8, (byte[]) null);
            j_2 productDetails = (j_2) hashMap.get("loyalty.upgrade");
            productDetails.getClass();
            builder.m(productDetails);
            arrayList.add(builder.a());
            c_2 paramsBuilder = new c_2();
            paramsBuilder.a = new ArrayList(arrayList);
            billingClient.b(activity, paramsBuilder.a());
            return true;
        }
        return false;
    }

    /**
     * Same steps as purchaseLoyaltyUpgrade, keyed on trial.upgrade.
     */
    public final boolean purchaseTrialUpgrade(MainActivity activity) {
        HashMap hashMap = productMap;
        if (hashMap.get("trial.upgrade") != null) {
            ArrayList arrayList = new ArrayList();
            v_2 builder = new v_2(8, (byte[]) null);
            j_2 productDetails = (j_2) hashMap.get("trial.upgrade");
            productDetails.getClass();
            builder.m(productDetails);
            arrayList.add(builder.a());
            c_2 paramsBuilder = new c_2();
            paramsBuilder.a = new ArrayList(arrayList);
            billingClient.b(activity, paramsBuilder.a());
            return true;
        }
        return false;
    }

    /**
     * Does nothing when billingClient.a() already returns true. Otherwise client.a picks the
     * branch: 1 and 3 stop early, each with its own failure result, and any other value starts a
     * new bind.
     */
    public final void connect() {
        if (!billingClient.a()) {
            b_2 client = this.billingClient;
            if (client.a()) {
                zzb.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.f.t(GpsUtils.billingSuccessEvent(6));
                onSetupFinished(o_2.i);
            } else {
                // Failure reason reported when the billing service cannot be bound
                int reason = 1;
                if (client.a == 1) {
                    zzb.e("BillingClient", "Client is already in the process of connecting to billing service.");
                    v_2 logger = client.f;
                    g_2 result = o_2.d;
                    logger.s(GpsUtils.billingFailureEvent(37, 6, result));
                    onSetupFinished(result);
                } else if (client.a == 3) {
                    zzb.e("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    v_2 logger = client.f;
                    g_2 result = o_2.j;
                    logger.s(GpsUtils.billingFailureEvent(38, 6, result));
                    onSetupFinished(result);
                } else {
                    // client.a is set to 1 before binding. A second connect call during the bind
                    // therefore takes the early branch for 1 instead of binding twice.
                    client.a = 1;
                    v_2 broadcastManager = client.d;
                    broadcastManager.getClass();
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                    q_2 receiver = (q_2) broadcastManager.c;
                    Context context = (Context) broadcastManager.b;
                    // receiver.c guards the registration, so the broadcast receiver is registered
                    // once even when connect runs again after a failed bind.
                    if (!receiver.c) {
                        context.registerReceiver((q_2) receiver.d.c, filter);
                        receiver.c = true;
                    }
                    zzb.d("BillingClient", "Starting in-app billing setup.");
                    // The connection object gets both the client and this manager. A successful
                    // bind returns below without calling onSetupFinished from this method.
                    client.h = new n_2(client, this);
                    // Bind to the Play Store billing service
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        // Only the first matching service is tried. It is accepted only when its
                        // package is com.android.vending and it has a class name.
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName component = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                if (client.e.bindService(bindIntent, client.h, 1)) {
                                    zzb.d("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                zzb.e("BillingClient", "Connection to Billing service is blocked.");
                                reason = 39;
                            } else {
                                zzb.e("BillingClient", "The device doesn't have valid Play Store.");
                                reason = 40;
                            }
                        }
                    } else {
                        reason = 41;
                    }
                    // Every path that does not bind ends here. reason stays 1 when the first
                    // service has no serviceInfo. It becomes 41 when no service matches, 40 for a
                    // wrong package or a missing name, and 39 when bindService returns false. For
                    // example, an empty query result gives 41, resets client.a to 0 so a later
                    // connect can bind again, and passes o_2.c to onSetupFinished.
                    client.a = 0;
                    zzb.d("BillingClient", "Billing service unavailable on device.");
                    v_2 logger = client.f;
                    g_2 result = o_2.c;
                    logger.s(GpsUtils.billingFailureEvent(reason, 6, result));
                    onSetupFinished(result);
                }
            }
        }
    }

    /**
     * Any result whose b is not 0 is dropped here, so a failed setup neither retries nor notifies
     * the listener from this method.
     */
    public final void onSetupFinished(g_2 billingResult) {
        if (billingResult.b == 0) {
            queryProductDetails();
            queryPurchases();
        }
    }

    /**
     * billingResult.b decides the path. -1 reconnects, 0 passes the list on, and 1, 4 and 8 are
     * ignored silently. 7 reloads owned purchases. Every other value, including 2 and 3, posts the
     * connection message when a listener exists.
     */
    public final void onPurchasesUpdated(g_2 billingResult, List list) {
        TypedHolder typedHolder = listener;
        int i = billingResult.b;
        switch (i) {
            case -1:
                connect();
                return;
            case 0:
                handlePurchases(list);
                return;
            case 1:
            case 4:
            case 8:
                return;
            case 7:
                queryPurchases();
                return;
            case 2:
            case 3:
            default:
                if (typedHolder != null) {
                    ((MainActivity) typedHolder.value).postMessage(2000, "Billing unavailable, please check your internet connection");
                }
                return;
        }
    }

    /**
     * Keeps only purchases that are not pending and whose payload passes verifyPurchase, then
     * requests acknowledgement of each one. A null list or no kept purchases falls back to
     * checkPlusInstalled.
     */
    public final void handlePurchases(List list) {
        boolean billingValidatePurchases;
        TypedHolder typedHolder = listener;
        if (list != null) {
            ArrayList<Purchase> arrayList = new ArrayList<>();
            for (Purchase purchase : (List<Purchase>) list) {
                // Purchase state 4 marks a pending purchase
                boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;
                // Each pending purchase posts its own message when a listener exists, so two
                // pending purchases post it twice.
                if (purchased) {
                    try {
                        // Any exception from verifyPurchase counts as a failed check, and the
                        // purchase is dropped without a message.
                        billingValidatePurchases = GpsUtils.verifyPurchase(purchase.a, purchase.b);
                    } catch (Exception e) {
                        billingValidatePurchases = false;
                    }
                    if (billingValidatePurchases) {
                        arrayList.add(purchase);
                    }
                } else if (typedHolder != null) {
                    ((MainActivity) typedHolder.value).postMessage(2000, "You have purchases pending, please complete them");
                }
            }
            // When every purchase was pending or failed verification, checkPlusInstalled runs
            // instead of any acknowledgement, the same as for a null list.
            if (arrayList.isEmpty()) {
                if (typedHolder != null) {
                    typedHolder.checkPlusInstalled();
                    return;
                }
                return;
            }
            for (Purchase purchase : arrayList) {
                JSONObject jSONObject = purchase.c;
                // The token is read from token, then from purchaseToken. JSONObject.optString
                // gives an empty string when neither key exists, so such a purchase reaches the
                // isEmpty branch below and is logged with code 26.
                String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                if (optString != null) {
                    a_2 consumeParams = new a_2(1);
                    consumeParams.b = optString;
                    EventDispatcher consumeCallback = new EventDispatcher(0, this, purchase);
                    // Every failure path calls the acknowledge callback directly, so the callback gets
                    // a result even when nothing is sent. These failures are all logged with
                    // second code 3 and differ by the first.
                    if (!billingClient.a()) {
                        v_2 logger = billingClient.f;
                        g_2 result = o_2.j;
                        logger.s(GpsUtils.billingFailureEvent(2, 3, result));
                        consumeCallback.onAcknowledged(result);
                    } else if (TextUtils.isEmpty(consumeParams.b)) {
                        zzb.e("BillingClient", "Please provide a valid purchase token.");
                        v_2 logger = billingClient.f;
                        g_2 result = o_2.g;
                        logger.s(GpsUtils.billingFailureEvent(26, 3, result));
                        consumeCallback.onAcknowledged(result);
                    } else if (!billingClient.l) {
                        v_2 logger = billingClient.f;
                        g_2 result = o_2.b;
                        logger.s(GpsUtils.billingFailureEvent(27, 3, result));
                        consumeCallback.onAcknowledged(result);
                    } else if (billingClient.g(new r_2(billingClient, consumeParams, consumeCallback, 1), 30000L, new h_2(billingClient, consumeCallback, 5), billingClient.c()) == null) {
                        g_2 result = billingClient.e();
                        billingClient.f.s(GpsUtils.billingFailureEvent(25, 3, result));
                        consumeCallback.onAcknowledged(result);
                    }
                } else {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
            }
        } else if (typedHolder != null) {
            typedHolder.checkPlusInstalled();
        }
    }

    /**
     * Does nothing when client.a() returns false, so no callback runs in that case. All four
     * entries use inapp. The check below collects each entry's b value other than play_pass_subs
     * and throws when more than one distinct value appears, so an entry of another type added here
     * would make the method throw.
     */
    public final void queryProductDetails() {
        b_2 client = this.billingClient;
        if (client.a()) {
            ArrayList list = new ArrayList();
            String str = "premium.upgrade";
            v_2 builder = new v_2(9, (byte[][][]) null);
            builder.b = str;
            builder.c = "inapp";
            list.add(builder.d());
            String str2 = "loyalty.upgrade";
            v_2 builder2 = new v_2(9, (byte[][][]) null);
            builder2.b = str2;
            builder2.c = "inapp";
            list.add(builder2.d());
            String str3 = "trial.upgrade";
            v_2 builder3 = new v_2(9, (byte[][][]) null);
            builder3.b = str3;
            builder3.c = "inapp";
            list.add(builder3.d());
            String str4 = "general.sale";
            v_2 builder4 = new v_2(9, (byte[][][]) null);
            builder4.b = str4;
            builder4.c = "inapp";
            list.add(builder4.d());
            k_2 paramsBuilder = new k_2();
            if (!list.isEmpty()) {
                HashSet hashSet = new HashSet();
                for (l_2 product : (ArrayList<l_2>) list) {
                    if (!"play_pass_subs".equals(product.b)) {
                        hashSet.add(product.b);
                    }
                }
                if (hashSet.size() <= 1) {
                    paramsBuilder.a = zzu.y(list);
                    k_2 params = new k_2(paramsBuilder);
                    ListLoadCallback listLoadCallback = new ListLoadCallback(this);
                    // client.a() is checked again inside this branch. When it is false, when
                    // client.p is false, or when g returns null, onCacheLoaded gets the failure
                    // result and a new empty list, logged with second code 7.
                    if (!client.a()) {
                        v_2 logger = client.f;
                        g_2 result = o_2.j;
                        logger.s(GpsUtils.billingFailureEvent(2, 7, result));
                        listLoadCallback.onCacheLoaded(result, new ArrayList());
                    } else if (!client.p) {
                        zzb.e("BillingClient", "Querying product details is not supported.");
                        v_2 logger = client.f;
                        g_2 result = o_2.o;
                        logger.s(GpsUtils.billingFailureEvent(20, 7, result));
                        listLoadCallback.onCacheLoaded(result, new ArrayList());
                    } else if (client.g(new r_2(client, params, listLoadCallback, 0), 30000L, new h_2(client, listLoadCallback, 4), client.c()) == null) {
                        g_2 result = client.e();
                        client.f.s(GpsUtils.billingFailureEvent(25, 7, result));
                        listLoadCallback.onCacheLoaded(result, new ArrayList());
                    }
                    return;
                }
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
    }

    /**
     * Only inapp purchases are requested, and each call builds a new ListLoadCallback. Every
     * failure path logs with second code 9 and calls onItemsUpdated directly, so the callback
     * still runs when the request is not started.
     */
    public final void queryPurchases() {
        String str = "inapp";
        ListLoadCallback listLoadCallback = new ListLoadCallback(this);
        b_2 client = this.billingClient;
        client.getClass();
        if (!client.a()) {
            client.f.s(GpsUtils.billingFailureEvent(2, 9, o_2.j));
            c1_2 emptyProducts = zzu.b;
            listLoadCallback.onItemsUpdated(com.google.android.gms.internal.play_billing.b_2.e);
        } else if (TextUtils.isEmpty(str)) {
            zzb.e("BillingClient", "Please provide a valid product type.");
            client.f.s(GpsUtils.billingFailureEvent(50, 9, o_2.e));
            c1_2 emptyProducts = zzu.b;
            listLoadCallback.onItemsUpdated(com.google.android.gms.internal.play_billing.b_2.e);
        } else if (client.g(new r_2(client, str, listLoadCallback, 3), 30000L, new h_2(client, listLoadCallback, 6), client.c()) == null) {
            g_2 result = client.e();
            client.f.s(GpsUtils.billingFailureEvent(25, 9, result));
            c1_2 emptyProducts = zzu.b;
            listLoadCallback.onItemsUpdated(com.google.android.gms.internal.play_billing.b_2.e);
        }
    }
}
