/*
 * Checks GoogleBillingManager under Robolectric, where no Play Store app is installed and the
 * billing service never connects. setUp initializes the manager and idles the main looper so the
 * setup result reaches setupResults before each test runs. The tests cover the setup result, the
 * toasts and return values when the store app is missing or the client is not connected, the
 * conversion of a Purchase and its SkuDetails into a PurchaseBean, and the dialog that opens the
 * store app's settings. PaidBillingTest reuses PURCHASE_JSON and DETAILS_JSON, so they are
 * package-visible.
 */
package com.lorriria.sdk.googlePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lorriria.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {
    /**
     * One purchase of gem_100 with token token-1 and account account-1; purchaseState 0 reads back
     * as PURCHASED.
     */
    static final String PURCHASE_JSON = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.game\",\"productId\":\"gem_100\","
            + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"obfuscatedAccountId\":\"account-1\"}";
    static final String DETAILS_JSON = "{\"productId\":\"gem_100\",\"type\":\"inapp\",\"price\":\"$0.99\","
            + "\"price_currency_code\":\"USD\",\"title\":\"100 Gems\"}";
    private final GoogleBillingManager manager = new GoogleBillingManager();
    private final List<BillingResult> setupResults = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.initialize(activity, setupResults::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeHandsTheSetupResultToTheCallback() {
        // With no store, setup ends with BILLING_UNAVAILABLE, and later feature checks find the
        // client disconnected.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, setupResults.get(0).getResponseCode());
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                manager.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode());
        manager.destroy();
    }

    @Test
    public void withoutTheStoreAppTheChecksSayItIsNotInstalled() {
        assertFalse(GoogleBillingManager.isInstallGoogleStore(activity));
        // Null comes back, the callback never runs, and the not-installed toast is shown.
        assertNull(manager.queryAllPurchases(result -> fail(), true));
        assertEquals(activity.getString(R.string.google_not_install), ShadowToast.getTextOfLatestToast());
        manager.queryAllPurchaseList(result -> fail(), false);
        // The next two calls run no callbacks and show no second toast; consumeAllAsync returns
        // code 10000.
        assertEquals(10000, manager.consumeAllAsync(bean -> fail(), false).getResponseCode());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withTheStoreAppButNoConnectionTheCallsSayInitFailed() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing this package name makes the store check pass, so each call below goes on and
        // shows the init-failure toast instead.
        shadowOf(activity.getPackageManager()).installPackage(store);
        manager.querySkuDetailsAndPurchaseAsync("gem_100", "account-1", "product-1");
        manager.consumeAsync(new PurchaseBean());
        manager.queryPurchaseHistoryAsync();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.google_init_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasesBecomeBeansWithOrWithoutTheirDetails() throws Exception {
        Purchase purchase = new Purchase(PURCHASE_JSON, "signature");
        PurchaseBean bean = manager.billPurchaseToBean(purchase, new SkuDetails(DETAILS_JSON));
        assertEquals("gem_100", bean.getSku());
        assertEquals("token-1", bean.getPurchaseToken());
        assertEquals(Purchase.PurchaseState.PURCHASED, bean.getPurchaseState());
        assertEquals("account-1", bean.getAccountIdentifiers().getObfuscatedAccountId());
        assertEquals("USD $0.99 100 Gems", bean.getCurrency() + " " + bean.getOrder_amount() + " " + bean.getOrder_name());
        // Without details, the bean's currency stays null.
        assertNull(manager.billPurchaseToBean(purchase, null).getCurrency());
        // A purchase with no productId gives an empty sku.
        assertEquals("", GoogleBillingManager.getSku(new Purchase("{\"purchaseToken\":\"token-2\"}", "signature")));
    }

    @Test
    public void theStoreSettingDialogButtonOpensTheStoreAppDetails() {
        GoogleBillingManager.openGoogleStoreSetting(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog puts its open-settings action on the negative button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.android.vending", intent.getDataString());
    }
}
