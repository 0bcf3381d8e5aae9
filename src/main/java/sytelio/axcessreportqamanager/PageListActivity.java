package sytelio.axcessreportqamanager;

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

import sytelio.axcessreportqamanager.utils.AppPreferences;
import sytelio.axcessreportqamanager.utils.QAManagerPageDatabase;
import sytelio.axcessreportqamanager.utils.ReviewImagePageActivity;
import sytelio.axcessreportqamanager.utils.ReviewTextPageActivity;
import sytelio.axcessreportqamanager.utils.Utility;

import java.util.ArrayList;

/**
 * Hosts the page list and opens a review screen for the chosen page. It implements
 * PageListFragment.Callbacks because the fragment throws IllegalStateException when attached to an
 * activity that does not.
 */
public class PageListActivity extends AppCompatActivity implements PageListFragment.Callbacks {

    /**
     * Set in onCreate before the fragment is created, because PageListFragment.onCreate reads it
     * through getAppContext() to open the database.
     */
    static Context appContext;
    public static String work_space_name = "work_space";
    public static String last_updated_time = "date_time";
    public static String project_name = "project";

    public static String profile_name = "";
    public static String profile_loginfrom = "";
    public static String profile_email = "";
    public static String profile_pics = "";

    ArrayList<String> pageNameList;

    QAManagerPageDatabase qAPagesDatabase;
    private String userChoosenTask;
    private ArrayList<String> imageLocationList = new ArrayList<String>();
    private ArrayList<String> imageNameList = new ArrayList<String>();
    private ArrayList<String> imageTitleNameList= new ArrayList<String>();

    private ArrayList<String> imageDescList= new ArrayList<String>();
    private String imagePageName="pageName";
    private String pageTypeInfo="pageType";

    int numPages=0;
    String id = "id";
    String content = "";
    String details = "Page Details1";
    String pageType = "Page Type1";

    boolean delete_result=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_app_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //get work space name preference
        work_space_name = AppPreferences.getInstance(appContext).getCurentWorkSpaceName();

        // Both extras may be absent, in which case these fields become null and replace the
        // default strings.
        project_name = getIntent().getStringExtra("project_name");
        last_updated_time = getIntent().getStringExtra("last_updated_time");
        setTitle("Pages for "+work_space_name);

        qAPagesDatabase = new QAManagerPageDatabase(appContext);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog does not block, so this is normally the delete_result from an earlier
                // choice. The snackbar and the finish() here seldom follow the current tap.
                boolean result = attemptToDeleteAllPages();
                if (result) {
                    Snackbar.make(view, "You have delete all the stored pages !", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    finish();
                }


            }
        });



        // page_detail_container exists only in two-pane layouts, so single-item highlighting is
        // turned on only there.
        if (findViewById(R.id.page_detail_container) != null) {
            // The detail container view is present only in two-pane
            // layouts. In two-pane mode, list items should be given the
            // 'activated' state when touched.
            ((PageListFragment) getSupportFragmentManager().findFragmentById(R.id.page_list)).setActivateOnItemClick(true);
        }


    }


    /**
     * Shows a confirmation dialog and returns at once. The deletion itself runs later inside the
     * item listener.
     */
    private boolean attemptToDeleteAllPages(){


        final CharSequence[] items = { "Delete All Pages", "Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure to Delete All PAges!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission check runs for either choice, but only the delete branch uses its
                // result. Without permission, nothing is deleted and the dialog simply closes.
                boolean result = Utility.checkPermission(PageListActivity.this);

                if (items[item].equals("Delete All Pages")) {
                    userChoosenTask = "Delete All Pages";
                    if (result) {
                        deleteAllPages();
                        // Set only after a delete, so that a later fab tap sees true and also
                        // finishes.
                        delete_result=true;
                        finish();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                    delete_result=false;
                }
            }
        });
        builder.show();

        // the dialog is asynchronous, so this is the value from before the user's choice
        return delete_result;

    }

    /**
     * Removes every stored page by name. It reads the count and the name list separately, so it
     * assumes the list holds at least numPages entries, or get(i) throws.
     */
    public void deleteAllPages(){

        //number of previously saved pages in cpagedatabase
        numPages = qAPagesDatabase.numberOfImagePages();

        //get the page name list
        pageNameList = qAPagesDatabase.getAllImagePageName();

        //delete all the pages
        for (int i = 0; i < numPages; i++) {

            // get the page name
            String pageName = pageNameList.get(i);
            imagePageName = pageName;
            // delete all the pages from DB
            qAPagesDatabase.deleteImagePageNameDetails(pageName);
        }
    }

    /**
     * id is the list position as a decimal string, built by PageListFragment.onCreate. parseInt
     * turns it back into an index into PageContent.ITEMS.
     */
    @Override
    public void onItemSelected(String id) {
        int pageID = Integer.parseInt(id);



        //get the list of desc list
        imageDescList = PageListFragment.getPageDescriptionList(pageID);
        //get the image location list
        imageLocationList = PageListFragment.getImageLocationList(pageID);
        //get the image name list
        imageNameList = PageListFragment.getImageNameList(pageID);
        //get page name
        imagePageName = PageListFragment.getPageName(pageID);
        // get the page type
        pageTypeInfo = PageListFragment.getPageTypeInfo(pageID);
        //get the image title name list
        imageTitleNameList = PageListFragment.getImageTitleNameList(pageID);

        //check the page type
        if(pageTypeInfo.equalsIgnoreCase("IMAGE_INFO")){

            //call the viedPage activity
            Intent i = new Intent(PageListActivity.this, ReviewImagePageActivity.class);
            i.putExtra("profile_name", profile_name);
            i.putExtra("profile_email", profile_email);
            i.putExtra("profile_loginfrom", profile_loginfrom);
            i.putExtra("profile_pics", profile_pics);

            // page_id is passed as the original string, not as the parsed int.
            i.putExtra("page_id", id); //pass the page id
            i.putExtra("page_name", imagePageName); //pass the page name
            i.putExtra("image_name", imageNameList); //pass the image name list
            i.putExtra("image_location", imageLocationList); //pass the image location list
            i.putExtra("image_title_name", imageTitleNameList); //pass the image title name list
            startActivity(i);

        }
        else if(pageTypeInfo.equalsIgnoreCase("TEXT_INFO")){

            Intent i = new Intent(PageListActivity.this, ReviewTextPageActivity.class);
            i.putExtra("profile_name", profile_name);
            i.putExtra("profile_email", profile_email);
            i.putExtra("profile_loginfrom", profile_loginfrom);
            i.putExtra("profile_pics", profile_pics);

            i.putExtra("page_id", id); //pass the page id
            i.putExtra("page_name", imagePageName); //pass the page name
            i.putExtra("page_desc", imageDescList); //pass the image desc list
            startActivity(i);


        }

        // Runs on every selection, so going back from a review screen does not return to this
        // list.
        finish();
    }
    /**
     * Static access to the application context saved in onCreate. It is null until an activity
     * instance has been created.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
