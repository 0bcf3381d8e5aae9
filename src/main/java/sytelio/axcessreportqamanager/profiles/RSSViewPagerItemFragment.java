/*
 * Renders one carousel page from an RSS item and turns taps on its six image slots into screen
 * launches. The adapter's factory call packs the item into an argument bundle. onCreate first
 * copies the profile statics from RSSApplicationMainActivity and then unpacks the bundle, so the
 * activity's own onCreate must have run before. onCreateView inflates a portrait or landscape
 * layout, sets the title label and colour from the title key, and loads the nonzero images. Each
 * tap goes through a per-slot switch on the title key; for "workSpaceQAManager", slots one to four
 * each start an activity that carries the profile extras.
 */
package sytelio.axcessreportqamanager.profiles;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import sytelio.axcessreportqamanager.PageListActivity;
import sytelio.axcessreportqamanager.R;
import sytelio.axcessreportqamanager.utils.GeneratePDFPageActivity;
import sytelio.axcessreportqamanager.utils.OpenWorkSpaceActivity;
import sytelio.axcessreportqamanager.utils.RoundedCornersTransformation;
import sytelio.axcessreportqamanager.utils.SendEmailActivity;

public class RSSViewPagerItemFragment extends Fragment {

    /**
     * The item travels through the arguments bundle under these keys; the fragment instance fields
     * are refilled from the bundle in initArguments.
     */
    private static final String BUNDLE_KEY_TITLE = "bundle_key_title";
    private static final String BUNDLE_KEY_IMAGE_RESOURCE_ID1 = "bundle_key_image_resource_id1";
    private static final String BUNDLE_KEY_IMAGE_RESOURCE_ID2 = "bundle_key_image_resource_id2";
    private static final String BUNDLE_KEY_IMAGE_RESOURCE_ID3 = "bundle_key_image_resource_id3";
    private static final String BUNDLE_KEY_IMAGE_RESOURCE_ID4 = "bundle_key_image_resource_id4";
    private static final String BUNDLE_KEY_IMAGE_RESOURCE_ID5 = "bundle_key_image_resource_id5";
    private static final String BUNDLE_KEY_IMAGE_RESOURCE_ID6 = "bundle_key_image_resource_id6";

    /**
     * Holds the raw key, such as "workSpaceQAManager", not the display label. It drives both the
     * label in initText and the click dispatch, and the default applies only if onCreate finds no
     * arguments.
     */
    public String mTitle = "no_title";

    public static String mStaticTitle;
    /**
     * Drawable ids for slots one to six; zero means nothing is loaded into that slot.
     */
    private int mImageResourceId1;
    private int mImageResourceId2;
    private int mImageResourceId3;
    private int mImageResourceId4;
    private int mImageResourceId5;
    private int mImageResourceId6;

    /**
     * These are refreshed from the activity's statics on every onCreate, so they hold the most
     * recent values for all fragment instances, and they are copied into each launched intent.
     */
    public static String profile_name = "";
    public static String profile_email = "";
    public static String profile_loginfrom = "";
    public static String profile_pics = "";
    /**
     * The activity's value overwrites this placeholder in onCreate.
     */
    String work_space_name = "test_work_space_name";
    String project_name = "";
    String last_updated_time = "";
    /**
     * This is set by instantiateWithArgs to the context the adapter passes, which is the hosting
     * activity. It is then used as the package context for every Intent built here, so taps depend
     * on a factory call having run in this process.
     */
    static Context app_context;

    public String getTitle() {
        return mTitle;
    }


    /**
     * Builds the page through Fragment.instantiate, which calls the public no-argument constructor
     * by reflection. The item goes into arguments rather than fields so the framework can rebuild
     * the page with the same data.
     */
    public static RSSViewPagerItemFragment instantiateWithArgs(Context context, RSS item) {
        final RSSViewPagerItemFragment fragment = (RSSViewPagerItemFragment) instantiate(context, RSSViewPagerItemFragment.class.getName());
        final Bundle arguments = new Bundle();
        // The static is overwritten on each call; the last context passed wins for every instance.
        app_context=context;
        arguments.putString(BUNDLE_KEY_TITLE, item.mTitle);
        arguments.putInt(BUNDLE_KEY_IMAGE_RESOURCE_ID1, item.mImageResourceId1);
        arguments.putInt(BUNDLE_KEY_IMAGE_RESOURCE_ID2, item.mImageResourceId2);
        arguments.putInt(BUNDLE_KEY_IMAGE_RESOURCE_ID3, item.mImageResourceId3);
        arguments.putInt(BUNDLE_KEY_IMAGE_RESOURCE_ID4, item.mImageResourceId4);
        arguments.putInt(BUNDLE_KEY_IMAGE_RESOURCE_ID5, item.mImageResourceId5);
        arguments.putInt(BUNDLE_KEY_IMAGE_RESOURCE_ID6, item.mImageResourceId6);
        // setArguments has to be called before the fragment is added, and this happens here right
        // after creation.
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The profile statics are copied first, then the arguments are unpacked. Both happen before
     * onCreateView, which reads mTitle and the image ids.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profile_name = RSSApplicationMainActivity.getProfileName();
        profile_email = RSSApplicationMainActivity.getProfileEmail();
        profile_loginfrom = RSSApplicationMainActivity.getLoginFrom();
        profile_pics = RSSApplicationMainActivity.getProfilePics();
        // This can be null if the activity's name was set to null through setWork_space_name.
        work_space_name = RSSApplicationMainActivity.getWork_space_name();

        initArguments();
        loadAppPreferences();
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        // Without arguments, mTitle stays "no_title" and every id stays zero, so the page shows
        // the default label, no images, and taps do nothing.
        if (arguments != null) {
            // A null title here would make the switch in initText throw NullPointerException.
            mTitle = arguments.getString(BUNDLE_KEY_TITLE);
            mImageResourceId1 = arguments.getInt(BUNDLE_KEY_IMAGE_RESOURCE_ID1);
            mImageResourceId2 = arguments.getInt(BUNDLE_KEY_IMAGE_RESOURCE_ID2);
            mImageResourceId3 = arguments.getInt(BUNDLE_KEY_IMAGE_RESOURCE_ID3);
            mImageResourceId4 = arguments.getInt(BUNDLE_KEY_IMAGE_RESOURCE_ID4);
            mImageResourceId5 = arguments.getInt(BUNDLE_KEY_IMAGE_RESOURCE_ID5);
            mImageResourceId6 = arguments.getInt(BUNDLE_KEY_IMAGE_RESOURCE_ID6);

        }
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = null;
        // Both layouts must define rssTitleText and rss_id1 to rss_id6; otherwise findViewById
        // returns null and the setText or setOnClickListener calls throw.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = layoutInflater.inflate(R.layout.fragment_rss_application, parent, false);
        }else {
            view = layoutInflater.inflate(R.layout.fragment_rss_application_l, parent, false);
        }
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        initText(view);
        initImage(view);
    }

    /**
     * Maps the title key to a fixed label and colour. For example, "workSpaceQAManager" gives
     * "Work Space QA Manager" in gold.
     */
    private void initText(View view) {
        TextView textView = view.findViewById(R.id.rssTitleText);


        switch (mTitle) {

            case "workSpaceQAPerson":
                textView.setText("Work Space QA Person");
                textView.setTextColor(getResources().getColor(R.color.green));
                break;
            case "workSpaceQAManager":
                textView.setText("Work Space QA Manager");
                textView.setTextColor(getResources().getColor(R.color.gold));
                break;
            case "basicSettings":
                textView.setText("Wrok Spece");
                textView.setTextColor(getResources().getColor(R.color.green));
                break;
            case "AddImagePage":
                textView.setText("Custome Image Page");
                textView.setTextColor(getResources().getColor(R.color.orange));
                break;
            case "AddTablePage":
                textView.setText("Custom Table Page");
                textView.setTextColor(getResources().getColor(R.color.purple));
                break;
            case "StandardTablePage":
                textView.setText("Product Description");
                textView.setTextColor(getResources().getColor(R.color.gold));
                break;
            case "StanderdImagePage":
                textView.setText("Attachements");
                textView.setTextColor(getResources().getColor(R.color.orange));
                break;
            // Unmatched keys, including "no_title", show "IISL" and keep the layout's own text
            // colour.
            default:
                textView.setText("IISL");
                break;
        }
    }

    /**
     * Each nonzero slot is loaded asynchronously by Picasso with a RoundedCornersTransformation;
     * zero slots are left as the layout defines them.
     */
    private void initImage(View view) {
        ImageView imageView1 = view.findViewById(R.id.rss_id1);
        ImageView imageView2 = view.findViewById(R.id.rss_id2);
        ImageView imageView3 = view.findViewById(R.id.rss_id3);
        ImageView imageView4 = view.findViewById(R.id.rss_id4);
        ImageView imageView5 = view.findViewById(R.id.rss_id5);
        ImageView imageView6 = view.findViewById(R.id.rss_id6);

        if (mImageResourceId1 != 0) {
            Picasso.get().load(mImageResourceId1)
                    .transform(new RoundedCornersTransformation(35, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView1);
        }
        if (mImageResourceId2 != 0) {
            Picasso.get().load(mImageResourceId2)
                    .transform(new RoundedCornersTransformation(35, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView2);
        }
        if (mImageResourceId3 != 0) {
            Picasso.get().load(mImageResourceId3)
                    .transform(new RoundedCornersTransformation(35, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView3);
        }
        if (mImageResourceId4 != 0) {
            Picasso.get().load(mImageResourceId4)
                    .transform(new RoundedCornersTransformation(35, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView4);
        }
        if (mImageResourceId5 != 0) {
            Picasso.get().load(mImageResourceId5)
                    .transform(new RoundedCornersTransformation(35, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView5);
        }
        if (mImageResourceId6 != 0) {
            Picasso.get().load(mImageResourceId6)
                    .transform(new RoundedCornersTransformation(35, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView6);
        }

        // Listeners are attached to all six views, even empty ones. For the built-in item, slots
        // five and six are empty and their handlers do nothing.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mTitle is read when the tap happens, not when the listener is attached.
                onClickRSSView1(view, mTitle);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRSSView2(view, mTitle);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRSSView3(view, mTitle);
            }
        });

        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRSSView4(view, mTitle);
            }
        });

        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRSSView5(view, mTitle);
            }
        });

        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRSSView6(view, mTitle);
            }
        });
    }
    /**
     * Slot one acts only for "workSpaceQAManager", where it opens the workspace screen. Other
     * listed keys and unlisted keys do nothing, and a null title throws NullPointerException.
     */
    public void onClickRSSView1(View view, String title) {
        switch (title) {
            case "workSpaceQAPerson":
               break;
            case "workSpaceQAManager":
                onClick_workSpaceQAManager_open_workspace(view);
                break;

            case "basicSettings":

                break;
            case "AddTablePage":

                break;
            case "StanderdImagePage":

                break;
            case "StandardTablePage":

                break;
            case "AddImagePage":

                break;
        }
    }

    /**
     * Slot two acts only for "workSpaceQAManager", where it opens the page list for QA review; all
     * other keys are no-ops.
     */
    public void onClickRSSView2(View view, String title) {
        switch (title) {
            case "workSpaceQAPerson":

                break;
            case "workSpaceQAManager":
                onClick_workSpaceQAManager_review_pages_qa(view);
                break;

            case "basicSettings":

                break;

            case "AddTablePage":

                break;
            case "StanderdImagePage":

                break;
            case "StandardTablePage":

                break;
            case "AddImagePage":

                break;
        }
    }

    /**
     * Slot three acts only for "workSpaceQAManager", where it opens the PDF generation screen.
     */
    public void onClickRSSView3(View view, String title) {
        switch (title) {
            case "workSpaceQAPerson":

                break;
            case "workSpaceQAManager":
                onClick_workSpaceQAManager_generate_report(view);
                break;

            case "basicSettings":

                break;

            case "AddTablePage":

                break;
            case "StanderdImagePage":

                break;
            case "StandardTablePage":

                break;
            case "AddImagePage":

                break;
        }
    }

    /**
     * Slot four acts only for "workSpaceQAManager", where it opens the email screen; the four
     * slots follow the image order in RSS.createCarouselItems.
     */
    public void onClickRSSView4(View view, String title) {
        switch (title) {
            case "workSpaceQAPerson":

                break;
            case "workSpaceQAManager":
                onClick_workSpaceQAManager_send_report(view);
                break;

            case "basicSettings":

                break;

            case "AddTablePage":

                break;
            case "StanderdImagePage":

                break;
            case "StandardTablePage":

                break;
            case "AddImagePage":

                break;
        }
    }

    /**
     * No key starts anything from slot five.
     */
    public void onClickRSSView5(View view, String title) {
        switch (title) {
            case "workSpaceQAPerson":

                break;
            case "workSpaceQAManager":
                break;

            case "basicSettings":

                break;

            case "AddTablePage":

                break;
            case "StanderdImagePage":

                break;
            case "StandardTablePage":

                break;
            case "AddImagePage":

                break;
        }
    }

    /**
     * No key starts anything from slot six.
     */
    public void onClickRSSView6(View view, String title) {
        switch (title) {
            case "workSpaceQAPerson":

                break;
            case "workSpaceQAManager":
                break;

            case "basicSettings":

                break;

            case "AddTablePage":

                break;
            case "StanderdImagePage":

                break;
            case "StandardTablePage":

                break;
            case "AddImagePage":

                break;
        }
    }

    /**
     * Each of the four launch methods first shows a long Snackbar anchored to the tapped view,
     * then starts its activity. The intent carries the four profile extras but not the workspace
     * name.
     */
    public void onClick_workSpaceQAManager_open_workspace(View v) {
        Snackbar.make(v, "onClick_workSpaceQAManager_open_workspace", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
        // app_context comes from the factory call, so this depends on instantiateWithArgs having
        // run in this process.
        Intent intent = new Intent(app_context, OpenWorkSpaceActivity.class);
        intent.putExtra("profile_name", profile_name);
        intent.putExtra("profile_email", profile_email);
        intent.putExtra("profile_loginfrom", profile_loginfrom);
        intent.putExtra("profile_pics", profile_pics);

        // Fragment.startActivity throws IllegalStateException if the fragment is no longer
        // attached to an activity.
        startActivity(intent);
    }

    /**
     * This follows the same pattern, with PageListActivity as the target.
     */
    public void onClick_workSpaceQAManager_review_pages_qa(View v) {
        Snackbar.make(v, "onClick_workSpaceQAManager_review_pages_qa", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
        Intent intent = new Intent(app_context, PageListActivity.class);
        intent.putExtra("profile_name", profile_name);
        intent.putExtra("profile_email", profile_email);
        intent.putExtra("profile_loginfrom", profile_loginfrom);
        intent.putExtra("profile_pics", profile_pics);

        startActivity(intent);
    }
    /**
     * This follows the same pattern, with GeneratePDFPageActivity as the target.
     */
    public void onClick_workSpaceQAManager_generate_report(View v) {
        Snackbar.make(v, "onClick_workSpaceQAManager_generate_report", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();

        Intent intent = new Intent(app_context, GeneratePDFPageActivity.class);
        intent.putExtra("profile_name", profile_name);
        intent.putExtra("profile_email", profile_email);
        intent.putExtra("profile_loginfrom", profile_loginfrom);
        intent.putExtra("profile_pics", profile_pics);

        startActivity(intent);
    }

    /**
     * This follows the same pattern, with SendEmailActivity as the target.
     */
    public void onClick_workSpaceQAManager_send_report(View v) {
        Snackbar.make(v, "onClick_workSpaceQAManager_send_report", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
        Intent intent = new Intent(app_context, SendEmailActivity.class);
        intent.putExtra("profile_name", profile_name);
        intent.putExtra("profile_email", profile_email);
        intent.putExtra("profile_loginfrom", profile_loginfrom);
        intent.putExtra("profile_pics", profile_pics);

        startActivity(intent);
    }


    private void loadAppPreferences() {
    }
}
