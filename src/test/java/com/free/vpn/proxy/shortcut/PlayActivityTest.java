/*
 * Tests PlayActivity's subscription list, its purchase outcome and its Google account chooser.
 * Before each test, BillingManager is marked unpaid and VpnManager's static instance is cleared by
 * reflection, so no VIP state carries over. After each test, d.setPurchase(null) runs. The
 * purchase test registers a PurchaseEvents object on the default EventBus around the click to
 * record the Integer results posted. skus() lays the list out so its rows exist as children at
 * their adapter positions.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.utils.BillingManager;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.zalvilor.android.googleplay.a.d;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * Subscribes with EventBus's default thread mode, so results are added on the thread that
     * posts them. They are recorded in delivery order.
     */
    public static class PurchaseEvents {
        final java.util.List<Integer> results = new java.util.ArrayList<>();

        @Subscribe
        public void onResult(Integer result) {
            results.add(result);
        }
    }

    /**
     * Referenced by its full name and run after every test, even one that failed.
     */
    @org.junit.After
    public void noPurchase() {
        d.setPurchase(null);
    }

    @Before
    public void unpaid() throws Exception {
        // BillingManager is a singleton, so its purchased flag is reset explicitly before each
        // test.
        BillingManager.getInstance(RuntimeEnvironment.getApplication()).setPurchased(false);
        // The field is looked up by the name instance. If it is renamed, setup fails with
        // NoSuchFieldException before any test runs.
        Field instance = VpnManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ListView skus(PlayActivity activity) {
        // ListView creates child views only during layout. The 800 px height leaves room for all
        // three rows, so getChildAt(i) is the row at adapter position i.
        ListView list = (ListView) activity.findViewById(R.id.skuList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsTheDefaultSubscriptionsAndUnpaidBuyingFails() {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
        ListView list = skus(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Monthly VIP", ((TextView) list.getChildAt(0).findViewById(R.id.sku_title)).getText().toString());
        assertEquals("$4.99", ((TextView) list.getChildAt(0).findViewById(R.id.sku_price)).getText().toString());
        // With nothing purchased, clicking the monthly row toasts pay_failed and leaves both no-ad
        // goods and the billing flag false.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(activity.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ConfigPrefs.hasNoAdGoods());
        assertFalse(BillingManager.getInstance(activity).isPurchased());
    }

    @Test
    public void aPurchaseHeldByBillingMakesVipAndShowsTheSuccessHint() {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
        ListView list = skus(activity);
        d.setPurchase("vpn.v1.sub.yearly");
        PurchaseEvents events = new PurchaseEvents();
        // Registered before the click and unregistered only after the looper is drained, so every
        // result posted during the purchase is caught.
        EventBus.getDefault().register(events);
        // Row 2 is the third of the three default subscriptions.
        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        // Billing, ConfigPrefs' no-ad goods and VpnManager's VIP flag must all agree after the
        // purchase.
        assertTrue(BillingManager.getInstance(activity).isPurchased());
        assertTrue(ConfigPrefs.hasNoAdGoods());
        assertTrue(VpnManager.getInstance().isVip());
        // Unregistering before the comparison means a failing assertion cannot leave the
        // subscriber attached. Exactly one PURCHASE_SUCCESS is expected.
        EventBus.getDefault().unregister(events);
        assertEquals(java.util.Arrays.asList(VpnManager.PURCHASE_SUCCESS), events.results);
        assertEquals(activity.getString(R.string.pay_results_success_title),
                ((TextView) activity.findViewById(R.id.vip_hint_title)).getText().toString());
    }

    @Test
    public void accountChooserListsTheAccountsAndSavesThePick() {
        AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
        // Two accounts of type com.google are added. The first one added is the one shown before
        // any pick.
        shadowOf(am).addAccount(new Account("a@gmail.example", "com.google"));
        shadowOf(am).addAccount(new Account("b@gmail.example", "com.google"));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertEquals("a@gmail.example", ((TextView) activity.findViewById(R.id.account_text)).getText().toString());
        activity.findViewById(R.id.account_layout).performClick();
        // Calls onItemPicked(1) directly after the click opens the chooser. This saves the second
        // account without driving the dialog's views.
        activity.onItemPicked(1);
        assertEquals("b@gmail.example", ConfigPrefs.getSelectionGoogleAccount());
    }
}
