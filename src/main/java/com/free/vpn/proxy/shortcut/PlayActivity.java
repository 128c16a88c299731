/*
 * Shows subscription plans bought through Google Play and the user's current VIP state. onCreate
 * registers on the EventBus and as the BillingManager inventory listener, builds the SKU list,
 * queries the inventory when billing is ready, and fills the Google account picker.
 * onInventoryReady stores the result and applyInventory switches the screen between the VIP state,
 * a purchased-but-not-VIP state that sends a token to VpnManager, and the list of products to buy.
 * Tapping a product starts the purchase flow; activity results go to BillingManager first, and
 * purchase status codes arrive through onPurchaseCompleted. onDestroy undoes both registrations.
 */
package com.free.vpn.proxy.shortcut;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.AppUtils;
import com.free.vpn.proxy.shortcut.utils.BillingManager;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.utils.ScreenScale;
import com.free.vpn.proxy.shortcut.view.SpinnerPopupWindow;
import com.free.vpn.proxy.shortcut.view.adapter.SkuAdapter;
import com.free.vpn.proxy.shortcut.view.adapter.SpinnerAdapter;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.zalvilor.android.googleplay.a.d;
import com.zalvilor.android.googleplay.a.j;
import com.zalvilor.android.googleplay.billing.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Google play billing activity.
 */
public class PlayActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BillingManager.OnInventoryListener,
        SpinnerAdapter.OnItemPickListener {

    private RelativeLayout accountLayout;
    private SpinnerPopupWindow accountPopup;
    private ListView skuListView;
    /**
     * Holds the inventory most recently delivered to onInventoryReady.
     */
    j inventory;
    private ImageView vipImage, noVipImage;
    private LinearLayout vipHintLayout;
    private TextView vipHintTitle, vipHintSummary, accountText;
    private ImageView payFaqIcon;

    private SpinnerAdapter accountAdapter;
    private List<String> accountNames = new ArrayList<>();
    /**
     * This is the same list given to skuAdapter, and onItemClick indexes it by row position, so it
     * has to stay in the adapter's order.
     */
    private List<SkuDetails> skuDetailsList = new ArrayList<>();
    private SkuAdapter skuAdapter;
    private ArrayList<String> skuList = null;

    /**
     * Passed to every launchPurchaseFlow call this activity makes.
     */
    private d.a_2 purchaseListener = new PurchaseFinishedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // This registration is paired with the unregister call in onDestroy. onPurchaseCompleted
        // is delivered only while the activity is registered.
        EventBus.getDefault().register(this);
        // Registered before restorePurchases so that an inventory result from that query reaches
        // this activity; onDestroy sets the listener back to null.
        BillingManager.getInstance(BaseApplication.getInstance()).setInventoryListener(this);
        // Has to run before restorePurchases, because it fills skuList and queryInventory receives
        // that list.
        initViews();
        restorePurchases();
        setupAccount();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.play_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new PlayButtonClickListener(this));
        vipImage = (ImageView) findViewById(R.id.vip_img);
        noVipImage = (ImageView) findViewById(R.id.no_vip_img);
        payFaqIcon = (ImageView) findViewById(R.id.pay_faq);
        payFaqIcon.setOnClickListener(this);
        accountText = (TextView) findViewById(R.id.account_text);
        vipHintLayout = (LinearLayout) findViewById(R.id.vip_hint_layout);
        vipHintTitle = (TextView) findViewById(R.id.vip_hint_title);
        vipHintSummary = (TextView) findViewById(R.id.vip_hint_summary);

        accountLayout = (RelativeLayout)findViewById(R.id.account_layout) ;
        accountLayout.setOnClickListener(this);

        skuListView = (ListView)findViewById(R.id.skuList);
        skuAdapter = new SkuAdapter(this);
        skuListView.setAdapter(skuAdapter);
        skuListView.setOnItemClickListener(this);
        skuList = getIntent().getStringArrayListExtra("sku_list");
        // When the intent has no "sku_list" extra, or the extra is empty, three default
        // subscription ids are used instead.
        if (skuList == null || skuList.size() == 0) {
            skuList = new ArrayList<>();
            skuList.add("vpn.v1.sub.monthly");
            skuList.add("vpn.v1.sub.6months");
            skuList.add("vpn.v1.sub.yearly");
        }
    }

    private void setupAccount() {
        // Collects the names of all accounts of type "com.google" on the device; the list may be
        // empty.
        for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            accountNames.add(account.name);
        }
        accountAdapter = new SpinnerAdapter(this, accountNames);
        accountAdapter.setItems(accountNames, 0);
        accountPopup = new SpinnerPopupWindow(this);
        accountPopup.setAdapter(accountAdapter);
        accountPopup.setOnItemPickListener(this);

        // if selectedAccount already set or none-empty googleAccounts, show it;
        // otherwise show the VIP state depending on whether a purchase was made.
        if (!TextUtils.isEmpty(ConfigPrefs.getSelectionGoogleAccount())) {
            accountText.setText(ConfigPrefs.getSelectionGoogleAccount());
        } else if (accountNames.size() > 0) {
            accountText.setText(accountNames.get(0).toString());
        } else if (BillingManager.getInstance(BaseApplication.getInstance()).isPurchased()) {
            vipImage.setVisibility(View.VISIBLE);
            noVipImage.setVisibility(View.GONE);
        } else {
            vipImage.setVisibility(View.GONE);
            noVipImage.setVisibility(View.VISIBLE);
        }
    }

    final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void showAccountPopup() {
        // The popup width and its offsets are given in design units and converted through
        // ScreenScale, so the dropdown lines up with accountLayout on every screen density.
        accountPopup.setWidth(ScreenScale.scale(289));
        int xOffset = ScreenScale.scale(59);
        int yOffset = ScreenScale.scale(4);
        accountPopup.showAsDropDown(accountLayout, xOffset, yOffset);
    }

    private void restorePurchases() {
        // Do not query inventory if IABHelper has not been set up.
        if (BillingManager.getInstance(getApplicationContext()).isReady()) {
            BillingManager.getInstance((Context) this).queryInventory(skuList);
        }
    }

    // Update UI to reflect model
    void applyInventory(j inventory) {
        // The VpnManager VIP state is checked first, then the local BillingManager purchase state;
        // only when both are false is the product list shown.
        if (VpnManager.getInstance().isVip() ) {       // The user has vip subscriptions.
            vipImage.setVisibility(View.VISIBLE);
            noVipImage.setVisibility(View.GONE);

            skuListView.setVisibility(View.GONE);
            vipHintLayout.setVisibility(View.VISIBLE);
            vipHintTitle.setText(R.string.pay_results_success_title);
            vipHintSummary.setText(R.string.pay_results_success_summary);
        } else if (BillingManager.getInstance(BaseApplication.getInstance()).isPurchased()){
            // purchased on the client but not reported as vip: show the error hint.
            vipImage.setVisibility(View.VISIBLE);
            noVipImage.setVisibility(View.GONE);
            skuListView.setVisibility(View.GONE);
            vipHintLayout.setVisibility(View.VISIBLE);
            vipHintTitle.setText(R.string.pay_results_error_title);
            vipHintSummary.setText(R.string.pay_results_error_summary);

            String token = null;
            // Walks the whole list and keeps the token from the last SKU for which inventory.b
            // returns non-null, so later SKUs take priority.
            for (int i = 0; i < skuList.size(); i++) {
                token = inventory.b(skuList.get(i)) != null
                        ? inventory.b(skuList.get(i)).d() : token;

            }
            // The purchase is sent to VpnManager only when at least one SKU produced a token.
            if (token != null) {
                // need a sync
                VpnManager.getInstance().purchase(token);
            }
        } else {        // The user does not have vip subscriptions.
            vipImage.setVisibility(View.GONE);
            noVipImage.setVisibility(View.VISIBLE);
            skuListView.setVisibility(View.VISIBLE);
            vipHintLayout.setVisibility(View.GONE);
            // Rebuilt from scratch each time so that repeated inventory results do not add
            // duplicate rows; SKUs for which inventory.a returns null are left out.
            skuDetailsList.clear();
            for (int i = 0; i < skuList.size(); i++) {
                if (inventory.a(skuList.get(i)) != null) {
                    skuDetailsList.add(inventory.a(skuList.get(i)));
                }
            }
            skuAdapter.setSkus(skuDetailsList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PlayActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (!BillingManager.getInstance(getApplicationContext()).handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("PlayActivity", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        BillingManager.getInstance(getApplicationContext()).ensureSetup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BillingManager.getInstance(BaseApplication.getInstance()).setInventoryListener(null);
    }

    @Override
    public void onClick(View v) {
        // These are two separate checks rather than an if/else, because each id is compared on its
        // own.
        if (v.getId() == R.id.account_layout) {
            showAccountPopup();
        }

        if (v.getId() == R.id.pay_faq) {
            AppUtils.openFaq(2);
        }
    }

    @Override
    public void onItemPicked(int position) {
        // Ignores positions outside the account list, and ignores the entry whose text matches the
        // "add Google account" string.
        if (position >= 0 && position < accountNames.size()) {
            String s = accountNames.get(position);
            if (!s.toString().equals(getString(R.string.play_add_google_account))) {
                accountText.setText(s.toString());
                // Stored so that setupAccount shows this account first the next time the screen
                // opens.
                ConfigPrefs.setSelectionGoogleAccount(s.toString());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens unless Play services are available and the SKU list is non-empty;
        // position has to be a valid index into skuDetailsList.
        if (AppUtils.ensurePlayServices(this)) {
            if (skuDetailsList != null && skuDetailsList.size() != 0) {
                // 10001 is the request code passed to the purchase flow, and its result comes back
                // through onActivityResult.
                BillingManager.getInstance(getApplicationContext()).launchPurchaseFlow(this, skuDetailsList.get(position).a(),
                        skuDetailsList.get(position).b(), 10001, purchaseListener, "");
            }
        }
    }

    @Override
    public void onInventoryReady(j inventory) {
        // The inventory is stored before the UI is updated, so the field already holds the data
        // that applyInventory shows.
        this.inventory = inventory;
        applyInventory(inventory);
    }

    /**
     * Purchase status received on the event bus: 1001 is success, 1002 is error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseCompleted(Integer status) {
        // Every status hides the product list and shows the hint area; a status other than 1001 or
        // 1002 leaves the hint text as it was.
        skuListView.setVisibility(View.GONE);
        vipHintLayout.setVisibility(View.VISIBLE);
        if (status == 1001) {
            vipHintTitle.setText(R.string.pay_results_success_title);
            vipHintSummary.setText(R.string.pay_results_success_summary);
        } else if (status == 1002) {
            vipHintTitle.setText(R.string.pay_results_error_title);
            vipHintSummary.setText(R.string.pay_results_error_summary);
        }
    }
}
