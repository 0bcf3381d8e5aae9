/*
 * Downloads a QA work space from the server in three chained background steps after the user types
 * its name: first the database file, then a general info XML, then every page image. A button
 * click creates the local work space and image directories and starts QADbDownloadTask. Its
 * onPostExecute imports the file into the app database and starts GeneralInfoDownloadTask, which
 * saves the parsed details to AppPreferences, reads the image list from that imported database and
 * starts DownloadImageTask, which restarts itself once per image. The tasks share static work
 * space fields, the image and page lists, the count index and the progress dialog, and a step that
 * does not return "OK" ends the chain.
 */
package sytelio.axcessreportqamanager.utils;

import android.app.ProgressDialog;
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

import sytelio.axcessreportqamanager.R;
import sytelio.axcessreportqamanager.database.ImportDatabase;
import sytelio.axcessreportqamanager.storage.SimpleStorage;
import sytelio.axcessreportqamanager.storage.Storage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Opens a QA work space by downloading its database, general info and images from the server.
 */
public class OpenWorkSpaceActivity extends AppCompatActivity {
    /**
     * Connectivity is checked once in onCreate and kept here; the button handler reads this value
     * and never checks again, so a network that comes up later is not noticed while the activity
     * stays open.
     */
    boolean mInternetConnected = false;
    ConnectivityManager connMgr;
    /**
     * Null when no network is active, which onCreate treats the same as being disconnected.
     */
    NetworkInfo networkInfo;


    // UI references.
    EditText mGetWorkSpaceName;
    TextView mWorkSpaceName;

    View mLoginFormView;
    View mWelcomeFormView;

    /**
     * Filled by parseXMLAndStoreIt from matching XML end tags; title_name, subject, client_name
     * and inspection_no are later saved to AppPreferences, while author_name is only kept here.
     */
    String author_name;
    String title_name;
    String subject;
    String client_name;
    String inspection_no;

    /**
     * Root that every download URL extends with the work space name, e.g. name "site1" gives
     * BASEURL + "site1/data/qa.db" for the database and BASEURL + "site1/images/" + file for each
     * image.
     */
    static String BASEURL = "http://qa-reports.example/reports/workspace/";
    /**
     * Static so the inner tasks can read and rewrite it; the database and image tasks reload it
     * from AppPreferences, and the XML parser may replace it with the file's work_space_name
     * value.
     */
    static String work_space_name;
    /**
     * Relative storage path "IISL_QM/<name>"; the general info task saves its XML here without
     * recomputing it, so the database step must have set it first.
     */
    static String work_space_location;
    /**
     * "IISL_QM/<name>/images"; each image is saved in a subdirectory below it named after its
     * page.
     */
    static String image_location;
    static String data_location;

    /**
     * Replaced in onCreate by the launching intent's extras; getStringExtra yields null for an
     * extra that is not present.
     */
    static String profile_name = "";
    static String profile_email = "";
    static String profile_loginfrom = "";
    static String profile_pics = "";

    /**
     * Set in onCreate to external storage when it is writable, otherwise internal storage; each
     * task picks its own Storage the same way in its constructor.
     */
    static Storage storage;
    Context appContext;

    //Url to get Database File (i.e. Downloading Database)
    static String DB_URL;
    /**
     * Local name "<name>.pageList.db" inside the work space directory; the downloaded bytes are
     * imported from this file into the app database.
     */
    static String DB_FileName;

    //Url to get General Info File (i.e. Downloading General Info XML)
    static String INFO_PAGE_URL;
    /**
     * Saved as "<name>.general_info.xml" next to the database file.
     */
    static String INFO_PAGE_FileName;

    //Url to get Image Files (i.e. Downloading Page Images)
    static String IMAGE_URL;
    /**
     * Current image file and page name, taken from imageList and pageList at index count before
     * each DownloadImageTask starts.
     */
    static String IMAGE_FileName;
    static String IMAGE_PageName;

    static boolean parse_completed;

    /**
     * Opened over the imported database in loadImageListFromDatabase; it supplies the page and
     * image names to download.
     */
    static QAManagerPageDatabase qAPagesDatabase;

    /**
     * Parallel lists: entry i of pageList is the page whose image is entry i of imageList, and
     * that page name becomes the subdirectory the image is saved in.
     */
    static ArrayList<String> imageList;
    static ArrayList<String> pageList;

    /**
     * Index into imageList of the image being downloaded; reset to 0 before the first image and
     * incremented after each successful one.
     */
    int count = 0;

    /**
     * One dialog reference reused across the steps; each onPostExecute dismisses the current
     * dialog before the next step may show a new one.
     */
    ProgressDialog m_Dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_workspace_qa);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set up the action bar.
        setTitle("Open WorkSpace for QA Reports");

        // The application context outlives this activity and is what the tasks and the database
        // helper receive.
        appContext = getApplicationContext();

        Intent intent = getIntent();
        profile_name = intent.getStringExtra("profile_name");
        profile_email = intent.getStringExtra("profile_email");
        profile_loginfrom = intent.getStringExtra("profile_loginfrom");
        profile_pics = intent.getStringExtra("profile_pics");


        if (SimpleStorage.isExternalStorageWritable()){
            storage = SimpleStorage.getExternalStorage();
        }
        else{
            storage = SimpleStorage.getInternalStorage(appContext);
        }

        // Root directory that every work space path used below starts with.
        String qa_system_dir = "IISL_QM";
        if ( !storage.isDirectoryExists( qa_system_dir ) ) {
            storage.createDirectory( qa_system_dir );
        }

        // Fresh lists for this activity instance; because the fields are static, this also drops
        // entries left by an earlier instance.
        imageList = new ArrayList<String>();
        pageList = new ArrayList<String>();

        // Set up the login form.
        mWorkSpaceName = findViewById(R.id.work_space_name_id);
        mWorkSpaceName.setText("Please Enter Work Space Name for Final Review and Report Generation: ");
        mGetWorkSpaceName = findViewById(R.id.workspace_name);

        mLoginFormView = findViewById(R.id.login_form);
        mWelcomeFormView = findViewById(R.id.welcome_form);

        // Since we are going load Database, Xml Data Files and Images from open WorkSpace ,
        // so we will need animated progress dialog .. So please do and check Internet Connection
        connMgr = (ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            mInternetConnected = true;
        } else {
            // display error
            mInternetConnected = false;
            Toast.makeText(this , "There is no Internet Connection !" , Toast.LENGTH_LONG ).show();

        }


        // The status area stays hidden until a download step reports through
        // displayReportDownloadStatus or the click handler swaps the forms.
        mWelcomeFormView.setVisibility(View.INVISIBLE);
        Button open_workspace_button = findViewById(R.id.send_email_report);
        open_workspace_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if( mInternetConnected ){
                    // Reset errors.
                    mGetWorkSpaceName.setError(null);
                    // Stored in the static field so the tasks can build paths and URLs from it.
                    work_space_name = mGetWorkSpaceName.getText().toString();
                    boolean cancel = false;
                    View focusView = null;



                    // Check for a valid Work Space Name
                    if ( TextUtils.isEmpty(work_space_name)) {
                        // An empty name shows an error on the field and moves focus there; nothing
                        // is created or downloaded.
                        mGetWorkSpaceName.setError(getString(R.string.error_invalid_workspace));
                        focusView = mGetWorkSpaceName;
                        cancel = true;
                    }


                    if (cancel) {
                        // There was an error; focus the form field with the error.
                        focusView.requestFocus();
                    }
                    else {
                        // Save the work space name and kick off the database download.
                        AppPreferences.getInstance().setCurentWorkSpaceName(work_space_name);

                        // Swaps the input form for the status area while the downloads run.
                        mWelcomeFormView.setVisibility(View.VISIBLE);
                        mLoginFormView.setVisibility(View.INVISIBLE);


                        //Create Workspace directory and create images sub directory

                        work_space_location = "IISL_QM/" + work_space_name;
                        // Creates "IISL_QM/<name>" for the database and XML, with "images" below
                        // it; the image task also creates both if they are missing.
                        if (!storage.isDirectoryExists(work_space_location)) {
                            storage.createDirectory(work_space_location);
                        }


                        //Create work space image directory
                        image_location = work_space_location + "/images";
                        if (!storage.isDirectoryExists(image_location)) {
                            storage.createDirectory(image_location);
                        }

                        //Now Since Work Space Name is valid Name i.e open Work Space Directory
                        //make Http request and download the database file

                        m_Dialog = ProgressDialog.show(OpenWorkSpaceActivity.this,
                                "Downloading Database File From Server.", "Please wait...", true);


                        m_Dialog.show();
                        // Example: name "site1" fetches BASEURL + "site1/data/qa.db" and saves it
                        // as "site1.pageList.db" in "IISL_QM/site1".
                        DB_URL = BASEURL + work_space_name + "/data/qa.db";
                        DB_FileName = work_space_name + ".pageList.db";

                        //now request to download DB file
                        Toast.makeText(OpenWorkSpaceActivity.this, "Url Name : " + DB_URL + "  \nFile Name : " + DB_FileName, Toast.LENGTH_LONG).show();
                        // Starts the chain; QADbDownloadTask.onPostExecute runs on the UI thread
                        // and launches the next step.
                        QADbDownloadTask dbDownloadTask = new QADbDownloadTask(appContext);
                        dbDownloadTask.execute(DB_URL, DB_FileName);


                    }//End of Else of if (cancel)


                }
                else{
                    // While the onCreate value is false, each click only repeats this message.
                    Toast.makeText(OpenWorkSpaceActivity.this, "There is no Internet Connection !", Toast.LENGTH_LONG).show();
                }
            }
        });

    }//End of onCreate() of OpenWorkSpaceActivity


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this activity adds no items to the options
        // menu.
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
            // A click on action_settings is consumed with no further action; other items go to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    class DownloadImageTask extends AsyncTask<String,String,String> {

        URL url;
        InputStream inputStream;
        FileOutputStream fileOutput;
        int lengthOfFile ;
        byte[] data;
        File sourceImageFile;
        boolean info_file_created;

        Storage storage = null;

        public DownloadImageTask(Context context) {

            if (SimpleStorage.isExternalStorageWritable()){
                storage = SimpleStorage.getExternalStorage();
            }
            else{
                storage = SimpleStorage.getInternalStorage(context);
            }

            parse_completed = true;



        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }



        @Override
        protected String doInBackground(String... params) {

            // Parameters in order: URL, file name, page name; the page name selects the
            // subdirectory.
            String fileurl = params[0];
            String filename = params[1];
            String page_name = params[2];



            try{
                URL url = new URL(fileurl);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod("GET");
                // Asks for an uncompressed body so the Content-Length header describes the bytes
                // actually saved.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

                lengthOfFile = connection.getContentLength();
                // getContentLength returns -1 when the length is unknown; Math.max turns that into
                // an empty array instead of a NegativeArraySizeException.
                data = new byte[Math.max(lengthOfFile, 0)];

                // The body is read through url.openStream(), which opens its own connection
                // separate from the one used above for the length.
                inputStream = new BufferedInputStream(url.openStream(),8192);

                //Get Current Work_Space_Name and create WorkSpace Directory

                work_space_name = AppPreferences.getInstance().getCurentWorkSpaceName() ;
                work_space_location = "IISL_QM/" + work_space_name ;
                if (!storage.isDirectoryExists( work_space_location )) {
                    storage.createDirectory( work_space_location );
                }
                image_location = work_space_location + "/images";
                if (!storage.isDirectoryExists( image_location )) {
                    storage.createDirectory( image_location );
                }

                // Example: page "p1" and file "a.jpg" give "IISL_QM/site1/images/p1/a.jpg".
                String page_image_location = image_location +"/"+ page_name;
                File imageBaseDir = storage.getFile(work_space_location, "images");
                File targetImageFile = storage.getFile(page_image_location, filename);
                // Page and file names come from the downloaded database, so the resolved target is
                // checked to lie under the images directory before any directory or file is made;
                // a page name such as "../x" fails and the task returns an error without saving.
                if (!isInsideDirectory(imageBaseDir, targetImageFile)) {
                    return "Invalid image path : " + page_name + "/" + filename;
                }
                if (!storage.isDirectoryExists( page_image_location )) {
                    storage.createDirectory( page_image_location );
                }

                // createFile receives the array sized from Content-Length; the loop below then
                // writes the streamed bytes into the same file through a new FileOutputStream,
                // which truncates it first.
                info_file_created = storage.createFile(page_image_location,  filename, data);
                sourceImageFile = storage.getFile(page_image_location, filename);

                fileOutput = new FileOutputStream(sourceImageFile);

                byte[] buffer = new byte[8192] ;
                int bufferLength = 0 ;

                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }

                fileOutput.close();
                inputStream.close();

                return "OK";
            } catch (Exception e) {
                // String.valueOf turns a null exception message into "null", so onPostExecute
                // always gets a non-null result to compare with "OK".
                return String.valueOf(e.getMessage());
            }

        }//End of doInBackground()

        /**
         * Both paths are made canonical so ".." segments and symbolic links are resolved before
         * comparing; appending the separator makes a sibling such as "images2" fail the prefix
         * test, and the base directory itself fails too. An IOException here is reported by
         * doInBackground as the result.
         */
        private boolean isInsideDirectory(File base, File target) throws IOException {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        }


        // Once the Image is downloaded, starts downloading the next one
        @Override
        protected void onPostExecute(String result) {

            //Hide the progress dialog

            if (m_Dialog.isShowing()) {
                // Only the first image finds the dialog showing; later images run without one.
                m_Dialog.dismiss();
            }

            if ( result.equalsIgnoreCase("OK") ) {

                displayReportDownloadStatus( "Downloading Image  " + result, " Downloaded OK !"  );
                // Example with three images: after index 0 succeeds count becomes 1 and index 1
                // starts, then index 2; after the third success count is 3, not less than 3, so
                // the finished message is shown.
                count++;
                if (  count < imageList.size() ){
                    //Download the next image
                    IMAGE_FileName = imageList.get(count);
                    IMAGE_PageName = pageList.get(count);

                    IMAGE_URL = BASEURL + work_space_name + "/images/" + IMAGE_FileName;

                    Toast.makeText(OpenWorkSpaceActivity.this, "Url Name : " + IMAGE_URL + "  \nFile Name : " + IMAGE_FileName, Toast.LENGTH_LONG).show();
                    displayReportDownloadStatus( "Url Name : "+IMAGE_URL,"  \nFile Name : " + IMAGE_FileName +"  No. of File" + imageList.size());

                    DownloadImageTask downloadImageTask = new DownloadImageTask(appContext);
                    downloadImageTask.execute( IMAGE_URL, IMAGE_FileName, IMAGE_PageName);
                }
                else{
                    displayReportDownloadStatus( " Download Workspace " + work_space_name , " Download OK ! Ready to use this Work Space"  );
                }
            }
            else{
                // A failed image ends the chain; the remaining images are not attempted.
                displayReportDownloadStatus( "\n\nDownloading Image  " + result  , "  Not Downloaded !" );
            }
        }

    }//End of class DownloadImageTask



    /**
     * Downloads the general info XML, parses its fields while the stream keeps its bytes, then
     * writes those same bytes to "<name>.general_info.xml" in the work space; on success it stores
     * the fields and begins the image downloads.
     */
    public class GeneralInfoDownloadTask extends AsyncTask<String, String, String> {

        URL url;
        private XmlPullParserFactory xmlFactoryObject;
        InputStream inputStream;
        FileOutputStream fileOutput;
        int lengthOfFile ;
        byte[] data;
        File sourceINFOFile;
        boolean info_file_created;

        Storage storage = null;

        public GeneralInfoDownloadTask(Context context) {

            if (SimpleStorage.isExternalStorageWritable()){
                storage = SimpleStorage.getExternalStorage();
            }
            else{
                storage = SimpleStorage.getInternalStorage(context);
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }



        @Override
        protected String doInBackground(String... params) {

            String fileurl = params[0];
            String filename = params[1];




            try{
                URL url = new URL(fileurl);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

                int lengthOfFile = connection.getContentLength();
                data = new byte[Math.max(lengthOfFile, 0)];

                inputStream = new BufferedInputStream(url.openStream(),8192);


                //XML Parsing for Getting General Info Details
                xmlFactoryObject = XmlPullParserFactory.newInstance();
                XmlPullParser myparser = xmlFactoryObject.newPullParser();
                myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // Marking with Integer.MAX_VALUE lets the BufferedInputStream keep every byte the
                // parser reads, so reset() below rewinds to the start and the whole XML can be
                // copied to the file after parsing.
                inputStream.mark(Integer.MAX_VALUE);
                myparser.setInput(inputStream, null);

                parseXMLAndStoreIt(myparser);
                inputStream.reset();


                // Saved into work_space_location as the database step left it.
                info_file_created = storage.createFile( work_space_location,  filename, data);
                sourceINFOFile = storage.getFile(work_space_location, filename);

                fileOutput = new FileOutputStream( sourceINFOFile);

                byte[] buffer = new byte[8192] ;
                int bufferLength = 0 ;

                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }

                fileOutput.close();
                inputStream.close();


                return "OK";
            } catch (Exception e) {
                return String.valueOf(e.getMessage());
            }




        }


        // Once the General Info is loaded, stores it and starts the image downloads
        @Override
        protected void onPostExecute(String result) {

            //Hide the progress dialog

            if (m_Dialog.isShowing()) {
                m_Dialog.dismiss();
            }

            if ( result.equalsIgnoreCase("OK") ) {

                displayReportDownloadStatus( " Downloading General Info  " + result, " Downloaded OK !"  );


                // Fields missing from the XML are stored as null or as whatever an earlier parse
                // in this activity left.
                AppPreferences.getInstance(appContext).setCurentWorkTitleName(title_name) ;
                AppPreferences.getInstance(appContext).setCurentWorkSubjectName(subject) ;
                AppPreferences.getInstance(appContext).setCurentWorkClientName(client_name) ;
                AppPreferences.getInstance(appContext).setCurentWorkInspectionNumber(inspection_no) ;
                // Stores work_space_name, which parseXMLAndStoreIt may have replaced with the
                // XML's value; the image URLs below and the image task both use that name.
                AppPreferences.getInstance(appContext).setCurentWorkSpaceName(work_space_name) ;

                //Download images here
                m_Dialog = ProgressDialog.show(OpenWorkSpaceActivity.this,
                        "Downloading Image File From Server.", "Please wait...", true);


                m_Dialog.show();

                //Extract the imagelist from qa.db
                 loadImageListFromDatabase(true);

                // Restarts the image index; DownloadImageTask.onPostExecute advances it.
                count = 0;


                if ( imageList != null && imageList.size() > 0 ) {

                    //Start with the first image
                    IMAGE_FileName = imageList.get(count);
                    IMAGE_PageName = pageList.get(count);
                    IMAGE_URL = BASEURL + work_space_name + "/images/" + IMAGE_FileName;

                    Toast.makeText(OpenWorkSpaceActivity.this, "Url Name : " + IMAGE_URL + "  \nFile Name : " + IMAGE_FileName, Toast.LENGTH_LONG).show();
                    displayReportDownloadStatus( "Url Name : "+IMAGE_URL,"  \nFile Name : " + IMAGE_FileName +"  No. of File" + imageList.size());

                    DownloadImageTask downloadImageTask = new DownloadImageTask(appContext);
                    downloadImageTask.execute( IMAGE_URL, IMAGE_FileName, IMAGE_PageName);
                }
                else {
                    // With no images the chain ends here and the dialog just shown is dismissed.
                    Toast.makeText(OpenWorkSpaceActivity.this, "No Image Found !!! ", Toast.LENGTH_LONG).show();
                    displayReportDownloadStatus( "No Image Found !!!", " No Image Found !!! " + IMAGE_FileName  );
                    if (m_Dialog.isShowing()) {
                        m_Dialog.dismiss();
                    }
                }


            }
            else{
                displayReportDownloadStatus( "Downloading General Info  " + result  , "  Not Downloaded !" );
            }
        }

        /**
         * Walks the parser events until END_DOCUMENT, keeping the latest TEXT value and assigning
         * it when an end tag with a known name is reached; other tags are ignored. Example:
         * "<subject>Roof</subject>" sets subject to "Roof". Because text carries over between
         * elements, an element with no text gets the text seen before it. A parse exception is
         * printed and ends the walk, keeping the fields set so far.
         */
        public void parseXMLAndStoreIt(XmlPullParser myParser) {
            int event;
            String text=null;

            try {
                event = myParser.getEventType();

                while (event != XmlPullParser.END_DOCUMENT) {
                    // getName is null for TEXT events, but the name is only compared in the
                    // END_TAG case.
                    String name=myParser.getName();
                    switch (event){
                        case XmlPullParser.START_TAG:
                            break;

                        case XmlPullParser.TEXT:
                            text = myParser.getText();
                            break;

                        case XmlPullParser.END_TAG:

                            if(name.equals("author_name")){
                                author_name = text;
                            }
                            else if(name.equals("title_name")){
                                title_name = text;
                            }
                            else if(name.equals("subject")){
                                subject = text;
                            }
                            else if(name.equals("client_name")){
                                client_name = text;
                            }
                            else if(name.equals("inspection_no")){
                                inspection_no = text;
                            }
                            else if(name.equals("work_space_name")){
                                work_space_name = text;
                            }

                            break;
                    }
                    event = myParser.next();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }//End of parseXMLAndStoreIt()



        /**
         * For each page name in the database, loads that page's details and, when its page type is
         * "IMAGE_INFO", appends each of its image names to imageList with the page name added to
         * pageList at the same index.
         */
        public void loadImageListFromDatabase(boolean flags) {

            qAPagesDatabase = new QAManagerPageDatabase( appContext  );
            ArrayList<String> image_name_list = new ArrayList<String>();

            //get number of pages
            ArrayList<String> all_image_page_list = qAPagesDatabase.getAllImagePageName();
            int total_pages = all_image_page_list.size();

            //Iterate through each pages to get each image name

            for (int i = 0; i < total_pages ; i++) {
                String page_name = all_image_page_list.get(i);

                //Load Image Details of this page
                qAPagesDatabase.loadImagePageDetails( page_name );

                //Get List of Images for this page
                image_name_list = qAPagesDatabase.getImageNameList();


                for (int j = 0; j < image_name_list.size(); j++) {

                    // getPageType reflects the page loaded by loadImagePageDetails above, so this
                    // check gives the same answer for every image of that page.
                    if (qAPagesDatabase.getPageType().equalsIgnoreCase("IMAGE_INFO")) {
                        imageList.add(image_name_list.get(j));
                        pageList.add(page_name);
                    }
                }


            }//End of for (int i = 0; i < total_pages ; i++)

        }//End of loadImageListFromDatabase()

    }//End of class GeneralInfoDownloadTask







    /**
     * Downloads the database file after checking for HTTP 200, saves it in the work space
     * directory, and on success copies it over the app's database, records the work space in
     * AppPreferences and starts GeneralInfoDownloadTask.
     */
    public class QADbDownloadTask extends AsyncTask<String, String, String> {

        URL url;
        InputStream inputStream;
        FileOutputStream fileOutput;
        int lengthOfFile ;
        byte[] data;
        File sourceDBFile;
        File destnDBFile;
        boolean db_file_created;

        Storage storage = null;

        public QADbDownloadTask(Context context) {

            if (SimpleStorage.isExternalStorageWritable()){
                storage = SimpleStorage.getExternalStorage();
            }
            else{
                storage = SimpleStorage.getInternalStorage(context);
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }



        @Override
        protected String doInBackground(String... params) {

            String fileurl = params[0];
            String filename = params[1];

            try{
                URL url = new URL(fileurl);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any non-200 response returns this message, so onPostExecute reports failure
                    // and the chain stops.
                    return "Status not OK";
                }
                else{

                    lengthOfFile = connection.getContentLength();
                    data = new byte[Math.max(lengthOfFile, 0)];

                    inputStream = new BufferedInputStream(url.openStream(),8192);

                    //Get Current Work_Space_Name and create WorkSpace Directory

                    work_space_name = AppPreferences.getInstance().getCurentWorkSpaceName() ;
                    work_space_location = "IISL_QM/" + work_space_name ;
                    if (!storage.isDirectoryExists( work_space_location )) {
                        storage.createDirectory( work_space_location );
                    }

                    // When createFile reports false, nothing is streamed and the returned message
                    // names the file.
                    db_file_created = storage.createFile( work_space_location,  filename, data);
                    if ( db_file_created ) {
                        // sourceDBFile is set only on this path, and onPostExecute imports from it
                        // only after an "OK" result.
                        sourceDBFile = storage.getFile(work_space_location, filename);

                        fileOutput = new FileOutputStream(sourceDBFile);

                        byte[] buffer = new byte[8192];
                        int bufferLength = 0;
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                        }

                        fileOutput.close();
                        inputStream.close();

                        return "OK";
                    }
                    else{
                        return "Not Created DB file : " + filename;
                    }
                }
            } catch (Exception e) {
                return String.valueOf(e.getMessage());
            }

        }


        // Once the Database is loaded, imports it and starts the General Info download
        @Override
        protected void onPostExecute(String result) {

            //Hide the progress dialog

            if (m_Dialog.isShowing()) {
                m_Dialog.dismiss();
            }


            if ( result.equalsIgnoreCase("OK") ) {

                displayReportDownloadStatus( "Downloading Database  " + result, " Downloading OK !"  );

                if (m_Dialog.isShowing()) {
                    m_Dialog.dismiss();
                }




                //Import Database Code
                //get path of QAManagerPageDatabase.db
                destnDBFile = appContext.getDatabasePath( QAManagerPageDatabase.DATABASE_NAME );
                try {
                    ImportDatabase.importDatabaseByFile(sourceDBFile, destnDBFile);
                }catch ( Exception io ){
                    // On import failure the chain stops before the general info download.
                    displayReportDownloadStatus( "Importing Database  " + result  , " imported NOT OK !" );
                    return;
                }

                //Now set Current Work_Space_Name and Work_Space_Location

                AppPreferences.getInstance(appContext).setCurentWorkSpaceName(work_space_name) ;
                AppPreferences.getInstance(appContext).setCurentWorkSpaceLocation(work_space_location) ;
                //Download General Info here
                m_Dialog = ProgressDialog.show(OpenWorkSpaceActivity.this,
                        "Downloading General Info File From Server.", "Please wait...", true);


                m_Dialog.show();
                // Example: "site1" fetches BASEURL + "site1/data/general_info.xml" and saves it as
                // "site1.general_info.xml".
                INFO_PAGE_URL = BASEURL + work_space_name + "/data/general_info.xml";
                INFO_PAGE_FileName = work_space_name + ".general_info.xml";

                GeneralInfoDownloadTask infoDownloadTask = new GeneralInfoDownloadTask(appContext);
                infoDownloadTask.execute( INFO_PAGE_URL, INFO_PAGE_FileName);




            }
            else{
                displayReportDownloadStatus( " Downloading Database  " + result  , "  Not Downloaded !" );
            }
        }


    }//End of class QADbDownloadTask



    /**
     * Shows the status area and replaces both lines, so only the latest action and status are
     * visible; called from each task's onPostExecute on the UI thread.
     */
    public void displayReportDownloadStatus( String item, String status ){

        mWelcomeFormView.setVisibility(View.VISIBLE);
        TextView resultTextView = findViewById(R.id.item_view_id);
        TextView statusTextView = findViewById(R.id.status_view_id);

        resultTextView.setText("\n Action : " + item);
        statusTextView.setText("\n Status : " + status);


    }//End of displayReportDownloadStatus()






}//End of class OpenWorkSpaceActivity
