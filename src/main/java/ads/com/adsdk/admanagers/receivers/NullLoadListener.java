/*
 * LoadListener for InstallReceiver requests whose outcome is ignored: both the failure and the
 * data callbacks do nothing.
 */
package ads.com.adsdk.admanagers.receivers;

import ads.com.adsdk.admanagers.listener.LoadListener;

final class NullLoadListener implements LoadListener {

    NullLoadListener(InstallReceiver installReceiver) {
    }

    @Override
    public final void onFail(int code) {
    }

    @Override
    public final void onData(byte[] data) {
    }
}
