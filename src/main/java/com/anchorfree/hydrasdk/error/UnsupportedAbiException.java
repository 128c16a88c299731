/*
 * Hydra error whose message names the device's primary ABI, read from Build.CPU_ABI, as
 * unsupported.
 */
package com.anchorfree.hydrasdk.error;

import android.os.Build;

public class UnsupportedAbiException extends HydraException {

    public UnsupportedAbiException() {
        super(String.format("ABI %s is not supported by HydraSDK", Build.CPU_ABI));
    }
}
