/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.anchorfree.hydrasdk.vpnservice.network;

class NetworkProviderUtils {
}
