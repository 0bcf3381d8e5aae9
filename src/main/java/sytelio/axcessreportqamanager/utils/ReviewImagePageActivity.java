/*
 * Shows one image page: the launching intent supplies the page name and three parallel lists
 * (image file names, titles, section keys). Each image's bytes are read from storage under the
 * current workspace's images folder, decoded, and placed in one of six fixed image views chosen by
 * its section key. onCreate binds the views, picks a storage backend, reads the extras and
 * workspace preferences, and only then calls load_images_new, which relies on all of that state
 * being set.
 */
package sytelio.axcessreportqamanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import sytelio.axcessreportqamanager.R;
import sytelio.axcessreportqamanager.storage.SimpleStorage;
import sytelio.axcessreportqamanager.storage.Storage;

import java.util.ArrayList;

public class ReviewImagePageActivity extends AppCompatActivity{

    Context appContext;

    /**
     * The lists are parallel: index i of each one describes the same image. imageNameList's size
     * drives the loading loop, so the location and title lists must be at least as long, or get(i)
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<String> imageLocationList;
    private ArrayList<String> imageNameList;
    private ArrayList<String> imageTitleNameList;
    private ArrayList<String> imageDescList;

    private String imagePageName;
    /**
     * ivImage1 to ivImage6 and imageTitle1 to imageTitle6 pair up by their number with the section
     * keys "image_section1" to "image_section6" handled in load_images_new.
     */
    private ImageView ivImage1;
    private ImageView ivImage2;
    private ImageView ivImage3;
    private ImageView ivImage4;
    private ImageView ivImage5;
    private ImageView ivImage6;


    private TextView imageTitle1;
    private TextView imageTitle2;
    private TextView imageTitle3;
    private TextView imageTitle4;
    private TextView imageTitle5;
    private TextView imageTitle6;
    private TextView textHeaderView1;

    //storage object
    Storage storage = null;

    String profile_pics;
    String profile_loginfrom;
    String profile_email;
    String profile_name;

    String work_space_name;
    String work_space_location;
    String image_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_image_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /*
         * get Application Context
         */
        appContext = getApplicationContext();

        // The header shows the page name passed in as the "page_name" extra.
        textHeaderView1 = findViewById(R.id.fixed_page_name_id);
        ivImage1 = findViewById(R.id.image_id1);
        ivImage2 = findViewById(R.id.image_id2);
        ivImage3 = findViewById(R.id.image_id3);
        ivImage4 = findViewById(R.id.image_id4);
        ivImage5 = findViewById(R.id.image_id5);
        ivImage6 = findViewById(R.id.image_id6);

        imageTitle1 = findViewById(R.id.imageTitle1);
        imageTitle2 = findViewById(R.id.imageTitle2);
        imageTitle3 = findViewById(R.id.imageTitle3);
        imageTitle4 = findViewById(R.id.imageTitle4);
        imageTitle5 = findViewById(R.id.imageTitle5);
        imageTitle6 = findViewById(R.id.imageTitle6);

        // These empty lists are replaced by the intent extras read below. getStringArrayListExtra
        // returns null when an extra is absent, which is why loading is guarded by a null check.
        imageLocationList = new ArrayList<String>();
        imageNameList = new ArrayList<String>();
        imageTitleNameList = new ArrayList<String>();

        //initialize storage object
        if (SimpleStorage.isExternalStorageWritable()) {
            // we can read and write to a device external storage
            storage = SimpleStorage.getExternalStorage();
        } else {
            // we can read and write from internal storage
            storage = SimpleStorage.getInternalStorage(appContext);
        }

        //get user information from previous intent class
        profile_name = getIntent().getStringExtra("profile_name");
        // These profile values come from the "profile_*" extras that the list screen puts on the
        // intent.
        profile_email = getIntent().getStringExtra("profile_email");
        profile_loginfrom = getIntent().getStringExtra("profile_loginfrom");
        profile_pics = getIntent().getStringExtra("profile_pics");

        //get page info from previous intent class
        imageLocationList = getIntent().getStringArrayListExtra("image_location");
        imageNameList = getIntent().getStringArrayListExtra("image_name");
        imageTitleNameList = getIntent().getStringArrayListExtra("image_title_name");
        imagePageName = getIntent().getStringExtra("page_name");

        //get current workspace name and location

        work_space_name = AppPreferences.getInstance(appContext).getCurentWorkSpaceName();
        work_space_location = AppPreferences.getInstance(appContext).getCurentWorkSpaceLocation();
        image_location = work_space_location + "/images/";

        //set page name as a title
        setTitle("Review Page for " + imagePageName);

        //set page name to the page header
        textHeaderView1.setText(imagePageName);

        //load images to image view
        if (imageLocationList != null && imageNameList != null && imageTitleNameList != null) {
            // Reached only when all three lists arrived. If any is missing, the views keep
            // whatever the layout gives them and only the title and header are set.
            load_images_new();
        }
    }

    /*
     * this method loads the stored images
     * into the required image views
     * */
    private void load_images_new() {

        int imageSize = imageNameList.size();
        // The folder is built by plain concatenation. For example, location "/ws" and page "Home"
        // give "/ws/images//Home", and that string is passed to storage.readFile as-is.
        String workSpacePage = image_location + "/" + imagePageName;
        // Entries are handled in list order. If two entries share a section key, the later one
        // replaces the earlier image in that view.
        for (int i = 0; i < imageSize; i++) {
            String imageName = imageNameList.get(i);
            String image_title = imageTitleNameList.get(i);
            String imageLoc = imageLocationList.get(i);
            //get image byte array from the storage class and
            //set to the respected image view
            byte[] imageData = storage.readFile(workSpacePage, imageName);
            // A key that matches none of the six cases is ignored. A null key would make this
            // String switch throw NullPointerException.
            switch (imageLoc){
                //set image details to the first image view
                case("image_section1"):
                {
                    // BitmapFactory.decodeByteArray returns null for bytes it cannot decode. In
                    // section 1 the title is set only when decoding succeeds.
                    if (imageData != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (bitmap != null) {
                            ivImage1.setImageBitmap(bitmap);
                            imageTitle1.setText(image_title);
                        }
                    }
                    break;
                }
                //set second image details to the second image view
                case("image_section2"):
                {
                    // From section 2 on, the title is set whenever bytes were read, even if they
                    // did not decode into a bitmap.
                    if (imageData != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (bitmap != null) {
                            ivImage2.setImageBitmap(bitmap);
                        }
                        imageTitle2.setText(image_title);
                    }
                    break;
                }
                //set third image details to the third image view
                case("image_section3"):
                {
                    // This follows the same rule as section 2, applied to the third view and
                    // title.
                    if (imageData != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (bitmap != null) {
                            ivImage3.setImageBitmap(bitmap);
                        }
                        imageTitle3.setText(image_title);
                    }
                    break;
                }
                //set fourth image details to the fourth image view
                case("image_section4"):
                {
                    // This follows the same rule as section 2, applied to the fourth view and
                    // title.
                    if (imageData != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (bitmap != null) {
                            ivImage4.setImageBitmap(bitmap);
                        }
                        imageTitle4.setText(image_title);
                    }
                    break;
                }
                //set fifth image details to the fifth image view
                case("image_section5"):
                {
                    // This follows the same rule as section 2, applied to the fifth view and
                    // title.
                    if (imageData != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (bitmap != null) {
                            ivImage5.setImageBitmap(bitmap);
                        }
                        imageTitle5.setText(image_title);
                    }
                    break;
                }
                //set sixth image details to the sixth image view
                case("image_section6"):
                {
                    // This follows the same rule as section 2, applied to the sixth view and
                    // title.
                    if (imageData != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (bitmap != null) {
                            ivImage6.setImageBitmap(bitmap);
                        }
                        imageTitle6.setText(image_title);
                    }
                    break;
                }
            }
        }
    }
}
