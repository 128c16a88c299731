/*
 * Protects socket descriptors used by the VPN from being routed into its own tunnel. A socket with
 * process 0, or any socket on an older API, goes through VpnService.protect. Otherwise the socket
 * is bound to the network from the NetworkProvider, using FdSockets to turn the integer into
 * something Network.bindSocket accepts. protectAll reports failures in place by writing -1 into
 * the caller's array.
 */
package com.anchorfree.hydrasdk.vpnservice.network;

import android.net.Network;
import android.net.VpnService;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import com.anchorfree.hydrasdk.utils.Logger;
import com.anchorfree.hydrasdk.vpnservice.network.FdSockets.DescriptorSetter;
import com.anchorfree.hydrasdk.vpnservice.network.FdSockets.FdSocket;

public class SocketProtector {

    private final Logger log = Logger.create("SocketProtector");

    private final VpnService vpnService;
    private final NetworkProvider networkProvider;

    public SocketProtector(VpnService vpnService, NetworkProvider networkProvider) {
        this.vpnService = vpnService;
        this.networkProvider = networkProvider;
    }

    /**
     * Protect all sockets from vpn using me
     *
     * @param process - traffic process
     * @param sockets - sockets which should be protected
     */
    public void protectAll(int process, int[] sockets) {
        if (sockets != null) {
            for (int i = 0; i < sockets.length; i++) {
                // For example, sockets {7, 9} where only 9 fails leaves the array as {7, -1}. A
                // null array is left alone.
                if (!protect(process, sockets[i])) {
                    sockets[i] = -1;
                }
            }
        }
    }

    /**
     * Protect socket from vpn
     *
     * @param socket - socket which should be protected
     */
    public boolean protect(int process, int socket) {
        boolean protect = false;
        Network activeNetwork = networkProvider.getActiveNetwork();

        // process 0 is protected the default way through VpnService
        if ((process != 0)
                && (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP)) {

            // With no active network, protect stays false and nothing is bound. VpnService.protect
            // is not tried as a fallback.
            if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && (activeNetwork != null)) {
                protect = protectWithNetwork(socket, process, activeNetwork);
                log.debug("Protected with network " + protect);
            } else {
                log.debug("Protected with network " + protect);
            }
        } else {

            protect = vpnService.protect(socket);
            log.debug("Protected with default way " + protect);

        }
        return protect;
    }

    private boolean protectWithNetwork(int socket, int process, Network network) {

        boolean result = false;
        // only processes 2 and 1 are bound to the network
        switch (process) {
            case 2:
                result = bindToNetwork(network, socket);
                break;
            case 1:
                result = bindToNetwork(network, socket);
                break;
            // Any process code other than 1 or 2 returns false without touching the socket.
            default:
                break;
        }
        return result;
    }

    private boolean bindToNetwork(Network network, int fd) {
        try {
            // Loads fd into the shared DESCRIPTOR_HOLDER. The branches below must read it before
            // any other DescriptorSetter replaces it.
            new DescriptorSetter(fd);
            //noinspection ConstantConditions
            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                //noinspection ConstantConditions
                network.bindSocket(DescriptorSetter.DESCRIPTOR_HOLDER);
            } else if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                // Before API 23, Network has no bindSocket(FileDescriptor), so the descriptor is
                // wrapped in an FdSocket.
                network.bindSocket(new FdSocket(DescriptorSetter.DESCRIPTOR_HOLDER));
            } else {
                log.debug("API not supported");
            }
            // Also returns true on the branch that only logs an unsupported API.
            return true;
        } catch (Exception e) {
            log.error(e);
            // Any Exception, including a failed bind or a null reflection field, is logged and
            // reported as false.
            return false;
        }
    }
}
