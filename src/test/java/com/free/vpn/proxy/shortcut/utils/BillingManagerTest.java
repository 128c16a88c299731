/*
 * Checks that queryInventory marks the purchase only when the inventory from d holds an owned
 * product. The manager comes from getInstance, so the test clears the flag first, and the After
 * method clears d's purchase.
 */
package com.free.vpn.proxy.shortcut.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvilor.android.googleplay.a.d;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @After
    public void noPurchase() {
        d.setPurchase(null);
    }

    @Test
    public void anOwnedPurchaseInTheInventoryMarksThePurchase() {
        BillingManager billing = BillingManager.getInstance(RuntimeEnvironment.getApplication());
        billing.setPurchased(false);
        // With no purchase set on d, the query must leave the flag false.
        billing.queryInventory(null);
        assertFalse(billing.isPurchased());

        // The yearly subscription id set on d is found by the next query.
        d.setPurchase("vpn.v1.sub.yearly");
        billing.queryInventory(null);
        assertTrue(billing.isPurchased());
    }
}
