/*
 * Fragment showing a full-screen ad view with its own toolbar. onCreateView inflates the layout,
 * pads it below the status bar, installs the toolbar as the action bar (whose navigation closes
 * the fragment), and prepares the ad view. onViewCreated then takes the AdContainer cached under
 * "adConnectContainer", shows it and removes the key. The other lifecycle methods only log.
 */
package com.free.vpn.proxy.shortcut.fullscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.adview.FullScreenAdView;
import com.zalvilor.android.log.AppLogger;
import com.zalvilor.android.util.ScreenUtil;
import com.zalvilor.commonlibrary.util.PreferenceCache;
import com.zalvilor.security.adlibary.AdContainer;

public class FullScreenAdFragment extends Fragment {

    private static final String TAG = FullScreenAdFragment.class.getSimpleName();
    private FullScreenAdView adView;

    public FullScreenAdFragment() { }

    public static FullScreenAdFragment newInstance() {
        FullScreenAdFragment fragment = new FullScreenAdFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets this fragment take part in the options menu once the toolbar becomes the action
        // bar.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ad_main_connected_fullscreen, container, false);
        // Top padding equal to the status bar height keeps the toolbar from sitting under the
        // status bar.
        view.setPadding(0, ScreenUtil.getStatusBarHeight(getResources()),0,0);
        setupToolbar(view, container);
        adView = (FullScreenAdView) view.findViewById(R.id.adview_fullscreen);
        // adView must be set and its layout inflated here, before onViewCreated calls showAd on
        // it.
        adView.inflateLayout();
        AppLogger.log(TAG,"onCreateView: ");
        return view;
    }

    /**
     * Casts the host activity to AppCompatActivity, so the fragment may only be hosted by one.
     */
    private void setupToolbar(View view, ViewGroup container) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new CloseClickListener(this, container));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns null when no ad was cached, and that null is passed straight to showAd.
        AdContainer container  = (AdContainer) PreferenceCache.getObject("adConnectContainer", null);
        adView.showAd(container);
        // Removing the key after showing means a later view creation will not show the same ad
        // again.
        PreferenceCache.remove("adConnectContainer");
        AppLogger.log(TAG,"onViewCreated: ");
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(TAG,"onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log(TAG,"onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.log(TAG,"onStop: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log(TAG,"onDestroy: ");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.log(TAG,"onDestroyView: ");
    }



    /**
     * Only delegates; closing is handled by the toolbar's navigation listener, not here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
