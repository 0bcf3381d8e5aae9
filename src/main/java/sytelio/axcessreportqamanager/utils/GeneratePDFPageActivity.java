/*
 * Collects a report name and an optional password. It posts them to a server address read from
 * string resources, along with the current work's title, subject, client, inspection number,
 * author, date, workspace name and the general information page's descriptions. A button click
 * runs the form check in attemptToGeneratePDFReport, which starts a GeneratePDFReportTask. The
 * task's background step builds a URL-encoded body and reads a JSON status. Its main-thread step
 * then either shows the success panel and stores the PDF file name in AppPreferences, or puts an
 * error on the password field. The connectivity flag is taken once in onCreate, and a non-null
 * mReportTask blocks a second request until the running one finishes or is cancelled.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import sytelio.axcessreportqamanager.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that posts the current work's details and the form's report name and password to a
 * server, which builds the PDF; only one request runs at a time, tracked by mReportTask.
 */
public class GeneratePDFPageActivity extends AppCompatActivity {
    /**
     * Shared by the activity and its inner task; the task loads the general information page
     * through it on a worker thread.
     */
    QAManagerPageDatabase qAPagesDatabase;
    Context appContext;
    NetworkInfo networkInfo;
    ConnectivityManager connMgr;
    /*********************** report form ************************/
    /**
     * Keep track of the report task so that only one runs at a time.
     */
    private GeneratePDFReportTask mReportTask = null;
    private EditText mPDFReportName;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;
    private View mWelcomeFormView;
    /**
     * Set by onPostExecute: true when the server answered OK, false after any other outcome.
     */
    boolean pdf_generated = false;
    String general_information_page_data;

    /**
     * Static, so these values are shared by every instance and outlive it. Each onCreate
     * overwrites the first four from the launching intent, and a missing extra leaves null. Only
     * profile_name is used here, as the author sent to the server.
     */
    static String profile_name = "", profile_email = "", profile_loginfrom = "", profile_pics = "", last_updated_time = "date_time";

    /**
     * Placeholder texts; doInBackground replaces each of these before it builds the request body.
     */
    String author_name = "author_name";
    String title_name = "title_name";
    String subject = "subject";
    String client_name = "client_name";
    String inspection_no = "inspection_no";
    String report_generation_time = "report_generation_time";
    String report_date = "report_date";

    /**
     * Both are cleared in onCreate and then filled from the form in attemptToGeneratePDFReport, so
     * these initial texts are never sent.
     */
    String pdf_report_password = "passwor";
    String work_space_name = "mywork";

    String pdf_report_name = "pdf_report_name";

    /**
     * Of these lists only imageDescList is filled, by the background task, from the database
     * helper's last load.
     */
    private ArrayList<String> imageLocationList = new ArrayList<String>();
    private ArrayList<String> imageNameList = new ArrayList<String>();
    private ArrayList<String> imageTitleNameList = new ArrayList<String>();
    private ArrayList<String> imageDescList = new ArrayList<String>();
    private String imagePageName = "pageName";
    private String pageTypeInfo = "pageType";

    private boolean mInternetConnected = false; //tells whether internet is connected or not

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pdf_reports);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.setTitle("Generate QA Reports");

        appContext = getApplicationContext(); // get application context
        qAPagesDatabase = new QAManagerPageDatabase(appContext);

        mPDFReportName = this.findViewById(R.id.pdf_report_name);
        mPasswordView = this.findViewById(R.id.pdf_report_password);
        Button mGenerateButton = this.findViewById(R.id.pdf_generate_button);

        mLoginFormView = this.findViewById(R.id.login_form);
        mWelcomeFormView = this.findViewById(R.id.welcome_form);
        mProgressView = this.findViewById(R.id.pmp_download_progress);

        Intent intent = getIntent();
        profile_name = intent.getStringExtra("profile_name");
        profile_email = intent.getStringExtra("profile_email");
        profile_loginfrom = intent.getStringExtra("profile_loginfrom");
        profile_pics = intent.getStringExtra("profile_pics");

        connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connMgr.getActiveNetworkInfo();

        // Connectivity is read only once, here. The click handler relies on this snapshot, so a
        // connection gained or lost after the screen opens does not change its behaviour.
        if (networkInfo != null && networkInfo.isConnected()) {
            //fetch data
            mInternetConnected = true;
        } else {
            //display error
            mInternetConnected = false;
            Toast.makeText(this, "There is no Internet Connection !", Toast.LENGTH_LONG).show();
        }

        pdf_report_name = "";
        pdf_report_password ="";
        // The success panel stays hidden until a report is generated; INVISIBLE keeps its space in
        // the layout.
        mWelcomeFormView.setVisibility(View.INVISIBLE);

        mGenerateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInternetConnected) {
                    // The progress view is shown before validation; attemptToGeneratePDFReport
                    // hides it again when the form is rejected.
                    mProgressView.setVisibility(View.VISIBLE);
                    attemptToGeneratePDFReport(); // attempt to generate the report
                } else {
                    Toast.makeText(GeneratePDFPageActivity.this, "There is no Internet Connection !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void attemptToGeneratePDFReport() {
        // Returns at once while a task is running, leaving the progress view as it is.
        if (mReportTask != null) {
            return;
        }
        // Reset errors.
        mPDFReportName.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the attempt.
        pdf_report_name = mPDFReportName.getText().toString();
        // Copied into fields so the background task sends the values as they were at click time,
        // even if the form is edited afterwards.
        pdf_report_password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(pdf_report_password) && !isPasswordValid(pdf_report_password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check for a valid pdf report name.
        if (TextUtils.isEmpty(pdf_report_name)) {
            mPDFReportName.setError(getString(R.string.error_field_required));
            // When both checks fail, focusView is set here last, so the name field gets focus
            // while both fields show their errors.
            focusView = mPDFReportName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't start the task and focus the first
            // form field with an error.
            focusView.requestFocus();
            mProgressView.setVisibility(View.INVISIBLE);
        } else {
            // Kick off a background task to perform the background process
            mReportTask = new GeneratePDFReportTask();
            // A new task object is built for each attempt because an AsyncTask can be executed
            // only once. The single null parameter is ignored by doInBackground.
            mReportTask.execute((Void) null);
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private boolean isPasswordValid(String password) {
        // Strictly more than two characters: "abc" passes, "ab" fails.
        return password.length() > 2;
    }


    public void displayGeneratePDFStatus(String reportName) {
        // The status text view is looked up on each call rather than cached.
        mWelcomeFormView.setVisibility(View.VISIBLE);
        TextView subscriptionView = this.findViewById(R.id.subscriptionView);
        subscriptionView.setText("QA Report " + reportName +" is genrated ! ");
    }
    /**
     * Asynchronous task that asks the server to generate the PDF report.
     */
    public class GeneratePDFReportTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Holds the raw first line of the server reply.
         */
        String get_data = "";
        /**
         * status stays NOT_OK unless the reply parses and carries result_info.status; name is
         * appended to the failure message.
         */
        String status = "NOT_OK", name = "No Data";

        GeneratePDFReportTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Runs on a worker thread and reads the shared fields set by onCreate and by the form
            // check.
            author_name = profile_name;
            title_name = AppPreferences.getInstance(appContext).getCurentWorkTitleName();
            subject = AppPreferences.getInstance(appContext).getCurentWorkSubjectName();
            client_name = AppPreferences.getInstance(appContext).getCurentWorkClientName();
            inspection_no = AppPreferences.getInstance(appContext).getCurentWorkInspectionNumber();
            // Both dates use a day-month-year pattern of two, two and four digits joined by
            // hyphens, formatted from the current time in the device's default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date = new Date();
            report_generation_time = dateFormat.format(date);

            report_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            work_space_name = AppPreferences.getInstance(appContext).getCurentWorkSpaceName();


            // get general information page name.
            qAPagesDatabase.loadImagePageDetails("general_information_page"); //common page is known here - "general_information_page"

            // When no row matches, this list is null and Gson writes the text null, which is then
            // sent as the value.
            imageDescList = qAPagesDatabase.getImageDescList();

            Gson gson = new Gson();
            Type listOfString = new TypeToken<ArrayList<String>>(){}.getType();
            // Sent as a JSON array of strings; for example, two descriptions a and b become
            // ["a","b"].
            general_information_page_data = gson.toJson(imageDescList, listOfString);

            try {
                // Builds a form-urlencoded body: each key and value is UTF-8 percent-encoded, and
                // pairs are joined with &. A null value makes encode throw, which the outer catch
                // turns into a false result.
                String data  = URLEncoder.encode("report_generation_time", "UTF-8") + "=" + URLEncoder.encode(report_generation_time, "UTF-8");
                data += "&" + URLEncoder.encode("pdf_report_name", "UTF-8") + "=" + URLEncoder.encode(pdf_report_name, "UTF-8");
                data += "&" + URLEncoder.encode("pdf_report_password", "UTF-8") + "=" + URLEncoder.encode(pdf_report_password, "UTF-8");
                data += "&" + URLEncoder.encode("title_name", "UTF-8") + "=" + URLEncoder.encode(title_name, "UTF-8");
                data += "&" + URLEncoder.encode("subject", "UTF-8") + "=" + URLEncoder.encode(subject, "UTF-8");
                data += "&" + URLEncoder.encode("client_name", "UTF-8") + "=" + URLEncoder.encode(client_name, "UTF-8");
                data += "&" + URLEncoder.encode("inspection_no", "UTF-8") + "=" + URLEncoder.encode(inspection_no, "UTF-8");
                data += "&" + URLEncoder.encode("author_name", "UTF-8") + "=" + URLEncoder.encode(author_name, "UTF-8");
                data += "&" + URLEncoder.encode("report_date", "UTF-8") + "=" + URLEncoder.encode(report_date, "UTF-8");
                data += "&" + URLEncoder.encode("work_space_name", "UTF-8") + "=" + URLEncoder.encode(work_space_name, "UTF-8");
                data += "&" + URLEncoder.encode("general_information_page_data", "UTF-8") + "=" + URLEncoder.encode(general_information_page_data, "UTF-8");

                String pdf_creation_link = getResources().getString(R.string.main_page_creation); // get link
                URL url = new URL(pdf_creation_link);
                // Create Http URL Connection
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // The read timeout is 20 seconds and the connect timeout 25 seconds. Either
                // expiring throws into the outer catch, so the result is false.
                httpURLConnection.setReadTimeout(20000 /* milliseconds */);
                httpURLConnection.setConnectTimeout(25000 /* milliseconds */);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);

                //Process to get the data
                httpURLConnection.connect();
                //Send the form data
                OutputStreamWriter  outputStreamWriter  = new OutputStreamWriter(httpURLConnection.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.flush();
                //To check the status
                InputStream inputStream = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String bufferedStrChunk = null;
                // Only the first line of the reply is read, so the JSON must arrive on a single
                // line to parse.
                if ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    stringBuilder.append(bufferedStrChunk);
                }
                get_data = stringBuilder.toString();
                JSONObject jsonObject = null;

                // A malformed reply, or a missing result_info or status, is logged and leaves
                // status as NOT_OK.
                try {
                    jsonObject = new JSONObject(get_data);
                    JSONObject result_info= jsonObject.getJSONObject("result_info");
                    status = result_info.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Exact, case-sensitive match: a reply of "ok" counts as failure.
                if(status.equals("OK")){
                    return true;
                }else{
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first, on the main thread, so a later click can start a new task whatever
            // the outcome.
            mReportTask = null;

            if (success) {
                pdf_generated=true;
                mLoginFormView.setVisibility(View.INVISIBLE);
                mWelcomeFormView.setVisibility(View.VISIBLE);
                displayGeneratePDFStatus(pdf_report_name);
                // Stores the name with .pdf appended, so a report named site1 is recorded as
                // site1.pdf.
                AppPreferences.getInstance(appContext).setPdfFile(pdf_report_name+".pdf");
            } else {
                pdf_generated=false;
                // The failure text is attached to the password field whatever the cause, and ends
                // with the task's name field.
                mPasswordView.setError("PDF Report Not Generated , Pls try Again! = " + name);
                mPasswordView.requestFocus();
            }
            // Hidden in both branches, ending the progress shown by the click.
            mProgressView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onCancelled() {
            // Clears the guard so a cancelled request does not block later attempts; the progress
            // view is left as it is.
            mReportTask = null;
        }
    }
}
