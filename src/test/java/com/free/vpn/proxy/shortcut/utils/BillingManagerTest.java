package com.free.vpn.proxy.shortcut.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.view.adapter.SkuAdapter;
import com.zalvilor.android.googleplay.a.d;
import com.zalvilor.android.googleplay.a.j;
import com.zalvilor.android.googleplay.billing.Purchase;
import com.zalvilor.android.googleplay.billing.PurchaseHelper;
import com.zalvilor.android.googleplay.billing.PurchaseResult;
import com.zalvilor.android.googleplay.billing.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Billing as PlayActivity drives it: inventory into SkuAdapter rows, purchase flows. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private static final List<String> DEFAULT_SKUS =
            Arrays.asList("vpn.v1.sub.monthly", "vpn.v1.sub.6months", "vpn.v1.sub.yearly");
    private Activity activity;
    private BillingManager billing;
    private j inventory;
    private PurchaseResult result;
    private Purchase purchase;

    @After
    public void noPurchase() {
        d.setPurchase(null);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = BillingManager.getInstance(activity);
        billing.setPurchased(false);
        billing.setInventoryListener(new BillingManager.OnInventoryListener() {
            @Override
            public void onInventoryReady(j inv) {
                inventory = inv;
            }
        });
    }

    private void buy(String sku) {
        billing.launchPurchaseFlow(activity, sku, "subs", 10001, new PurchaseHelper.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(PurchaseResult r, Purchase p) {
                result = r;
                purchase = p;
            }
        }, "");
    }

    @Test
    public void inventoryListsTheAskedSubscriptionsWithTitleAndPrice() {
        billing.queryInventory(DEFAULT_SKUS);
        ShadowLooper.idleMainLooper();
        List<SkuDetails> skus = new ArrayList<>();
        for (String sku : DEFAULT_SKUS) {
            skus.add(inventory.a(sku));
            assertNull(inventory.b(sku));
        }
        SkuAdapter adapter = new SkuAdapter(activity);
        adapter.setSkus(skus);
        assertEquals(3, adapter.getCount());
        View row = adapter.getView(2, null, new FrameLayout(activity));
        assertEquals("12 Months VIP", ((TextView) row.findViewById(R.id.sku_title)).getText().toString());
        assertEquals("$29.99", ((TextView) row.findViewById(R.id.sku_price)).getText().toString());
        assertFalse(billing.isPurchased());
    }

    @Test
    public void unpaidPurchaseFailsAndATestsOwnPurchasePays() {
        buy("vpn.v1.sub.monthly");
        assertTrue(result.isFailure());
        assertNull(purchase);

        d.setPurchase("vpn.v1.sub.3months");
        buy("vpn.v1.sub.3months");
        assertFalse(result.isFailure());
        assertEquals("vpn.v1.sub.3months", purchase.getSku());
        billing.queryInventory(null);
        assertTrue(billing.isPurchased());
    }
}
