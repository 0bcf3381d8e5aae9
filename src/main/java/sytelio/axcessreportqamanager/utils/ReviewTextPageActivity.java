/*
 * Shows a read-only review of the general information page stored in the local QA page database,
 * and lets the user close it or delete it. onCreate loads the page under a fixed name, fetches the
 * resulting description list, and copies entries 1 to 18 into eighteen labelled rows grouped under
 * three headings. Three floating buttons then act on that same page name: one closes the screen,
 * one deletes the stored page and closes, and one builds an intent carrying the profile extras and
 * closes. Profile details arrive as intent extras and are held in static fields shared by every
 * instance.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import sytelio.axcessreportqamanager.R;

import java.util.ArrayList;

public class ReviewTextPageActivity extends AppCompatActivity {

    /**
     * Holds "not_generated" until onCreate replaces it with the current workspace name from
     * AppPreferences.
     */
    String work_space_name = "not_generated";
    String info_page_name = "not_generated";
    String info_page_type = "TEXT_INFO";
    Context appContext;
    QAManagerPageDatabase qAPagesDatabase;

    private ArrayList<String> imageDescList;
    String PageName1,PageName2,PageName3;
    /**
     * Being static, these are shared by all instances, and each onCreate overwrites them with its
     * own launch extras. getStringExtra returns null for any extra the intent lacks, so these can
     * become null rather than stay empty.
     */
    static String profile_name = "", profile_email = "", profile_loginfrom = "", profile_pics = "";

    /**
     * Three section headings and eighteen value rows, bound in onCreate; row N shows list index N,
     * so row 1 shows index 1 and row 18 shows index 18.
     */
    private TextView mPageName1;
    private TextView mPageName2;
    private TextView mPageName3;
    private TextView mTextLevel1;
    private TextView mTextLevel2;
    private TextView mTextLevel3;
    private TextView mTextLevel4;
    private TextView mTextLevel5;
    private TextView mTextLevel6;
    private TextView mTextLevel7;
    private TextView mTextLevel8;
    private TextView mTextLevel9;
    private TextView mTextLevel10;
    private TextView mTextLevel11;
    private TextView mTextLevel12;
    private TextView mTextLevel13;
    private TextView mTextLevel14;
    private TextView mTextLevel15;
    private TextView mTextLevel16;
    private TextView mTextLevel17;
    private TextView mTextLevel18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_text_page);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Context is just like a Reference for the Database
        appContext = getApplicationContext();
        // initialize the data array first
        imageDescList = new ArrayList<>();
        // initialize the database for reading and writing
        qAPagesDatabase = new QAManagerPageDatabase(appContext);

        // Set the Activity Title
        setTitle("General Information Page");
        // This fixed key replaces the "not_generated" default and is the name used both to load
        // the page and, from the delete button, to remove it.
        info_page_name = "general_information_page";

        work_space_name = AppPreferences.getInstance(appContext).getCurentWorkSpaceName();
        profile_name = getIntent().getStringExtra("profile_name");
        profile_email = getIntent().getStringExtra("profile_email");
        profile_loginfrom = getIntent().getStringExtra("profile_loginfrom");
        profile_pics = getIntent().getStringExtra("profile_pics");
        // read the page details from the database
        qAPagesDatabase.loadImagePageDetails(info_page_name);
        // get array data from database
        imageDescList = qAPagesDatabase.getImageDescList();

        // These lookups must follow setContentView; before the layout is set, findViewById returns
        // null.
        mPageName1 = findViewById(R.id.pageName1);
        mPageName2 = findViewById(R.id.pageName2);
        mPageName3 = findViewById(R.id.pageName3);
        mTextLevel1 = findViewById(R.id.textLevel1);
        mTextLevel2 = findViewById(R.id.textLevel2);
        mTextLevel3 = findViewById(R.id.textLevel3);
        mTextLevel4 = findViewById(R.id.textLevel4);
        mTextLevel5 = findViewById(R.id.textLevel5);
        mTextLevel6 = findViewById(R.id.textLevel6);
        mTextLevel7 = findViewById(R.id.textLevel7);
        mTextLevel8 = findViewById(R.id.textLevel8);
        mTextLevel9 = findViewById(R.id.textLevel9);
        mTextLevel10 = findViewById(R.id.textLevel10);
        mTextLevel11 = findViewById(R.id.textLevel11);
        mTextLevel12 = findViewById(R.id.textLevel12);
        mTextLevel13 = findViewById(R.id.textLevel13);
        mTextLevel14 = findViewById(R.id.textLevel14);
        mTextLevel15 = findViewById(R.id.textLevel15);
        mTextLevel16 = findViewById(R.id.textLevel16);
        mTextLevel17 = findViewById(R.id.textLevel17);
        mTextLevel18 = findViewById(R.id.textLevel18);

        // The block reads indices 1 through 18, so it fills in only a list of at least 19 entries;
        // index 0 is never shown here.
        if (imageDescList.size() > 18){

            // Example: a list of exactly 19 entries fills every row, with index 0 skipped. A list
            // of 18 entries fails the size check, so all rows and headings keep whatever text the
            // layout gives them.
            PageName1 = "General Information";
            mPageName1.setText("General Information");
            mTextLevel1.setText("To Supplier Name    : "+imageDescList.get(1));
            mTextLevel2.setText("Vendor Name         : "+imageDescList.get(2));
            mTextLevel3.setText("Product Description : "+imageDescList.get(3));
            mTextLevel4.setText("Inspection Location : "+imageDescList.get(4));
            mTextLevel5.setText("Factory Name        : "+imageDescList.get(5));
            mTextLevel6.setText("Protocol Name       : "+imageDescList.get(6));

            // Indices 7 through 14 fill the eight quantity rows, in the same order as the list.
            PageName2 = "Quantity Information";
            mPageName2.setText("Quantity Information");
            mTextLevel7.setText("Purchase Order No. : "+imageDescList.get(7));
            mTextLevel8.setText("Product No.  : "+imageDescList.get(8));
            mTextLevel9.setText("Order Quantity  : "+imageDescList.get(9));
            mTextLevel10.setText("Shipment Quantity: "+imageDescList.get(10));
            mTextLevel11.setText("Units per Carton : "+imageDescList.get(11));
            mTextLevel12.setText("Actual Inspection Quantity: "+imageDescList.get(12));
            mTextLevel13.setText("Units Packed in Cartons : "+imageDescList.get(13));
            mTextLevel14.setText("Units  not Finished  : "+imageDescList.get(14));

            // The last four entries, indices 15 to 18, become the four test result rows.
            PageName3 = "Test Information";
            mPageName3.setText("Test Information");
            mTextLevel15.setText("Test Result 1 : "+imageDescList.get(15));
            mTextLevel16.setText("Test Result 2 : "+imageDescList.get(16));
            mTextLevel17.setText("Test Result 3 : "+imageDescList.get(17));
            mTextLevel18.setText("Test Result 4 : "+imageDescList.get(18));
        }




        FloatingActionButton fab1 = findViewById(R.id.fab1);
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here writes nothing and deletes nothing, so the stored page stays
                // exactly as it was loaded.
                Snackbar.make(view, "Finished the Review", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                finish();
            }
        });

        FloatingActionButton fab2 = findViewById(R.id.fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is keyed by the same fixed page name that was loaded. The activity then
                // closes without reloading, so the deleted values are never shown again on this
                // screen.
                Toast.makeText(ReviewTextPageActivity.this, "Information  Page is deleted ", Toast.LENGTH_LONG).show();
                // delete the Information page from the local database
                qAPagesDatabase.deleteImagePageNameDetails(info_page_name);
                finish();
            }
        });

        FloatingActionButton fab3 = findViewById(R.id.fab3);
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the four current profile values forward, plus activity_from set to
                // "review_page" to mark where the request came from.
                Intent iEdittext = new Intent(appContext, ReviewTextPageActivity.class);
                iEdittext.putExtra("profile_name", profile_name);
                iEdittext.putExtra("profile_email", profile_email);
                iEdittext.putExtra("profile_loginfrom", profile_loginfrom);
                iEdittext.putExtra("profile_pics", profile_pics);
                iEdittext.putExtra("activity_from","review_page");
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the framework display the options menu; this method adds no items to
        // it.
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
            // The settings item is consumed here with no further action, and returning true stops
            // the click from reaching the superclass.
            return true;
        }

        // Any other item, including Home/Up, falls through to the default AppCompatActivity
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
