/*
 * Wraps a title-less Dialog built from a layout with a title and three buttons. One listener class
 * dispatches clicks by view id. Positive and negative clicks go to the DialogListener, and the
 * third button opens a store page whose address comes from a string resource. show, dismiss and
 * isDialogShowing forward to the wrapped dialog.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.AppUtils;

public class DiagnosisDialog {
    Dialog dialog;
    TextView titleView;
    Button positiveButton, negativeButton, newVpnButton;

    private DialogListener listener;

    public DiagnosisDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_diagonsis);
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        negativeButton = (Button) dialog.findViewById(R.id.negative_button);
        positiveButton = (Button) dialog.findViewById(R.id.positive_button);
        newVpnButton = (Button) dialog.findViewById(R.id.new_vpn_btn);

        negativeButton.setOnClickListener(new ButtonClickListener());
        positiveButton.setOnClickListener(new ButtonClickListener());
        titleView.setText(R.string.diagnosis_dialog);
        newVpnButton.setOnClickListener(new ButtonClickListener());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    /**
     * Must be set before the positive or negative button is tapped, since onClick calls the
     * listener without checking for null.
     */
    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.positive_button:
                    listener.onPositiveClick();
                    break;
                case R.id.negative_button:
                    listener.onNegativeClick();
                    break;
                case R.id.new_vpn_btn:
                    // This button is handled here rather than through DialogListener, so callers
                    // are not notified and the dialog stays open.
                    AppUtils.openInPlayStore(BaseApplication.getInstance().getString(R.string.snap_vpn_url));
                    break;
                default:
                    break;
            }
        }
    }

}
