/*
 * Keeps at most one bind to the VPN tunnel service and exposes it as a task of the remote
 * interface. onServiceConnected runs the attach hook and then completes the task. unbind, or a
 * lost service, clears the connection, cancels the task and runs the detach hook. The connection
 * field is guarded by the binder's monitor. Each callback checks that its own Connection is still
 * the current one, so a stale bind cannot act.
 */
package com.anchorfree.vpnsdk.connection.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.anchorfree.hydrasdk.callbacks.RemoteConsumer;
import com.anchorfree.hydrasdk.callbacks.RemoteFunction;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;
import com.anchorfree.hydrasdk.vpnservice.VpnTunnelService;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Binds the client to the VPN service. While a bind is pending or bound, bind returns the same
 * task, so the attach hook may call bind again. The attach hook runs before the task completes,
 * so the service has the client's listeners before any continuation calls it; unbind runs the
 * detach hook, and so does the loss of the service.
 */
public class ServiceBinder {
    private final RemoteConsumer attachCallback;
    private final RemoteConsumer detachCallback;
    /**
     * The current bind, or null when nothing is bound or pending. It is only replaced while
     * holding the monitor.
     */
    private Connection connection;

    private ServiceBinder(Builder builder) {
        attachCallback = builder.attachCallback;
        detachCallback = builder.detachCallback;
    }

    public static Builder builder() {
        return new Builder();
    }

    public synchronized Task<IRemoteVpn> bind(Context context) {
        if (connection == null) {
            connection = new Connection();
            // bindService returning false means no service matched. The field is reset so a later
            // bind can try again.
            if (!context.bindService(new Intent(context, VpnTunnelService.class), connection, Context.BIND_AUTO_CREATE)) {
                connection = null;
                return Task.forError(HydraException.fromMessage("VPN service not found"));
            }
        }
        // Repeated calls share this task. It stays pending until onServiceConnected, and if the
        // service is lost first the caller sees it cancelled.
        return connection.result.getTask();
    }

    public Task<Void> unbind(Context context) {
        Connection old;
        synchronized (this) {
            // The field is swapped out under the lock. unbindService and the detach hook then run
            // after the lock is released, so they do not hold the monitor that bind and
            // callOrDefault need.
            old = connection;
            connection = null;
        }
        if (old != null) {
            context.unbindService(old);
            // Detaching cancels the old connection's task, so anyone still waiting on a pending
            // bind sees it end.
            old.detach();
        }
        // Returns an already completed task and does not wait for the service to go away.
        return Task.forResult(null);
    }

    /**
     * Runs function on the bound service while holding the monitor. It returns dflt when nothing
     * is bound yet or when the call throws RemoteException. The result is cast unchecked to T, so
     * the caller's type must match what the function returns.
     */
    public synchronized <T> T callOrDefault(T dflt, RemoteFunction function) {
        IRemoteVpn service = connection == null ? null : connection.service;
        if (service == null) {
            return dflt;
        }
        try {
            return (T) function.apply(service);
        } catch (RemoteException e) {
            return dflt;
        }
    }

    private class Connection implements ServiceConnection {
        /**
         * Each Connection has its own task, so cancelling an old bind never touches a new one.
         */
        final TaskCompletionSource<IRemoteVpn> result = new TaskCompletionSource<>();
        /**
         * Set only when this connection is still current and the binder converted to a non-null
         * interface. Cleared by detach.
         */
        IRemoteVpn service;

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IRemoteVpn remote = IRemoteVpn.Stub.asInterface(binder);
            synchronized (ServiceBinder.this) {
                // For a connection that unbind has already replaced, its task was cancelled during
                // detach. For a null interface, the task stays pending.
                if (connection != this || remote == null) {
                    return;
                }
                service = remote;
            }
            try {
                // Runs outside the lock and before the task completes, so the hook may call bind
                // and receive this same task.
                attachCallback.accept(remote);
                result.trySetResult(remote);
            } catch (RemoteException e) {
                // A RemoteException from the hook fails the task instead of completing it.
                result.trySetError(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ServiceBinder.this) {
                if (connection != this) {
                    return;
                }
                // Clearing the field lets the next bind start a fresh bind.
                connection = null;
            }
            detach();
        }

        /**
         * Cancels the task, which has no effect if it already completed. It then runs the detach
         * hook, but only if a service had been attached.
         */
        void detach() {
            IRemoteVpn remote = service;
            service = null;
            result.trySetCancelled();
            if (remote != null) {
                try {
                    detachCallback.accept(remote);
                } catch (RemoteException ignored) {
                    // the service is gone; nothing is left to detach from
                }
            }
        }
    }

    public static class Builder {
        private RemoteConsumer attachCallback;
        private RemoteConsumer detachCallback;

        public Builder attachCallback(RemoteConsumer callback) {
            attachCallback = callback;
            return this;
        }

        public Builder detachCallback(RemoteConsumer callback) {
            detachCallback = callback;
            return this;
        }

        /**
         * The binder calls both hooks without a null check, so both must be set before build.
         */
        public ServiceBinder build() {
            return new ServiceBinder(this);
        }
    }
}
