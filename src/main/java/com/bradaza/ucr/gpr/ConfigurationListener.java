/*
 * Callback pair that receives either the resolved server URL or the failure.
 */
package com.bradaza.ucr.gpr;

public interface ConfigurationListener {

    void configurationObtained(String serverUrl);

    void configurationError(Exception e);

}
