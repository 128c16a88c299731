/*
 * Updates the network speed screen from measurement messages: it writes the upload and download
 * text and appends the values to the chart. Values come in as KB/S floats under the "upload" and
 * "download" keys of message code 100.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class SpeedUpdateHandler extends Handler {
    final NetWorkSpeedActivity activity;

    SpeedUpdateHandler(NetWorkSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Any code other than 100 only reaches the base handler.
        switch (message.what) {
            case 100:
                Bundle bundle = message.getData();
                float upload = bundle.getFloat("upload");
                float download = bundle.getFloat("download");
                // When needsRefresh is set, each value is shown with an extra tenth appended: a
                // download of 50 shows as "50.00+5.00KB/S" through buildHighlightedText.
                if (this.activity.needsRefresh) {
                    this.activity.downloadView.setText(this.activity.buildHighlightedText(String.format("%.2f", download).replace(",", ".") + "+" + String.format("%.2f", 0.1f * download).replace(",", ".") + "KB/S"));
                    this.activity.uploadView.setText(this.activity.buildHighlightedText(String.format("%.2f", upload).replace(",", ".") + "+" + String.format("%.2f", 0.1f * upload).replace(",", ".") + "KB/S"));
                    // The chart then gets the value plus that tenth, so 50 is plotted as 55.
                    download *= 1.1f;
                    upload *= 1.1f;
                } else {
                    // Otherwise plain text is shown and the raw values are plotted.
                    this.activity.downloadView.setText(String.format("%.2f", download).replace(",", ".") + "KB/S");
                    this.activity.uploadView.setText(String.format("%.2f", upload).replace(",", ".") + "KB/S");
                }
                // Entries are added after the text update, in download then upload order.
                this.activity.addEntry(download, upload);
                break;
        }
        super.handleMessage(message);
    }
}
