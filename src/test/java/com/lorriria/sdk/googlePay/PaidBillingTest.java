/*
 * Runs GoogleBillingManager against a billing client that is always connected, by shadowing
 * BillingClient.Builder.build so every client the manager builds is a PaidBillingClient. That
 * client answers purchase queries from the static purchases list, returns one SkuDetails for any
 * request and echoes every consumed token, all synchronously, so the manager's callbacks run
 * inside the call under test. setUp installs the store package so the store check passes,
 * initializes the manager, and refills purchases with one purchased copy and one non-purchased
 * copy of the shared JSON.
 */
package com.lorriria.sdk.googlePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase-list and consume branches, reached through a paid billing client that exists only
 * here among the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidBillingTest.PaidBillingClientBuilder.class, instrumentedPackages = "com.android.billingclient.api.BillingClient$Builder")
public class PaidBillingTest {
    /**
     * The single success result returned by each stub method that returns one.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    /**
     * Static because the static nested client reads it; setUp clears it because it outlives each
     * test.
     */
    private static final List<Purchase> purchases = new ArrayList<>();
    private final GoogleBillingManager manager = new GoogleBillingManager();

    /** The library's builder hands out the paid client below. */
    @Implements(className = "com.android.billingclient.api.BillingClient$Builder", isInAndroidSdk = false)
    public static class PaidBillingClientBuilder {
        /**
         * Replaces the library's build() so the manager receives the stub instead of a real
         * client.
         */
        @Implementation
        protected BillingClient build() {
            return new PaidBillingClient();
        }
    }

    /** A connected client that knows the purchases above, finds every sku and consumes whatever it is given. */
    static class PaidBillingClient extends BillingClient {
        /**
         * Reporting ready here and CONNECTED below lets the manager's connection checks pass.
         */
        public boolean isReady() {
            return true;
        }

        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(OK, purchases);
        }

        /**
         * Answers at once with the gem_100 details, whatever skus were requested.
         */
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            try {
                listener.onSkuDetailsResponse(OK, List.of(new SkuDetails(GoogleBillingManagerTest.DETAILS_JSON)));
            } catch (JSONException e) {
                // A parse error in the fixture fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }

        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            // Echoing the purchase token is how the test sees what was consumed.
            listener.onConsumeResponse(OK, params.getPurchaseToken());
        }

        /**
         * Never calls its listener, so the setup callback given to initialize is never invoked;
         * that is why null is passed in setUp.
         */
        public void startConnection(BillingClientStateListener listener) {
        }

        public void endConnection() {
        }

        public int getConnectionState() {
            return ConnectionState.CONNECTED;
        }

        public BillingResult isFeatureSupported(String feature) {
            return OK;
        }

        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            return OK;
        }

        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        }

        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        }

        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        }

        public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        }
    }

    @Before
    public void setUp() throws JSONException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        manager.initialize(activity, null);
        purchases.clear();
        purchases.add(new Purchase(GoogleBillingManagerTest.PURCHASE_JSON, "signature"));
        // Same order and token as the first purchase, but purchaseState 4, so this one is not
        // PURCHASED.
        purchases.add(new Purchase(GoogleBillingManagerTest.PURCHASE_JSON.replace("\"purchaseState\":0", "\"purchaseState\":4"), "signature"));
    }

    @Test
    public void purchasesComeWithDetailsAndOnlyPurchasedOnesAreHandedOnToConsume() {
        List<PurchaseBean> beans = new ArrayList<>();
        manager.queryAllPurchases(beans::addAll, true);
        // Both purchases come back, and the second one's currency shows that details were
        // attached.
        assertEquals(2, beans.size());
        assertEquals("USD", beans.get(1).getCurrency());
        List<String> consumed = new ArrayList<>();
        manager.setConsumeResponseListener((billingResult, token) -> consumed.add(token));
        // Both purchases share token-1, so a single entry shows the non-purchased one was skipped.
        assertEquals(BillingClient.BillingResponseCode.OK, manager.consumeAllAsync(manager::consumeAsync, true).getResponseCode());
        assertEquals(List.of("token-1"), consumed);
    }

    @Test
    public void thePurchaseListIsNullWhenThereAreNone() {
        List<List<PurchaseBean>> results = new ArrayList<>();
        manager.queryAllPurchaseList(results::add, true);
        // The list query leaves the details out, so the currency is null.
        assertNull(results.get(0).get(0).getCurrency());
        purchases.clear();
        manager.queryAllPurchaseList(results::add, true);
        // The first result still holds two beans after the client's list was emptied.
        assertEquals(2, results.get(0).size());
        // With no purchases, the callback receives null rather than an empty list.
        assertNull(results.get(1));
    }
}
