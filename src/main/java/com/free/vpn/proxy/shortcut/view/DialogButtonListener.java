/*
 * Closes the dialog held in dialog when either the exit or the uninstall button is clicked; both
 * ids take the same path through dismissDialog.
 */
package com.free.vpn.proxy.shortcut.view;

import android.app.Dialog;
import android.view.View;

import com.free.vpn.proxy.shortcut.R;

public class DialogButtonListener implements View.OnClickListener{
    Dialog dialog;


    public void dismissDialog(){
        // Checks null and isShowing first, so a click after the dialog is gone does nothing.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_btn:
                dismissDialog();
                break;
            case R.id.uninstall_btn:
                dismissDialog();
                break;
        }
    }
}
