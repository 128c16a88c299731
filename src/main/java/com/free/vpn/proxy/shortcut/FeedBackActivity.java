/*
 * Collects feedback from four toggleable problem options, an optional email and a free-text
 * message, joins them into one '&'-separated string, and logs it through
 * FirebaseTracker.logFeedback under the key "problem". Sending starts from the submit menu item
 * and needs a network connection and non-empty text; it then shows a thank-you toast and goes to
 * MainActivity. An underlined text opens an email app instead. finish is overridden, so exits that
 * go through it play a slide transition on KitKat and newer.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.NetworkUtils;
import com.zalvilor.commonlibrary.util.FirebaseTracker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each CheckedTextView acts as a checkbox: onClick flips its checked state, and
     * buildFeedbackText appends its label only while it is checked.
     */
    private CheckedTextView problemCheck1;
    private CheckedTextView problemCheck2;
    private CheckedTextView problemCheck3;
    private CheckedTextView problemCheck4;
    private EditText messageInput;
    private EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        initToolbar();

        initViews();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.feed_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new FeedBackSubmitListener(this));

    }

    private void initViews() {
        problemCheck1 = (CheckedTextView) findViewById(R.id.feed_problem_group_q1);
        problemCheck2 = (CheckedTextView) findViewById(R.id.feed_problem_group_q2);
        problemCheck3 = (CheckedTextView) findViewById(R.id.feed_problem_group_q3);
        problemCheck4 = (CheckedTextView) findViewById(R.id.feed_problem_group_q4);
        emailInput = (EditText) findViewById(R.id.feed_user_email);
        problemCheck1.setOnClickListener(this);
        problemCheck2.setOnClickListener(this);
        problemCheck3.setOnClickListener(this);
        problemCheck4.setOnClickListener(this);

        TextView snapEmail = (TextView) findViewById(R.id.feed_snap_email);
        snapEmail.setOnClickListener(this);
        // setFlags replaces the whole flag set with underline plus anti-aliasing, so any other
        // paint flags on this text are cleared.
        snapEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        messageInput = (EditText) findViewById(R.id.feed_problem_message);
        // These settings let the message wrap over several lines instead of scrolling sideways.
        messageInput.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageInput.setHorizontallyScrolling(false);
        messageInput.setSingleLine(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            try {
                // With a non-null menu this returns true, so the menu is shown.
                menu.findItem(R.id.feedback_submit);
                return true;
            } catch (Exception e) {
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes without sending anything; only the submit item builds and logs feedback.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.feedback_submit) {
            submitFeedback();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void goToMainActivity() {
        Intent mainIntent = new Intent(FeedBackActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String buildFeedbackText() {

        StringBuilder sb = new StringBuilder();


        String emailText = emailInput.getText().toString();
        // An email that fails the pattern is dropped quietly and does not block sending; the rest
        // of the feedback is still sent.
        if (!TextUtils.isEmpty(emailText)) {
            if (isValidEmail(emailText)) {
                sb.append("email:").append(emailText).append("&");
            }
        }


        if (problemCheck1.isChecked()) {
            sb.append(problemCheck1.getText().toString()).append("&");
        }

        if (problemCheck2.isChecked()) {
            sb.append(problemCheck2.getText().toString()).append("&");
        }
        if (problemCheck3.isChecked()) {
            sb.append(problemCheck3.getText().toString()).append("&");
        }
        if (problemCheck4.isChecked()) {
            sb.append(problemCheck4.getText().toString()).append("&");
        }

        String userMessage = messageInput.getText().toString();

        if (!TextUtils.isEmpty(userMessage)) {
            sb.append("others:").append(userMessage);
        }

        // Each item before the message ends with '&'; without a message the last one is removed.
        String problemText = sb.toString();
        if (problemText.endsWith("&")) {
            problemText = problemText.substring(0, problemText.length() - 1);
        }
        return problemText;
    }

    private void submitFeedback() {

        String problemText = buildFeedbackText();

        // Network is checked before content, so the offline toast appears even when nothing was
        // entered.
        if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
            Toast.makeText(getApplicationContext(), R.string.feedback_toast_required, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(problemText)) {
            Toast.makeText(getApplicationContext(), R.string.feedback_toast_no_message, Toast.LENGTH_SHORT).show();
        } else {
            Bundle feedbackBundle = new Bundle();
            feedbackBundle.putString("problem", problemText);
            saveFeedback(feedbackBundle);
            Toast.makeText(getApplicationContext(), R.string.feedback_toast_thank, Toast.LENGTH_SHORT).show();
            goToMainActivity();
        }
    }

    public void saveFeedback(Bundle params) {
        // A null bundle is ignored; submitFeedback always passes a new bundle.
        if (null != params) {
            FirebaseTracker.getInstance(BaseApplication.getInstance()).logFeedback(params);
        }
    }

    private void sendEmail() {
        try {
            // ACTION_SENDTO with a mailto URI is offered only to email apps. If none is installed,
            // startActivity throws, and the catch prints the trace instead of letting the screen
            // crash.
            Intent mEmailIntent = new Intent(Intent.ACTION_SENDTO);
            mEmailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Speedy VPN");
            mEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(mEmailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.feed_problem_group_q1:
                problemCheck1.setChecked(!problemCheck1.isChecked());
                break;
            case R.id.feed_problem_group_q2:
                problemCheck2.setChecked(!problemCheck2.isChecked());
                break;
            case R.id.feed_problem_group_q3:
                problemCheck3.setChecked(!problemCheck3.isChecked());
                break;
            case R.id.feed_problem_group_q4:
                problemCheck4.setChecked(!problemCheck4.isChecked());
                break;
            case R.id.feed_snap_email:
                sendEmail();
                break;
            default:
                break;
        }
    }

    /**
     * The pattern allows surrounding whitespace, word characters with optional dot- or
     * hyphen-joined parts before '@', and a domain of alphanumeric labels joined by '-' or '.',
     * ending in '.' plus letters. "a.b@c-d.com" matches; "a@b" fails because it lacks the final
     * part. The email is appended as typed, surrounding spaces included. The pattern is compiled
     * on every call.
     */
    private boolean isValidEmail(String email) {
        boolean isValid = false;
        try {
            String emailPattern = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
            Pattern pattern = Pattern.compile(emailPattern);
            Matcher matcher = pattern.matcher(email);
            isValid = matcher.matches();
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void finish() {
        super.finish();
        // The slide transition is applied only on API 19 and above; older versions use the default
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

}
