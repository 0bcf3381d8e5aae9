/*
 * Lets the user ask a mail server to send the generated QA report to an address they type in.
 * onCreate reads the stored report name and the sender's profile extras, checks the network once,
 * and wires the send button. A click checks that a report exists, then attemptToSendEmailReport
 * validates the receiver and starts SendEmailTask. The task posts the report name and both
 * addresses off the main thread, and onPostExecute either switches to the status view or puts an
 * error on the receiver field. mSendTask is the shared guard that lets only one task run at a
 * time.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import sytelio.axcessreportqamanager.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendEmailActivity extends AppCompatActivity {

    Context appContext;

    /**
     * Static, so these profile values are shared by every instance and overwritten by each
     * onCreate from the launching intent's extras.
     */
    static String profile_loginfrom="";
    static String profile_name="";
    static String profile_email="";
    static String profile_pics="";

    // Name of the generated PDF report stored in the app preferences.
    String file_name="not_generated";

    /**
     * The sender is the profile email and the receiver is whatever is typed into the receiver
     * field.
     */
    String receiver_name;
    String sender_name;

    String to_emailaddress;
    String from_emailaddress;

    private EditText mReceiverName;

    private View mProgressView;
    private View mLoginFormView;
    private View mWelcomeFormView;

    private TextView mPDFFileName;

    /**
     * Non-null while a send is in flight; attemptToSendEmailReport returns early while it is set,
     * and the task clears it when it finishes or is cancelled.
     */
    private SendEmailTask mSendTask = null;
    boolean email_sent = false;

    // Network Information
    ConnectivityManager connMgr;
    NetworkInfo networkInfo;

    /**
     * Set once in onCreate from the network state at that moment; the click handler uses this
     * stored value and does not check again.
     */
    private boolean mInternetConnected=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_email);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Send QA Reports");

        appContext = getApplicationContext();

        AppPreferences appPreferences = AppPreferences.getInstance(appContext);

        // When no PDF name is stored, file_name keeps its not_generated default, which the click
        // handler treats as no report yet.
        if (appPreferences.getPdfFile() != null) {
            file_name = AppPreferences.getInstance().getPdfFile();
        }

        // getStringExtra returns null for a missing extra; a null profile_email makes the sender
        // null, and the task then throws while URL-encoding it and reports a failed send.
        profile_name = getIntent().getStringExtra("profile_name");
        profile_email = getIntent().getStringExtra("profile_email");
        profile_loginfrom = getIntent().getStringExtra("profile_loginfrom");
        profile_pics = getIntent().getStringExtra("profile_pics");

        sender_name = profile_email;

        // Show the report file name saved by the report generation screen
        mPDFFileName = findViewById(R.id.pdf_file_name);
        mPDFFileName.setText("Name of QA Reports Generated: " + file_name);

        mReceiverName = findViewById(R.id.receiver_name);
        Button mActionButton = findViewById(R.id.send_email_report);

        mLoginFormView = findViewById(R.id.login_form);
        mWelcomeFormView = findViewById(R.id.welcome_form);
        mProgressView = findViewById(R.id.pmp_download_progress);

        // Check for Internet Connection
        connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            mInternetConnected = true;
        }else{
            mInternetConnected = false;
            //Inform user there is no internet connection
            Toast.makeText(this,"There is no Internet Connection !",Toast.LENGTH_LONG).show();
        }

        // The status area stays hidden until a send succeeds.
        mWelcomeFormView.setVisibility(View.INVISIBLE);

        // Send PDF Report
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mInternetConnected){
                    // The progress view is shown before validation; each path that starts no task
                    // hides it again.
                    mProgressView.setVisibility(View.VISIBLE);

                    if(file_name.equalsIgnoreCase("not_generated"))
                    {
                        mReceiverName.setError("QA Report not generated, Please Generate the Report First !");
                        mProgressView.setVisibility(View.INVISIBLE);
                    }else {
                        attemptToSendEmailReport();
                    }
                }else {
                    Toast.makeText(SendEmailActivity.this, "There is no Internet Connection !", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Validates the receiver field and, if it is filled in, starts the task
     * that asks the server to mail the generated report.
     */
    private void attemptToSendEmailReport() {
        // A second click while a task runs does nothing here; the progress view shown by the click
        // handler is hidden again when the running task finishes.
        if (mSendTask != null) {
            return;
        }

        // Reset errors.
        mReceiverName.setError(null);

        // An address made only of spaces passes the check below, since TextUtils.isEmpty tests
        // only for null or zero length.
        receiver_name = mReceiverName.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check that a receiver address was entered.
        if (TextUtils.isEmpty(receiver_name)) {
            mReceiverName.setError(getString(R.string.error_field_required));
            focusView = mReceiverName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the field with the error.
            focusView.requestFocus();
            mProgressView.setVisibility(View.INVISIBLE);
        } else {
            // The typed receiver becomes the task's to-address and the profile email becomes its
            // from-address.
            mSendTask = new SendEmailTask(receiver_name,sender_name);
            mSendTask.execute((Void) null);
        }
    }

    /**
     * Nothing is added to the menu; returning true still lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the status area with the second argument followed by a fixed success phrase.
     */
    public void displayEmailSentStatus(String name, String emailaddress) {
        mWelcomeFormView.setVisibility(View.VISIBLE);
        TextView status_View = findViewById(R.id.status_View);
        status_View.setText(emailaddress + " Your Report Sent Successfully ! ");
    }

    /**
     * Asynchronous task that posts the report name and addresses to the mail server.
     */
    public class SendEmailTask extends AsyncTask<Void, Void, Boolean> {

        String report_generation_time = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String to_emailaddress;
        /**
         * Stays empty when the server sends no body line, which makes the send count as failed.
         */
        String get_data = "";
        /**
         * Appended to the failure message; nothing in the task changes it.
         */
        String    name = "No Data";

        /**
         * to_emailaddress is the task's own field, shadowing the activity's, while the task has no
         * from_emailaddress field, so this assignment writes the activity field.
         */
        SendEmailTask(String toEmailAddress, String fromEmailAddress) {
            to_emailaddress = toEmailAddress;
            from_emailaddress = fromEmailAddress;

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Post the report request to the mail service; it answers "OK" on success
            try {

                String data = URLEncoder.encode("file_name", "UTF-8") + "=" + URLEncoder.encode(file_name, "UTF-8");
                data += "&" + URLEncoder.encode("to_emailaddress", "UTF-8") + "=" + URLEncoder.encode(to_emailaddress, "UTF-8");
                data += "&" + URLEncoder.encode("from_emailaddress", "UTF-8") + "=" + URLEncoder.encode(from_emailaddress, "UTF-8");

                // The endpoint URL comes from a string resource, so it is changed in resources
                // rather than in this code.
                String myurl = getResources().getString(R.string.mail_send_by_qa_manager);

                URL url = new URL(myurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 20 s waiting for data and 25 s to connect; if
                // either is exceeded, an exception is thrown and the task returns false.
                conn.setReadTimeout(20000);
                conn.setConnectTimeout(25000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.connect();

                // The body is written after connect(); HttpURLConnection still allows output here
                // because setDoOutput(true) was called and the request is sent only when the
                // response is read.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // For an HTTP error status, getInputStream throws, so a 4xx or 5xx reply ends in
                // the catch block and counts as a failure.
                InputStream inputStream = conn.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                StringBuilder buffer = new StringBuilder();

                // Only the first response line is kept; 'OK' followed by more lines still
                // succeeds, while 'ok' or ' OK' fails because the final check is exact and
                // case-sensitive.
                String inputLine = reader.readLine();
                if (inputLine != null) {
                    buffer.append(inputLine);
                }
                get_data = buffer.toString();

            } catch (Exception e) {
                // Every failure, from encoding through network and HTTP errors, gives the same
                // false result with no detail.
                return false;
            }

            return get_data.equals("OK");
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so the user can retry after either outcome.
            mSendTask = null;

            if (success) {
                email_sent = true;
                mLoginFormView.setVisibility(View.INVISIBLE);
                mWelcomeFormView.setVisibility(View.VISIBLE);
                // The report name is passed as the address argument, so the status reads e.g.
                // 'report.pdf Your Report Sent Successfully ! '.
                displayEmailSentStatus("User", file_name);
            } else {
                email_sent = false;
                mReceiverName.setError("PDF Report not sent , Pls try Again! = " + name);
                mReceiverName.requestFocus();
            }

            // Hidden in both branches, undoing the click handler that showed it.
            mProgressView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onCancelled() {
            // Clears the guard so a new send can start after cancellation.
            mSendTask = null;
        }
    }

}
