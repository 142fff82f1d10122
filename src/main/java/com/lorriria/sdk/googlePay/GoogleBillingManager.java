/*
 * Wraps the Play Billing client for one-time in-app products. initialize builds a client bound to
 * an activity and starts connecting; after that, queries, purchase launches and consumes pass
 * through checkBillReady, which requires the Play Store package to be installed and the client to
 * be ready. The client calls this object back with purchase and consume results, and these are
 * relayed to listeners the caller sets. Purchases are turned into PurchaseBean objects, optionally
 * enriched with price and title from a SKU details lookup. mActivity and mBillingClient are shared
 * state set by initialize, so it must run before the other instance methods.
 */
package com.lorriria.sdk.googlePay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.FeatureType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorriria.sdk.R;
import com.lorriria.sdk.util.PhoneUtils;
import com.lorriria.sdk.util.ToastUtil;
import com.lorriria.sdk.widget.MyAlertDialog;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the client as both the purchase-update and the consume listener, so the
 * client calls onPurchasesUpdated and onConsumeResponse here, and those only pass the results on
 * to the fields below.
 */
public class GoogleBillingManager implements PurchasesUpdatedListener, ConsumeResponseListener {

    /**
     * Used for toasts, string resources, the Store check and launching the billing flow; it stays
     * null until initialize runs.
     */
    private Activity             mActivity;
    /**
     * Null until initialize; checkBillReady tests for null, but consumeAsync, destroy,
     * isFeatureSupported and queryPurchaseHistoryAsync use it directly.
     */
    private BillingClient        mBillingClient;
    /**
     * Caller's receiver for purchase outcomes; while unset, onPurchasesUpdated drops them.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener;
    /**
     * Caller's receiver for consume outcomes; while unset, onConsumeResponse drops them.
     */
    private ConsumeResponseListener mConsumeResponseListener;

    /**
     * Package name of the Play Store app, used both for the install check and to open that app's
     * settings page.
     */
    private static final String GOOGLE_PACKET_NAME = "com.android.vending";
    /**
     * Code given to failures found here rather than by the library; it differs from OK, so
     * isBillResultSuccess treats it as failure.
     */
    private static final int    SELF_DEFINE_ERROR  = 10000;//自定义异常错误码

    /**
     * Receives converted purchases; queryAllPurchaseList passes null when there are none.
     */
    public interface QueryPurchaseCallback {
        void onResult(List<PurchaseBean> result);
    }

    /**
     * Called once for each bean in PURCHASED state by consumeAllAsync.
     */
    public interface ConsumeCallback {
        void onResult(PurchaseBean purchaseBean);
    }

    /**
     * Receives the setup result of the connection started in initialize.
     */
    public interface InitializeCallback {
        void onResult(BillingResult billingResult);
    }

    public GoogleBillingManager() {

    }

    public void setPurchasesUpdatedListener(PurchasesUpdatedListener listener) {
        this.mPurchasesUpdatedListener = listener;
    }

    public void setConsumeResponseListener(ConsumeResponseListener listener) {
        this.mConsumeResponseListener = listener;

    }


    /**
     * 创建BillingClient并建立连接
     */
    public void initialize(Activity activity, final InitializeCallback callback) {
        mActivity = activity;
        // setListener(this) routes every purchase update from this client into onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Connecting is asynchronous: isReady stays false until setup finishes, so calls made
        // before the callback fail checkBillReady.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (callback != null) {
                    callback.onResult(billingResult);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    //-------------------------查询--------------------

    public Purchase.PurchasesResult queryAllPurchases(QueryPurchaseCallback listener, boolean show_dialog) {

        // show_dialog only decides whether a failed readiness check shows a toast.
        BillingResult billingResult = checkBillReady(show_dialog);

        if (isBillResultSuccess(billingResult)) {

            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (purchasesResult != null && purchasesResult.getPurchasesList() != null && purchasesResult.getPurchasesList()
                    .size() > 0) {


                // Beans arrive from separate asynchronous detail lookups, so the list fills in
                // response order, not purchase order. With three purchases, the listener fires on
                // the third response, when the size reaches three.
                final List<PurchaseBean> purchaseBeanList = new ArrayList<>();

                for (Purchase purchase : purchasesResult.getPurchasesList()) {

                    //查询交易详情
                    String sku = getSku(purchase);
                    // Each purchase gets its own lookup keyed by its first SKU;
                    // querySkuDetailsAsync issues none for an empty SKU or an unready client, so
                    // the count can stay short of the total and the listener is then not called.
                    querySkuDetailsAsync(sku, (billingResult1, skuDetailsList) -> {

                        PurchaseBean purchaseBean;
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            SkuDetails skuDetails = skuDetailsList.get(0);
                            purchaseBean = billPurchaseToBean(purchase, skuDetails);
                        } else {
                            // Without details, the bean keeps no currency, price or title.
                            purchaseBean = billPurchaseToBean(purchase, null);

                        }
                        purchaseBeanList.add(purchaseBean);
                        if (purchaseBeanList.size() == purchasesResult.getPurchasesList().size()) {
                            if (listener != null) {
                                listener.onResult(purchaseBeanList);
                            }
                        }
                    });

                }

            }

            // Returns a fresh synchronous query result, usually before the listener above has run;
            // null when the readiness check fails.
            return mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        }
        return null;
    }

    /**
     * Synchronous variant with no detail lookups: beans lack price fields, the listener gets null
     * when there are no purchases, and it is not called at all when the client is not ready.
     */
    public void queryAllPurchaseList(QueryPurchaseCallback listener, boolean show_dialog) {

        BillingResult billingResult = checkBillReady(show_dialog);

        if (isBillResultSuccess(billingResult)) {

            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (purchasesResult != null && purchasesResult.getPurchasesList() != null && purchasesResult.getPurchasesList()
                    .size() > 0) {


                final ArrayList<PurchaseBean> purchaseBeanList = new ArrayList<>();

                for (Purchase purchase : purchasesResult.getPurchasesList()) {
                    PurchaseBean purchaseBean = billPurchaseToBean(purchase, null);
                    purchaseBeanList.add(purchaseBean);
                }

                if (purchaseBeanList.size() == purchasesResult.getPurchasesList().size()) {
                    if (listener != null) {
                        listener.onResult(purchaseBeanList);
                    }
                }

            } else {
                if (listener != null) {
                    listener.onResult(null);
                }

            }

        }

    }

    /**
     * Does not consume anything itself; it hands each PURCHASED bean to the callback, which can
     * pass it to consumeAsync. Pending purchases are skipped. The returned result is the readiness
     * at return time, checked without a toast.
     */
    public BillingResult consumeAllAsync(ConsumeCallback callback, boolean show_dialog) {
        queryAllPurchases(purchaseBeans -> {
            for (PurchaseBean purchaseBean: purchaseBeans) {
                if (purchaseBean.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (callback != null) {
                        callback.onResult(purchaseBean);
                    }
                }

            }
        }, show_dialog);
        return checkBillReady(false);
    }

    /**
     * 查询所有交易商品详情
     */
    public void querySkuDetailsAsync(String sku, final SkuDetailsResponseListener skuDetailsResponseListener) {

        // Always toasts on failure, whatever flag the caller used elsewhere.
        BillingResult billingResult = checkBillReady(true);
        if (isBillResultSuccess(billingResult)) {
            // An empty SKU sends no query, so the given listener is never invoked.
            if (!TextUtils.isEmpty(sku)) {
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);
                SkuDetailsParams.Builder queryParams = SkuDetailsParams.newBuilder();
                queryParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(queryParams.build(), skuDetailsResponseListener);
            }

        }

    }

    //-------------------------更新--------------------


    public void querySkuDetailsAndPurchaseAsync(String skuId, String account_id, String product_id) {
        // Buys using the first details entry; on failure it toasts google_pay_fail with the
        // response code prefixed by Q, so a response code of 2 shows "(code=Q2)".
        querySkuDetailsAsync(skuId,
                (billingResult, skuDetailsList) -> {
                    if (isBillResultSuccess(billingResult) && skuDetailsList.size() > 0) {
                        launchPurchaseFlow(skuDetailsList.get(0), account_id, product_id);
                    } else {
                        ToastUtil.showMsg(mActivity, mActivity.getResources()
                                .getString(R.string.google_pay_fail) + "(code=" + "Q" + billingResult.getResponseCode() + ")");
                    }
                });
    }

    /**
     * 调用billingClient的launchBillingFlow请求交易
     */
    private void launchPurchaseFlow(SkuDetails skuDetails, String account_id, String product_id) {
        // Exceptions while launching are printed and swallowed; the purchase outcome itself
        // arrives later through onPurchasesUpdated.
        try {
            BillingResult billingResult = checkBillReady(true);
            if (isBillResultSuccess(billingResult)) {
                // account_id and product_id go into the flow as account and profile identifiers;
                // they come back on the Purchase and are copied into the bean by
                // billPurchaseToBean via getAccountIdentifiers.
                BillingResult launchResult = mBillingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId(
                                account_id)
                        .setObfuscatedProfileId(
                                product_id)
                        .setSkuDetails(skuDetails)
                        .build());
                // A non-OK launch shows the library's debug message as a toast.
                if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    ToastUtil.showMsg(mActivity, launchResult.getDebugMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 谷歌服务状态检查
     *
     * @param is_show_toast 是否需要Toast提示
     */

    private BillingResult checkBillReady(boolean is_show_toast) {
        // The Store check runs first, so a missing Store is reported as not installed even when
        // the client is ready.
        boolean installGoogleStore = isInstallGoogleStore(mActivity);
        if (!installGoogleStore) {
            String content = mActivity.getResources().getString(R.string.google_not_install);
            if (is_show_toast) {
                ToastUtil.showMsg(mActivity, content);
            }
            return createBillResult(SELF_DEFINE_ERROR, content);
        } else {

            // A null client means initialize has not run; both that and an unready client give the
            // same init-failure result.
            if (mBillingClient != null && mBillingClient.isReady()) {
                //google服务正常
                return createBillResult(BillingClient.BillingResponseCode.OK, "");
            } else {
                String content = mActivity.getResources().getString(R.string.google_init_failure);
                if (is_show_toast) {
                    ToastUtil.showMsg(mActivity, content);
                }
                return createBillResult(SELF_DEFINE_ERROR, content);
            }

        }

    }


    /**
     * Builds a BillingResult locally so that local failures share one type with library results.
     */
    private BillingResult createBillResult(int code, String msg) {
        return BillingResult.newBuilder()
                .setResponseCode(code)
                .setDebugMessage(msg)
                .build();
    }

    /**
     * Only OK counts as success; SELF_DEFINE_ERROR and every other library code fail.
     */
    public boolean isBillResultSuccess(BillingResult billingResult) {
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Every purchase outcome reaches this point, including those started by launchPurchaseFlow;
     * purchases may be null, for example on failure.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (mPurchasesUpdatedListener != null) {
            mPurchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
        }
    }


    //-------------------------消耗--------------------


    public void consumeAsync(PurchaseBean purchaseBean) {
        // Checks readiness only, with no Store check and no toast flag; the outcome arrives
        // asynchronously in onConsumeResponse because this object is the listener.
        if (mBillingClient.isReady()) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchaseBean.getPurchaseToken());
            ConsumeParams consumeParams = builder.build();
            mBillingClient.consumeAsync(consumeParams, this);
        } else {
            ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_init_failure));
        }
    }


    /**
     * 消耗后回调
     */
    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String outToken) {

        // outToken is the purchase token that was consumed, letting the caller match the response
        // to a bean.
        if (mConsumeResponseListener != null) {
            mConsumeResponseListener.onConsumeResponse(billingResult, outToken);
        }

    }

    //----------------------------其他-----------------------------------


    /**
     * 检查是否支持某个功能
     *
     * @param featureType {@link FeatureType}
     */
    public BillingResult isFeatureSupported(@FeatureType String featureType) {
        // Passed straight to the client, with no readiness check.
        return mBillingClient.isFeatureSupported(featureType);
    }

    /**
     * 解绑服务
     */
    public void destroy() {
        // After ending the connection, isReady is false, and initialize must run again before the
        // manager can be used.
        mBillingClient.endConnection();
    }


    /**
     * History records are only written to the debug log under this tag; nothing is returned to the
     * caller.
     */
    public void queryPurchaseHistoryAsync() {
        if (mBillingClient.isReady()) {
            mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, (billingResult, purchaseHistoryRecordList) -> {
                if (isBillResultSuccess(billingResult)) {
                    if (purchaseHistoryRecordList != null) {
                        for (PurchaseHistoryRecord history : purchaseHistoryRecordList) {
                            Log.d("GoogleBillingManager", "purchase history: " + history.getOriginalJson());
                        }
                    }
                }
            });
        } else {
            ToastUtil.showMsg(mActivity, mActivity.getResources().getString(R.string.google_init_failure));
        }
    }


    /**
     * 是否安装了谷歌服务
     */
    public static boolean isInstallGoogleStore(Activity context) {
        // Delegates to PhoneUtils.checkApkExist with the Play Store package name.
        return PhoneUtils.checkApkExist(context, GOOGLE_PACKET_NAME);
    }

    public static void openGoogleStoreSetting(Activity context) {


        // Shows a tip dialog whose button opens the system app-details settings screen of the Play
        // Store package.
        MyAlertDialog dialog = new MyAlertDialog(context).builder().setTitle(context.getResources()
                                                                                   .getString(R.string.modo_tip_text))
                .setMsg(context.getResources().getString(R.string.google_tip_setting))
                .setNegativeButton(context.getResources().getString(R.string.google_tip_set), v -> {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package-scheme URI selects which app's details page the settings
                        // screen opens.
                        Uri uri = Uri.fromParts("package", GOOGLE_PACKET_NAME, null);
                        intent.setData(uri);
                        safedkStartActivity(context, intent);
                    } catch (Exception e) {
                        // If the settings screen cannot be started, the exception is printed and
                        // the dialog action ends quietly.
                        e.printStackTrace();
                    }
                });

        dialog.showFinishBtn();

        dialog.show();
    }


    //-------------------------------build-----------------------------------------------


    /**
     * 交易信息转换
     */
    public PurchaseBean billPurchaseToBean(Purchase purchase, SkuDetails skuDetails) {

        // Copies the purchase fields one by one; the SKU comes from getSku, so a purchase with
        // several SKUs keeps only the first.
        PurchaseBean purchaseBean = new PurchaseBean();
        purchaseBean.setOrderId(purchase.getOrderId());
        purchaseBean.setAcknowledged(purchase.isAcknowledged());
        purchaseBean.setAutoRenewing(purchase.isAutoRenewing());
        purchaseBean.setOriginalJson(purchase.getOriginalJson());
        purchaseBean.setPackageName(purchase.getPackageName());
        purchaseBean.setSignature(purchase.getSignature());
        purchaseBean.setPurchaseState(purchase.getPurchaseState());
        purchaseBean.setPurchaseTime(purchase.getPurchaseTime());
        purchaseBean.setPurchaseToken(purchase.getPurchaseToken());
        purchaseBean.setSku(getSku(purchase));
        purchaseBean.setHashCode(purchase.hashCode());
        purchaseBean.setDeveloperPayload(purchase.getDeveloperPayload());
        // Currency, price string and title are filled only when a details entry was found.
        if (skuDetails != null) {
            purchaseBean.setCurrency(skuDetails.getPriceCurrencyCode());
            purchaseBean.setOrder_amount(skuDetails.getPrice());
            purchaseBean.setOrder_name(skuDetails.getTitle());

        }
        purchaseBean.setAccountIdentifiers(purchase.getAccountIdentifiers());

        return purchaseBean;
    }

    /**
     * 获得sku
     */
    public static String getSku(Purchase purchase) {
        // Returns the first SKU, or an empty string for a null purchase or one with no SKUs;
        // querySkuDetailsAsync skips a lookup for an empty SKU.
        if (purchase != null && purchase.getSkus().size() > 0) {
            return purchase.getSkus().get(0);
        }
        return "";
    }

    // SafeDK wrapper: logs the call and skips a null intent
    public static void safedkStartActivity(Activity activity, Intent intent) {
        // Logs a fixed marker before every start attempt, even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
