package sytelio.axcessreportqamanager.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import sytelio.axcessreportqamanager.R;

import java.util.ArrayList;

/**
 * An activity representing a list of Pages. The list of items is a
 * {@link QAPageListFragment}; selecting an item opens the matching
 * review activity for its page type.
 * <p>
 * This activity also implements the required
 * {@link QAPageListFragment.Callbacks} interface
 * to listen for item selections.
 */
public class ReviewPageByQA extends AppCompatActivity
        implements QAPageListFragment.Callbacks {

    /**
     * Static so QAPageListFragment can fetch it through getAppContext; it is set before
     * super.onCreate so the fragment, created during that call, sees a value.
     */
    static  Context appContext;
    public static String profile_name = "";
    public static String profile_email = "";
    public static String profile_loginfrom = "";
    public static String profile_pics = "";
    public static String work_space_name = "work_space";
    public static String project_name = "project";
    public static String last_updated_time = "date_time";
    ArrayList<String> pageNameList;
    QAManagerPageDatabase qAPagesDatabase;
    private String userChoosenTask;
    private ArrayList<String> imageLocationList = new ArrayList<String>();
    private ArrayList<String> imageNameList = new ArrayList<String>();
    private ArrayList<String> imageTitleNameList = new ArrayList<String>();
    private ArrayList<String> imageDescList = new ArrayList<String>();
    private String imagePageName = "pageName";
    private String pageTypeInfo = "pageType";
    int numPages = 0;
    String id = "id";
    String content = "";
    String details = "Page Details1";
    String pageType = "Page Type1";
    boolean delete_result = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
         * get Application Context
         */
        appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_page_app_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /*
         * Get the Data pass from previous to manage reports
         * */
        work_space_name = getIntent().getStringExtra("work_space_name");
        project_name = getIntent().getStringExtra("project_name");
        last_updated_time = getIntent().getStringExtra("last_updated_time");
        //set Activity title with the work space name
        setTitle("Review Pages By QA Manager " + work_space_name);

        /***** Create a objects for QAManagerDatabase *****/
        qAPagesDatabase = new QAManagerPageDatabase(appContext);
        numPages = qAPagesDatabase.numberOfImagePages();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //call delete page method
                if (attemptToDeleteAllPages()) {
                    // attemptToDeleteAllPages returns before the user picks an option, so this
                    // branch sees delete_result as left by an earlier choice.
                    Snackbar.make(view, "You have delete all the stored pages !", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    finish();
                }
            }
        });
        if (findViewById(R.id.page_detail_container) != null) {
            // If the detail container view is present, list items
            // should be given the 'activated' state when touched.
            ((QAPageListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.page_list))
                    .setActivateOnItemClick(true);
        }
    }

    /******************
     * display a dialog box asking to confirm
     * the deletion of all stored pages
     * *********************************/
    private boolean attemptToDeleteAllPages() {
        // The click handler matches these labels by text, so changing a label here means changing
        // its comparison too.
        final CharSequence[] items = {"Delete All Pages", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure to Delete All PAges!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Deletion runs only when Utility.checkPermission returns true; otherwise choosing
                // delete does nothing.
                boolean result = Utility.checkPermission(ReviewPageByQA.this);
                if (items[item].equals("Delete All Pages")) {
                    userChoosenTask = "Delete All Pages";
                    if (result) {
                        deleteAllPages();
                        delete_result = true;
                        finish();
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                    delete_result = false;
                }
            }
        });
        builder.show();
        // builder.show does not block, so this value is read before the dialog's handler runs.
        return delete_result;
    }

    public void deleteAllPages() {
        // Count and names are read again so the delete covers the pages stored now; the loop
        // assumes the count matches the list size.
        numPages = qAPagesDatabase.numberOfImagePages();
        pageNameList = qAPagesDatabase.getAllImagePageName();

        for (int i = 0; i < numPages; i++) {
            imagePageName = pageNameList.get(i);
            qAPagesDatabase.deleteImagePageNameDetails(imagePageName);
        }
    }

    /**
     * Callback method from {@link QAPageListFragment.Callbacks}
     * indicating that the item with the given ID was selected.
     */
    @Override
    public void onItemSelected(String id) {
        //parse the id of the selected item to integer id
        int pageId = Integer.parseInt(id);
        //get all the details of the selected page info
        imageDescList = QAPageListFragment.getPageDescriptionList(pageId);
        imageLocationList = QAPageListFragment.getImageLocationList(pageId);
        imageNameList = QAPageListFragment.getImageNameList(pageId);
        imagePageName = QAPageListFragment.getPageName(pageId);
        pageTypeInfo = QAPageListFragment.getPageTypeInfo(pageId);
        imageTitleNameList = QAPageListFragment.getImageTitleNameList(pageId);

        //check the page type and navigate to the respected view to display page result details
        if (pageTypeInfo.equalsIgnoreCase("IMAGE_INFO")) {
            //get imageInfo/imagePage details
            //show page details of the select item to user
            Intent intent = new Intent(ReviewPageByQA.this, ReviewImagePageActivity.class);
            intent.putExtra("profile_name", profile_name);
            intent.putExtra("profile_email", profile_email);
            intent.putExtra("profile_loginfrom", profile_loginfrom);
            intent.putExtra("profile_pics", profile_pics);
            intent.putExtra("page_id", id);
            intent.putExtra("page_name", imagePageName);
            intent.putExtra("image_name", imageNameList);
            intent.putExtra("image_location", imageLocationList);
            intent.putExtra("image_title_name", imageTitleNameList);
            //passed the page details to new activity
            startActivity(intent);
        } else if (pageTypeInfo.equalsIgnoreCase("TEXT_INFO")) {
            //get TextInfo or Text Page details
            Intent intent = new Intent(ReviewPageByQA.this, ReviewTextPageActivity.class);
            intent.putExtra("profile_name", profile_name);
            intent.putExtra("profile_email", profile_email);
            intent.putExtra("profile_loginfrom", profile_loginfrom);
            intent.putExtra("profile_pics", profile_pics);
            intent.putExtra("page_id", id);
            intent.putExtra("page_name", imagePageName);
            intent.putExtra("page_desc", imageDescList);
            //passed the page details to new activity
            startActivity(intent);
        }
    }

    /**************** Gives access to the Application Context, used by QAPageListFragment **********/
    public static Context getAppContext() {
        // Null until this activity's onCreate has run.
        return appContext;
    }
}
