/*
 * Controls a VPN that runs in a separately bound Android service. It binds through ServiceBinder
 * and runs each start as a chain of bolts tasks: permission check, captive-portal step,
 * credentials, bind and remote start call, then a result handler. It also turns the service's
 * state, traffic and connection-info callbacks into main-thread notifications for registered
 * listeners. A user start (start) and a reconnect start (startWithReconnect, a
 * ReconnectManager.Listener override) share the fields activeRequest, connecting and paused.
 * Together these fields decide the reported state and which branch a stop takes. Each small
 * continuation class forwards to a package-private method or to a static bridge here.
 */
package com.anchorfree.vpnsdk.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.anchorfree.hydrasdk.CancellableCallback;
import com.anchorfree.hydrasdk.ServiceComponent;
import com.anchorfree.hydrasdk.callbacks.Action;
import com.anchorfree.hydrasdk.callbacks.ActionCompletableCallback;
import com.anchorfree.hydrasdk.callbacks.Callback;
import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.callbacks.TrafficListener;
import com.anchorfree.hydrasdk.callbacks.VpnStateListener;
import com.anchorfree.hydrasdk.error.ErrorCodeException;
import com.anchorfree.hydrasdk.error.HydraException;
import com.anchorfree.hydrasdk.info.ConnectionInfoListener;
import com.anchorfree.hydrasdk.log.Logger;
import com.anchorfree.hydrasdk.reconnect.ReconnectManager;
import com.anchorfree.hydrasdk.reconnect.ReconnectSettings;
import com.anchorfree.hydrasdk.reconnect.impl.StatusService;
import com.anchorfree.hydrasdk.vpnservice.ConnectionStatus;
import com.anchorfree.hydrasdk.vpnservice.ExceptionContainer;
import com.anchorfree.hydrasdk.vpnservice.IConnectionInfoListener;
import com.anchorfree.hydrasdk.vpnservice.IRemoteVpn;
import com.anchorfree.hydrasdk.vpnservice.ITrafficListener;
import com.anchorfree.hydrasdk.vpnservice.IVpnStateListener;
import com.anchorfree.hydrasdk.vpnservice.StartVPNServiceShadowActivity;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.anchorfree.hydrasdk.vpnservice.parcel.ConnectRequest;
import com.anchorfree.hydrasdk.vpnservice.parcel.Credentials;
import com.anchorfree.hydrasdk.vpnservice.parcel.ParcelableTagList;
import com.anchorfree.hydrasdk.vpnservice.parcel.ResultCallback;
import com.anchorfree.hydrasdk.vpnservice.parcel.ServiceCallback;
import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;
import bolts.TaskCompletionSource;
import com.anchorfree.vpnsdk.connection.service.ServiceBinder;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class RemoteVpnManager implements ReconnectManager.Listener {

    final Context context;
    /**
     * Sent to the service by canonical name through sendServiceComponent; when it is null, null is
     * sent.
     */
    final Class<? extends ServiceComponent> serviceClass;

    final Logger log = Logger.create("RemoteVpn");
    /**
     * updateState and the post methods route notifications through this handler, so listeners run
     * on the main looper rather than on binder threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same stub instances are added on attach and removed on detach, so removal matches what
     * was registered.
     */
    final ITrafficListener trafficListener = new TrafficStatsCallback();
    final IVpnStateListener stateCallback = new VpnStateCallback();
    final IConnectionInfoListener infoCallback = new ConnectionInfoCallback();

    /**
     * While true, getState reports CONNECTING_CREDENTIALS whatever the service says. start sets
     * it; handleStartResult, the stop paths and a failed captive-portal step clear it.
     */
    final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Set while a recoverable error is being handled by reconnecting. While it is set, updateState
     * drops every state except PAUSED (unless the paused state is hidden), and the attempt id is
     * kept.
     */
    private final AtomicBoolean paused = new AtomicBoolean(false);

    /**
     * Copy-on-write, so a listener can be added while a notify loop iterates, without
     * ConcurrentModificationException.
     */
    final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    final List<ConnectionInfoListener> infoListeners = new CopyOnWriteArrayList<>();

    final ServiceBinder serviceBinder;
    private final ServiceCallback credentialsLoader;
    private final ResultCallback permissionChecker;
    private final ReconnectSettings reconnectPolicy;

    /**
     * Id of the current connection attempt, passed to the credentials loader; EMPTY when none is
     * running. Only start creates a new one, so reconnect loads reuse it.
     */
    private final AtomicReference<ConnectionAttemptId> attemptId = new AtomicReference<>(ConnectionAttemptId.EMPTY);
    private ReconnectManager reconnectHandler;
    /**
     * Non-null while a start chain is running; doStop cancels it. It is cleared when a chain ends,
     * on stop, on reconnect failure and on service detach.
     */
    private CancellationTokenSource activeRequest = null;
    /**
     * Credentials from the last remote start; getCredentials reuses them on the reconnect path
     * instead of loading new ones.
     */
    Credentials cachedCredentials;

    public RemoteVpnManager(
            Context context,
            ServiceCallback credentialsLoader,
            ResultCallback permissionChecker,
            ReconnectSettings reconnectPolicy,
            Class<? extends ServiceComponent> serviceClass) {

        this.context = context;
        this.credentialsLoader = credentialsLoader;
        this.permissionChecker = permissionChecker;
        this.reconnectPolicy = reconnectPolicy;
        this.serviceClass = serviceClass;
        // The attach and detach callbacks are set before the first bind below, so the first
        // connection already registers the listeners.
        this.serviceBinder = ServiceBinder.builder().attachCallback(ServiceAttachCallback.create(this))
                .detachCallback(ServiceDetachCallback.create(this))
                .build();
        reconnectHandler = new ReconnectManager(this);
        if (reconnectPolicy != null) {
            reconnectHandler.setConfig(reconnectPolicy.getConfig());
        }
        // Binding starts at construction and the returned task is ignored; ServiceAttachCallback
        // does the registration once the service attaches.
        bindService(context);
        context.startService(StatusService.newIntent(context));
    }

    public Task<IRemoteVpn> bindService(Context context) {
        return serviceBinder.bind(context);
    }

    public void start(String sessionName, ParcelableTagList tags, Bundle extras, Callback<Bundle> callback) {
        // Rejects the call while a chain is running, while paused for a reconnect, or when already
        // CONNECTED; the last test may make a remote call through the binder.
        if (hasActiveRequest() || paused.get() || getState() == VPNState.CONNECTED) {
            callback.failure(HydraException.fromThrowable(new IllegalStateException("Wrong state to call start")));
            return;
        }
        // Each user start gets a new attempt id, which the reconnect path keeps using.
        attemptId.set(ConnectionAttemptId.create());

        // The reconnect handler receives this start's id and arguments.
        reconnectHandler.setStartParams(attemptId.get(), sessionName, tags, extras);

        activeRequest = new CancellationTokenSource();
        updateState(VPNState.CONNECTING_CREDENTIALS);
        connecting.set(true);

        log.debug("Start vpn and check bound");

        CancellationToken cancellation = activeRequest.getToken();
        // The steps run in order, each starting after the one before it settles: permissions,
        // captive-portal check, new credential load, bind and remote start, then the handler that
        // completes the callback.
        checkPermissions(cancellation)
                .continueWith(CaptivePortalCheckFunction.create(this))
                .continueWithTask(SendMessageFunction.create(this, sessionName, extras, cancellation))
                .continueWithTask(ResolveFunction.create(this, tags, cancellation))
                .continueWith(LoadFunction.create(this, callback, sessionName));
    }

    Task onCaptivePortalChecked(Task task) throws Exception {
        log.debug("Captive portal checked");
        // A failure here ends a first start. IDLE is posted and connecting is cleared before the
        // rethrow, so getState stops reporting CONNECTING_CREDENTIALS; the rethrown error faults
        // the rest of the chain.
        if (task.isFaulted()) {
            updateState(VPNState.IDLE);
            connecting.set(false);
            throw task.getError();
        }
        return task;
    }

    Task connectWithCredentials(ParcelableTagList tags, CancellationToken cancellation, Task credentials) {
        // Credentials are passed on as a task, so the next step sees both the credential outcome
        // and the bind outcome.
        return serviceBinder.bind(context)
                .continueWithTask(StartFunction.create(this, credentials, tags, cancellation));
    }

    @Override
    public void onReconnected() {
        // The pause must be cleared first, or updateState would drop CONNECTED while still paused.
        paused.set(false);
        updateState(VPNState.CONNECTED);
    }

    @Override
    public void onReconnectFailed() {
        // The pause is cleared before updateState, so IDLE gets through and, with paused false,
        // also resets the attempt id.
        paused.set(false);
        connecting.set(false);
        activeRequest = null;
        updateState(VPNState.IDLE);
    }

    public void setServiceComponent() {
        // The result is not awaited; onSuccess skips CurrentStateFunction when the bind faults or
        // is cancelled.
        serviceBinder.bind(context)
                .onSuccess(CurrentStateFunction.create(this));
    }

    /**
     * The task must hold a bound IRemoteVpn.
     */
    Object sendServiceComponent(Task task) {
        ((IRemoteVpn) task.getResult()).setServiceComponent(serviceClass == null ? null : serviceClass.getCanonicalName());
        return null;
    }

    @Override
    public void startWithReconnect(String sessionName, ParcelableTagList tags, Bundle extras, boolean repeat, Callback<Bundle> callback) {
        // If a start is already running, this attempt is dropped without calling the callback.
        if (hasActiveRequest()) {
            return;
        }
        // Unlike start, connecting and the attempt id are not changed, so getState keeps reporting
        // PAUSED (unless hidden) during the reconnect.
        activeRequest = new CancellationTokenSource();
        CancellationToken cancellation = activeRequest.getToken();
        // Credentials come from getCredentials, which reuses cachedCredentials when present. The
        // last step passes repeat to handleStartResult as afterReconnect.
        checkPermissions(cancellation)
                .continueWith(StatusFunction.create(this))
                .continueWithTask(SendRequestFunction.create(this, sessionName, extras, cancellation))
                .continueWithTask(ConnectStepFunction.create(this, tags, cancellation))
                .continueWith(StartResultFunction.create(this, callback, sessionName, repeat));
    }

    Task onReconnectCaptivePortalChecked(Task task) throws Exception {
        log.debug("Captive portal checked");
        // Unlike the first-start version, no IDLE is posted here; the final step handles the state
        // change.
        if (task.isFaulted()) {
            connecting.set(false);
            throw task.getError();
        }
        return task;
    }

    public void stop(CompletableCallback callback) {
        stopOrForce(false, callback);
    }

    void stopOrForce(boolean force, CompletableCallback callback) {
        // The attempt id is reset after the stop completes. resetAttemptId skips it while
        // paused.
        doStop(force, new ActionCompletableCallback(callback, ResetCredentialsAction.create(this)));
    }

    private void doStop(boolean force, CompletableCallback callback) {
        // There are three cases: a start chain is running (cancel it locally), paused with no
        // chain and not forced (stop the reconnect handler), or otherwise ask the service to stop
        // and unbind.
        if (hasActiveRequest()) {
            // Cancelling the token is the only way a chain ends as cancelled, and
            // handleStartResult calls no callback for a cancelled result; this callback is
            // completed below instead.
            activeRequest.cancel();
            activeRequest = null;
            if (VPNState.CONNECTING_PERMISSIONS.equals(getState())) {
                StartVPNServiceShadowActivity.close(context);
            }
            // A reconnect start in flight leaves its pause too; a forced stop keeps it.
            if (!force) {
                paused.set(false);
            }
            // DISCONNECTING and then IDLE are posted. During a forced stop the pause stays set, so
            // updateState drops both unless the paused state is hidden.
            updateState(VPNState.DISCONNECTING);
            updateState(VPNState.IDLE);
            // The callback completes here, for a first start and a reconnect start alike.
            connecting.set(false);
            callback.complete();
        } else if (paused.get() && !force) {
            paused.set(false);
            reconnectHandler.stop();
            updateState(VPNState.DISCONNECTING);
            updateState(VPNState.IDLE);
            callback.complete();
        } else {
            // Service path: bind, ask the service to stop, then StopResultFunction unbinds and
            // completes the callback.
            serviceBinder.bind(context)
                    .continueWithTask(BindServiceFunction.create(this))
                    .continueWith(StopResultFunction.create(this, callback));
        }
    }

    /**
     * A faulted task reports an error wrapped as HydraException; a successful or cancelled task
     * completes. The task is returned unchanged.
     */
    static Task completeStop(CompletableCallback callback, Task task) {
        if (task.isFaulted()) {
            callback.error(HydraException.wrap(task.getError()));
        } else {
            callback.complete();
        }
        return task;
    }

    final void resetAttemptId() {
        // While paused, the id is kept, so the reconnect attempt loads credentials under the same
        // id as the original start.
        if (!paused.get()) {
            attemptId.set(ConnectionAttemptId.EMPTY);
        }
    }

    private boolean hasActiveRequest() {
        return activeRequest != null;
    }

    public void addStateListener(VpnStateListener stateListener) {
        stateListeners.add(stateListener);
    }

    public void addTrafficListener(TrafficListener trafficListener) {
        trafficListeners.add(trafficListener);
    }

    public VPNState getState() {
        // Order of checks: a running first start reads CONNECTING_CREDENTIALS, then a visible
        // pause reads PAUSED, and otherwise the service is asked. For example, with paused true
        // and the paused state not hidden, the result is PAUSED even if the service reports IDLE.
        return connecting.get()
                ? VPNState.CONNECTING_CREDENTIALS
                : paused.get() && !reconnectPolicy.isPausedStateHidden()
                ? VPNState.PAUSED
                : serviceBinder.callOrDefault(VPNState.UNKNOWN, GetStateFunction.getInstance());
    }

    public boolean isConnected() {
        return getState() == VPNState.CONNECTED;
    }

    public long getSessionDuration() {
        // The default 0L is boxed to Long, which matches the cast when the default is returned.
        return (Long) serviceBinder.callOrDefault(0L, GetSessionFunction.getInstance());
    }

    public ConnectionStatus getConnectionStatus() {
        return serviceBinder.callOrDefault(ConnectionStatus.empty(), GetConnectionStatusFunction.getInstance());
    }

    /**
     * Shared end of both start chains. activeRequest and connecting are cleared before any
     * callback, so a callback may start again. A fault reports failure, success notifies
     * credentialsLoader before the callback, and a cancelled result triggers no callback.
     */
    Void handleStartResult(Callback<Bundle> callback, Task<Bundle> future, String sessionName, boolean afterReconnect) {
        activeRequest = null;
        if (afterReconnect) {
            paused.set(false);
        }
        connecting.set(false);
        if (future.isFaulted()) {
            if (afterReconnect) {
                // After a reconnect the pause has just been cleared, so this IDLE gets through and
                // resets the attempt id.
                updateState(VPNState.IDLE);
            }
            // The callback may be null; it is checked before each use.
            if (callback != null) {
                callback.failure(HydraException.wrap(future.getError()));
            }
        } else if (!future.isCancelled()) {
            Bundle extras = future.getResult();
            credentialsLoader.vpnStarted(sessionName, extras);
            if (callback != null) {
                callback.success(extras);
            }
        }
        return null;
    }

    Task<Bundle> connectWithService(Task<Credentials> credentialsFuture,
                                    Task<IRemoteVpn> serviceFuture,
                                    ParcelableTagList tags,
                                    CancellationToken cancellation) {
        TaskCompletionSource<Bundle> result = new TaskCompletionSource<>();
        // Cached for getCredentials on the reconnect path; credentialsFuture must have succeeded,
        // which continueConnect checks before calling here.
        cachedCredentials = credentialsFuture.getResult();
        ConnectRequest connectRequest = new ConnectRequest(
                tags,
                cachedCredentials.config,
                cachedCredentials.credentials,
                cachedCredentials.customParams);

        // Both callbacks complete the same source, and the cancellation token gates each of them.
        CancellableCallback success = new CancellableCallback<>(Objects.requireNonNull(result), cancellation, ConnectSuccessFunction.create(result));
        CancellableCallback error = new CancellableCallback<>(Objects.requireNonNull(result), cancellation, ConnectErrorFunction.create(result));
        // A cancel that arrived during binding ends here, before the service is called.
        if (cancellation.isCancellationRequested()) {
            result.setCancelled();
        } else {
            try {
                IRemoteVpn service = serviceFuture.getResult();
                log.debug("Call remote service to start");
                service.start(connectRequest, new ConnectionCallbacks(this, success, error));
            } catch (RemoteException e) {
                result.setError(e);
            }
        }
        return result.getTask();
    }

    final Task<Credentials> getCredentials(String sessionName, Bundle extras, CancellationToken cancellation) {
        Task<Credentials> result;
        // Cached credentials are wrapped in an already completed task, so the chain goes on
        // without loading.
        if (cachedCredentials == null) {
            result = fetchCredentials(sessionName, extras, cancellation);
        } else {
            TaskCompletionSource<Credentials> source = new TaskCompletionSource<>();
            source.setResult(cachedCredentials);
            result = source.getTask();
        }
        return result;
    }

    final Task<Credentials> fetchCredentials(String sessionName, Bundle params, CancellationToken cancellation) {
        TaskCompletionSource<Credentials> result = new TaskCompletionSource<>();
        CancellableCallback success = new CancellableCallback<>(Objects.requireNonNull(result), cancellation, CredentialsSuccessFunction.create(result));
        CancellableCallback error = new CancellableCallback<>(Objects.requireNonNull(result), cancellation, CredentialsErrorFunction.create(result));
        log.debug("Load credentials");
        // attemptId is read at call time; on a reconnect it still holds start's id, because
        // resetAttemptId does nothing while paused.
        credentialsLoader.loadCredentials(sessionName, attemptId.get(), params,
                new ConnectListener(this, success, error));
        return result.getTask();
    }

    private Task<Void> checkPermissions(CancellationToken cancellation) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        CancellableCallback success = new CancellableCallback<>(Objects.requireNonNull(result), cancellation, PermissionCheckSuccessFunction.create(result));
        CancellableCallback error = new CancellableCallback<>(Objects.requireNonNull(result), cancellation, PermissionCheckErrorFunction.create(result));
        // ResultListener sends the checker's outcome to the success or the error callback; the
        // token gates both.
        permissionChecker.check(new ResultListener(this, success, error));
        return result.getTask();
    }

    Task<Void> stopService(Task<IRemoteVpn> future) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        if (!future.isCancelled() && !future.isFaulted()) {
            IRemoteVpn service = future.getResult();
            // SingleResultCallback completes the result from the service's reply.
            service.stop(new SingleResultCallback(this, result));
        }
        return result.getTask();
    }

    void registerCallbacks(IRemoteVpn service) throws RemoteException {
        // Runs on each attach: sends the service component, subscribes the three stubs, then posts
        // the service's current state so listeners catch up.
        setServiceComponent();
        service.addStateListener(stateCallback);
        service.addConnectionInfoListener(infoCallback);
        service.addTrafficListener(trafficListener);
        updateState(service.getState());
    }

    void unregisterCallbacks(IRemoteVpn remoteService) {
        // Each removal runs on its own, so a failure removing one listener is logged by runSafely
        // and does not skip the others.
        runSafely(DetachTrafficListenerAction.create(this, remoteService));
        runSafely(DetachStateListenerAction.create(this, remoteService));
        runSafely(DetachConnectionInfoListenerAction.create(this, remoteService));
        // activeRequest is dropped without cancelling it, so a new start is allowed after the
        // service detaches.
        activeRequest = null;
        updateState(VPNState.IDLE);
    }

    void detachTrafficListener(IRemoteVpn service) throws RemoteException {
        service.removeTrafficListener(trafficListener);
    }

    void detachStateListener(IRemoteVpn service) throws RemoteException {
        service.removeStateListener(stateCallback);
    }

    void detachConnectionInfoListener(IRemoteVpn service) throws RemoteException {
        service.removeConnectionInfoListener(infoCallback);
    }

    /**
     * Catches every exception, including RemoteException from a dead binder, and only logs it.
     */
    private void runSafely(Action action) {
        try {
            action.run();
        } catch (Exception e) {
            log.error(e);
        }
    }

    private void updateState(VPNState state) {
        // while paused for a reconnect only PAUSED is reported, unless the settings hide the paused state
        if (paused.get() && !reconnectPolicy.isPausedStateHidden() && state != VPNState.PAUSED) {
            return;
        }
        // IDLE outside a pause ends the attempt and clears its id.
        if (state == VPNState.IDLE && !paused.get()) {
            resetAttemptId();
        }
        // NotifyStateRunnable delivers the state to the listeners on the main thread.
        mainHandler.post(NotifyStateRunnable.create(this, state));
    }

    void notifyStateChanged(VPNState state) {
        for (VpnStateListener listener : stateListeners) {
            listener.vpnStateChanged(state);
        }
    }

    private void postError(Exception e) {
        mainHandler.post(NotifyErrorRunnable.create(this, e));
    }

    /**
     * Errors reaching here must be ErrorCodeException; any other type throws ClassCastException.
     */
    void onRemoteError(Exception e) {
        handleError((ErrorCodeException) e);
    }

    private void handleError(ErrorCodeException ex) {
        // Recoverable errors set the pause, then force a stop, which keeps the pause and the
        // reconnect handler; PauseListener gets the stop result. Other errors stop normally, which
        // clears the attempt, and then listeners receive vpnError.
        if (reconnectHandler.shouldReconnect(ex)) {
            paused.set(true);
            stopOrForce(true, new PauseListener(this));
        } else {
            stopOrForce(false, CompletableCallback.EMPTY);
            notifyError(ex);
        }
    }

    private void notifyError(ErrorCodeException ex) {
        for (VpnStateListener listener : stateListeners) {
            listener.vpnError(ex);
        }
    }

    private void postTraffic(long tx, long rx) {
        mainHandler.post(NotifyTrafficRunnable.create(this, tx, rx));
    }

    void notifyTraffic(long tx, long rx) {
        for (TrafficListener listener : trafficListeners) {
            listener.onTrafficUpdate(tx, rx);
        }
    }

    private void postConnectionInfo(String json) {
        mainHandler.post(NotifyConnectionInfoRunnable.create(this, json));
    }

    void notifyConnectionInfo(String json) {
        for (ConnectionInfoListener listener : infoListeners) {
            listener.onConnectionInfo(json);
        }
    }

    // Bridges from the continuation classes. A faulted or cancelled step is passed on as it is.
    static Task continueSendMessage(RemoteVpnManager manager, String sessionName, Bundle extras, CancellationToken cancellation, Task task) {
        return failed(task) ? task : manager.fetchCredentials(sessionName, extras, cancellation);
    }

    static Task continueSendRequest(RemoteVpnManager manager, String sessionName, Bundle extras, CancellationToken cancellation, Task task) {
        // Reconnect version: it reuses cached credentials when present instead of always loading
        // them.
        return failed(task) ? task : manager.getCredentials(sessionName, extras, cancellation);
    }

    static Task continueResolve(RemoteVpnManager manager, ParcelableTagList tags, CancellationToken cancellation, Task credentials) {
        return failed(credentials) ? credentials : manager.connectWithCredentials(tags, cancellation, credentials);
    }

    static Object continueLoad(RemoteVpnManager manager, Callback callback, String sessionName, Task task) {
        return manager.handleStartResult(callback, task, sessionName, false);
    }

    /**
     * Credentials are checked before the service, so when both failed, the credentials failure is
     * the one passed on.
     */
    static Task continueConnect(RemoteVpnManager manager, Task credentials, ParcelableTagList tags, CancellationToken cancellation, Task service) {
        return failed(credentials) ? credentials
                : failed(service) ? service
                : manager.connectWithService(credentials, service, tags, cancellation);
    }

    static Task continueStart(RemoteVpnManager manager, Task credentials, ParcelableTagList tags, CancellationToken cancellation, Task service) {
        return continueConnect(manager, credentials, tags, cancellation, service);
    }

    static Object continueCurrentState(RemoteVpnManager manager, Task task) {
        return manager.sendServiceComponent(task);
    }

    static Task continueStats(CompletableCallback callback, Task task) {
        return completeStop(callback, task);
    }

    static Task continueStatus(RemoteVpnManager manager, Task task) throws Exception {
        return manager.onReconnectCaptivePortalChecked(task);
    }

    static void changeState(RemoteVpnManager manager, VPNState state) {
        manager.updateState(state);
    }

    /**
     * Cancelled counts as failed, so a cancelled task passes through every bridge unchanged, and
     * handleStartResult skips callbacks for it.
     */
    private static boolean failed(Task task) {
        return task.isFaulted() || task.isCancelled();
    }

    /**
     * Binder stub: calls arrive on binder threads and are posted to the main handler.
     */
    private class TrafficStatsCallback extends ITrafficListener.Stub {
        @Override
        public void onTrafficUpdate(long tx, long rx) {
            postTraffic(tx, rx);
        }
    }

    private class ConnectionInfoCallback extends IConnectionInfoListener.Stub {
        @Override
        public void onConnectionInfo(String json) {
            postConnectionInfo(json);
        }
    }

    /**
     * The service's own state reports also go through updateState, so the pause filter and the
     * attempt-id reset apply to them as well.
     */
    private class VpnStateCallback extends IVpnStateListener.Stub {

        @Override
        public void vpnStateChanged(VPNState state) {
            updateState(state);
        }

        @Override
        public void vpnError(ExceptionContainer container) {
            // The exception is taken out of the parcelable container and posted for onRemoteError.
            postError(container.getException());
        }
    }
}
