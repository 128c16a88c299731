/*
 * Starts five probe tasks as soon as the screen is created and shows one checklist row per check.
 * Every row starts at the pending level -10. Tasks report from their own threads through onResult,
 * which moves the update onto the UI thread. updateItems keeps each row's first result; on the
 * last one it fills the progress ring and sends the names and latencies to resultHandler as
 * message 100.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.async.task.TaskScheduler;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.model.ServerConfig;
import com.free.vpn.proxy.shortcut.node.model.ServerItem;
import com.free.vpn.proxy.shortcut.node.probe.BaseProbeTask;
import com.free.vpn.proxy.shortcut.node.probe.FastProbeTask;
import com.free.vpn.proxy.shortcut.node.probe.InstantProbeTask;
import com.free.vpn.proxy.shortcut.node.probe.ProbeTask;
import com.free.vpn.proxy.shortcut.node.probe.SimpleProbeTask;
import com.free.vpn.proxy.shortcut.node.probe.SpeedTestTask;
import com.free.vpn.proxy.shortcut.ui.SpacingItemDecoration;
import com.free.vpn.proxy.shortcut.view.CircleProgressView;
import com.free.vpn.proxy.shortcut.view.adapter.ChecklistAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the connection checks off the UI thread, one checklist row each (the row of a check is its
 * task's status), advances the progress ring meanwhile, and hands the results to
 * DiagnosisResultActivity once every check has reported.
 */
public class ConnectDiagnoseActitvity extends BaseActivity implements BaseProbeTask.Listener {
    /** Row names, in the order of the task statuses 0..4. */
    static final int[] CHECK_NAMES = {R.string.diagnose_check_network, R.string.diagnose_check_service,
            R.string.diagnose_check_server, R.string.diagnose_check_speed, R.string.diagnose_check_security};

    /**
     * The first delayed runnable. Set to null in onDestroy.
     */
    Runnable timeoutTask;
    /**
     * True from onCreate until onDestroy.
     */
    boolean active;
    int step;
    CircleProgressView progressView;
    /**
     * Delay in milliseconds before the first delayed runnable is run.
     */
    long progressLimit = 500;

    /**
     * Receives message 100, which carries the final names and latencies.
     */
    private final DiagnoseResultHandler resultHandler = new DiagnoseResultHandler(this);
    private final List<ServerConfig> items = new ArrayList<>();
    private ChecklistAdapter checklist;
    /**
     * Count of rows that have reported. Reaching items.size() sends the result message.
     */
    private int reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_diagnose);
        Toolbar toolbar = (Toolbar) findViewById(R.id.diagnose_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DiagnoseStartClickListener(this));
        progressView = (CircleProgressView) findViewById(R.id.diagnose_progress);
        RecyclerView list = (RecyclerView) findViewById(R.id.diagnose_checklist);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.diagnose_row_spacing)));
        checklist = new ChecklistAdapter(this, items);
        list.setAdapter(checklist);
        for (int i = 0; i < CHECK_NAMES.length; i++) {
            ServerConfig item = new ServerConfig();
            item.setName(getString(CHECK_NAMES[i]));
            // -10 marks a row as still pending. updateItems accepts a result only for a row at
            // this level.
            item.setLevel(-10);
            checklist.addItem(i, item);
        }
        active = true;
        timeoutTask = new DiagnoseProgressRunnable(this);
        TaskScheduler.postDelayed(timeoutTask, progressLimit);
        // The number of tasks here must equal CHECK_NAMES.length. Otherwise reported never reaches
        // items.size(), and no result message is sent.
        BaseProbeTask[] tasks = {new FastProbeTask(), new InstantProbeTask(), new ProbeTask(),
                new SpeedTestTask(), new SimpleProbeTask()};
        for (BaseProbeTask task : tasks) {
            // Enabled and given this activity as listener before being passed on, so every result
            // comes back through onResult.
            task.setEnabled(true);
            task.setListener(this);
            com.a.a.d.a(task);
        }
    }

    /**
     * Called on the tasks' threads: the row is updated on the UI thread.
     */
    @Override
    public void onResult(int status, ServerItem item) {
        // No view is touched on the task's thread. The status and item are handed to a runnable
        // that runs on the UI thread.
        runOnUiThread(new DiagnoseItemRunnable(this, status, item));
    }

    /**
     * Marks row position with the latency its check got (0 ok, 3000 failed); once every row has
     * reported, the results go to the result screen.
     */
    void updateItems(int position, int latency) {
        // Drops results that arrive after the screen starts finishing, and any second result for
        // the same row. For example, if two tasks report status 2, the second is ignored and
        // reported does not change.
        if (isFinishing() || items.get(position).getLevel() != -10) {
            return;
        }
        items.get(position).setLevel(latency);
        checklist.updateItem(position, items.get(position), null);
        // With five rows, the fifth accepted result makes reported 5 and sends the results,
        // whatever order the results arrived in.
        if (++reported == items.size()) {
            progressView.setProgress(progressView.getMaxProgress());
            // The arrays are parallel: names[i] and latencies[i] describe the same row, in row
            // order.
            String[] names = new String[items.size()];
            int[] latencies = new int[items.size()];
            for (int i = 0; i < items.size(); i++) {
                names[i] = items.get(i).getName();
                latencies[i] = items.get(i).getLevel();
            }
            Bundle result = new Bundle();
            result.putStringArray("names", names);
            result.putIntArray("latency", latencies);
            // Sent through the handler instead of acting here, so the next step runs after this
            // update has returned.
            Message message = resultHandler.obtainMessage(100);
            message.setData(result);
            resultHandler.sendMessage(message);
        }
    }

    void goMain() {
        // Finishing after the start means pressing back does not return to this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // active goes false and the stored runnable reference is dropped before the screen is torn
        // down.
        active = false;
        timeoutTask = null;
        super.onDestroy();
    }
}
