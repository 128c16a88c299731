/*
 * Times native ad requests per placement and reports each outcome to two sinks: the subclass's
 * reportEvent under per-group keys, and Firebase Analytics events named by screen. createSession
 * records the start time and returns a session whose listener callbacks do the reporting. Success
 * and failure each turn the elapsed time into whole seconds and a two-decimal string. Click
 * callbacks ask the subclass for the current click count and report it together with the placement
 * ID. Subclasses supply the click count and deliver the grouped events.
 */
package com.zalvilor.security.adlibary;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * This class only builds the per-placement keys and timings. Keeping click counts and sending
 * grouped events are left to subclasses.
 */
public abstract class AdReporter {

    /**
     * Records the wall-clock start now, so call it just before the request. Every elapsed time
     * reported later is measured from this moment.
     */
    public AdRequestCallback createSession(Context context, String placementId){
        long start = System.currentTimeMillis();
        return new AdRequestSession(context, placementId, start);
    }

    /**
     * Supplies the number sent under the click time key with each click report for that placement.
     */
    public abstract int getClickCount(String placementId);

    /**
     * Receives the grouped request and click events. A value in params can be null.
     */
    public abstract void reportEvent(String event, Map<String, String> params);

    /**
     * A non-static inner class, so its callbacks can reach the outer getClickCount and
     * reportEvent. The seven key fields name one placement group's event and its parameters.
     */
    private class AdRequestSession implements AdRequestCallback {
        private Context context = null;
        private long startTime;
        protected String placementId;
        protected String successKey;
        protected String useKey;
        protected String codeKey;
        protected String requestKey;
        protected String clickIdKey;
        protected String clickTimeKey;
        protected String clickGroupKey;

        /**
         * Maps five known placement IDs to groups 1_a, 1_b, 1_c, 2_a and 2_b. For any other ID,
         * every key field stays null.
         */
        public AdRequestSession(Context context, String placementId, long startTime) {
            this.context = context;
            this.placementId = placementId;
            this.startTime = startTime;
            if("16e6fb2e3dfe44ee9049fa5165d6a900".equals(this.placementId)) {
                codeKey = "ad_request_response_group_1_a_code";
                successKey = "ad_request_response_group_1_a_success";
                useKey = "ad_request_response_group_1_a_use";
                requestKey = "ad_request_response_group_1_a";
                clickGroupKey = "ad_group_click_1_a";
                clickIdKey = "ad_group_click_1_a_id";
                clickTimeKey = "ad_group_click_1_a_time";
            } else if("0f08a183ccfb42e1834ab6626495973a".equals(this.placementId)) {
                codeKey = "ad_request_response_group_1_b_code";
                successKey = "ad_request_response_group_1_b_success";
                useKey = "ad_request_response_group_1_b_use";
                requestKey = "ad_request_response_group_1_b";
                clickGroupKey = "ad_group_click_1_b";
                clickIdKey = "ad_group_click_1_b_id";
                clickTimeKey = "ad_group_click_1_b_time";
            } else if("9689583a6f4c4e3bb056145dbe2c062a".equals(this.placementId)) {
                codeKey = "ad_request_response_group_1_c_code";
                successKey = "ad_request_response_group_1_c_success";
                useKey = "ad_request_response_group_1_c_use";
                requestKey = "ad_request_response_group_1_c";
                clickGroupKey = "ad_group_click_1_c";
                clickIdKey = "ad_group_click_1_c_id";
                clickTimeKey = "ad_group_click_1_c_time";
            } else if("43385440f50d408c92963032f7d009e8".equals(this.placementId)) {
                codeKey = "ad_request_response_group_2_a_code";
                successKey = "ad_request_response_group_2_a_success";
                useKey = "ad_request_response_group_2_a_use";
                requestKey = "ad_request_response_group_2_a";
                clickGroupKey = "ad_group_click_2_a";
                clickIdKey = "ad_group_click_2_a_id";
                clickTimeKey = "ad_group_click_2_a_time";
            } else if("60ca901de74a4f808a5ca4df41afaf6d".equals(this.placementId)) {
                codeKey = "ad_request_response_group_2_b_code";
                successKey = "ad_request_response_group_2_b_success";
                useKey = "ad_request_response_group_2_b_use";
                requestKey = "ad_request_response_group_2_b";
                clickGroupKey = "ad_group_click_2_b";
                clickIdKey = "ad_group_click_2_b_id";
                clickTimeKey = "ad_group_click_2_b_time";
            }
        }


        /**
         * result 为 -1 时不上报错误码
         * @param result
         */
        @Override
        public void onRequestResult(int result) {
            // The elapsed time is reported in two forms. For a cost of 2750 ms, use is 2, because
            // the long is cast to int and then integer-divided, and time is "2.75".
            long cost = System.currentTimeMillis() - startTime;
            int use = (int)cost/1000;
            // Locales with a comma decimal separator would format 2,75; the replace keeps the dot.
            String time = String.format("%.2f", (float)cost/1000).replace(",", ".");
            Map params = new HashMap();
            // successKey is "1" here whatever result is; only onNativeAdFailed sends "0".
            params.put(successKey, "1");
            params.put(useKey,use+"");
            // A result of -1 marks success without a code, so the code key is sent with a null
            // value. Any other result is sent as its decimal text.
            if(result == -1) {
                params.put(codeKey, null);
            } else {
                params.put(codeKey,result+"");
            }
            reportEvent(requestKey, params);

            // Firebase events use a separate mapping by screen name that covers six placement IDs,
            // the first four shared with the constructor. On success, the error parameter is a
            // null string.
            if("16e6fb2e3dfe44ee9049fa5165d6a900".equals(this.placementId)) {
                Bundle bundle = new Bundle();
                bundle.putInt("main_adrequest_result", 1);
                bundle.putString("main_adrequest_cost", time);
                bundle.putString("main_adrequest_erro", null);
                FirebaseTracker.getInstance(context).logEvent("main_adrequest", bundle);
            } else if("0f08a183ccfb42e1834ab6626495973a".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("server_adrequest_result", 1);
                bundle.putString("server_adrequest_cost", time);
                bundle.putString("server_adrequest_erro", null);
                FirebaseTracker.getInstance(context).logEvent("server_adrequest", bundle);
            } else if("9689583a6f4c4e3bb056145dbe2c062a".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("connect_adrequest_result", 1);
                bundle.putString("connect_adrequest_cost", time);
                bundle.putString("connect_adrequest_erro", null);
                FirebaseTracker.getInstance(context).logEvent("connect_adrequest", bundle);
            } else if("43385440f50d408c92963032f7d009e8".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("disconnect_adrequest_result", 1);
                bundle.putString("disconnect_adrequest_erro", null);
                bundle.putString("disconnect_adrequest_cost", time);
                FirebaseTracker.getInstance(context).logEvent("disconnect_adrequest", bundle);
            } else if("9165f6e4d4d948949c4f7603f99f86f0".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("diagnosis_adrequest_result", 1);
                bundle.putString("diagnosis_adrequest_cost", time);
                bundle.putString("diagnosis_adrequest_erro", null);
                FirebaseTracker.getInstance(context).logEvent("diagnosis_adrequest", bundle);
            } else if("f22154b4479b4d899575d52e1b4c982c".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("info_adrequest_result", 1);
                bundle.putString("info_adrequest_cost", time);
                bundle.putString("info_adrequest_erro", null);
                FirebaseTracker.getInstance(context).logEvent("info_adrequest", bundle);
            }
        }

        @Override
        public void onNativeAdLoaded(Object ad) {
            // A loaded ad counts as success with no result code, hence -1.
            onRequestResult(-1);
        }

        @Override
        public void onNativeAdFailed(int errorCode) {
            // Timing matches onRequestResult. Here success is "0", and the error code goes to
            // reportEvent as text and to Firebase as an int under the same name the success path
            // filled with a null string.
            long cost = System.currentTimeMillis() - startTime;
            int use = (int)cost/1000;
            String time = String.format("%.2f", (float)cost/1000).replace(",", ".");
            Map params = new HashMap();
            params.put(successKey, "0");
            params.put(useKey,use+"");
            params.put(codeKey,errorCode+"");
            reportEvent(requestKey, params);

            if("16e6fb2e3dfe44ee9049fa5165d6a900".equals(this.placementId)) {
                Bundle bundle = new Bundle();
                bundle.putInt("main_adrequest_result", 0);
                bundle.putInt("main_adrequest_erro", errorCode);
                bundle.putString("main_adrequest_cost", time);
                FirebaseTracker.getInstance(context).logEvent("main_adrequest", bundle);
            } else if("0f08a183ccfb42e1834ab6626495973a".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("server_adrequest_result", 0);
                bundle.putInt("server_adrequest_erro", errorCode);
                bundle.putString("server_adrequest_cost", time);
                FirebaseTracker.getInstance(context).logEvent("server_adrequest", bundle);
            } else if("9689583a6f4c4e3bb056145dbe2c062a".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("connect_adrequest_result", 0);
                bundle.putString("connect_adrequest_cost", time);
                bundle.putInt("connect_adrequest_erro", errorCode);
                FirebaseTracker.getInstance(context).logEvent("connect_adrequest", bundle);
            } else if("43385440f50d408c92963032f7d009e8".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("disconnect_adrequest_result", 0);
                bundle.putInt("disconnect_adrequest_erro", errorCode);
                bundle.putString("disconnect_adrequest_cost", time);
                FirebaseTracker.getInstance(context).logEvent("disconnect_adrequest", bundle);
            } else if("9165f6e4d4d948949c4f7603f99f86f0".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("diagnosis_adrequest_result", 0);
                bundle.putString("diagnosis_adrequest_cost", time);
                bundle.putInt("diagnosis_adrequest_erro", errorCode);
                FirebaseTracker.getInstance(context).logEvent("diagnosis_adrequest", bundle);
            } else if("f22154b4479b4d899575d52e1b4c982c".equals(this.placementId)){
                Bundle bundle = new Bundle();
                bundle.putInt("info_adrequest_result", 0);
                bundle.putString("info_adrequest_cost", time);
                bundle.putInt("info_adrequest_erro", errorCode);
                FirebaseTracker.getInstance(context).logEvent("info_adrequest", bundle);
            }
        }

        @Override
        public void onAdClick() {
            // The count comes from the subclass at click time. It is sent under the time key, with
            // the placement ID under the id key.
            int clickCount = getClickCount(placementId);
            Map params = new HashMap();
            params.put(clickIdKey, placementId);
            params.put(clickTimeKey, clickCount+"");
            reportEvent(clickGroupKey, params);
        }

    }

    /**
     * Extends the native ad listener with onRequestResult, which the load callback reaches with -1
     * and which callers may also invoke directly with a code.
     */
    public interface AdRequestCallback extends HkNativeAdListener {

        void onRequestResult(int result);

    }
}
