/*
 * Hosts the circular carousel and keeps the signed-in profile in static fields that the page
 * fragments read. onCreate copies four profile strings from the launching intent and takes the
 * workspace name from AppPreferences, and only then builds the pager, so fragments created
 * afterwards read filled values through the static getters. initViews gives the pager an
 * RSSCircularViewPagerAdapter over RSS.createCarouselItems(). It also registers a
 * CircularViewPagerHandler as the pager's page-change listener and hands that handler the listener
 * from createOnPageChangeListener.
 */
package sytelio.axcessreportqamanager.profiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import sytelio.axcessreportqamanager.R;
import sytelio.axcessreportqamanager.circularview.CircularViewPagerHandler;
import sytelio.axcessreportqamanager.utils.AppPreferences;

public class RSSApplicationMainActivity extends FragmentActivity {

    /**
     * These fields are static, so they outlive this activity instance and hold whatever the most
     * recent onCreate stored. getStringExtra returns null for an absent extra, so each of them can
     * become null.
     */
    static String profile_name = "";
    static String profile_email = "";
    static String profile_loginfrom = "";
    static String profile_pics = "";
    static String work_space_name = "";

    /**
     * This stays null until the first onCreate runs; getMainApplicationContext exposes it to other
     * code.
     */
    static Context app_context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app_context=getApplicationContext();
        setContentView(R.layout.activity_rss_application);
        // The extra keys here are the same ones the fragment puts on the intents it starts, so
        // screens launched from the carousel can pass the profile along.
        profile_name = getIntent().getStringExtra("profile_name");
        profile_email = getIntent().getStringExtra("profile_email");
        profile_loginfrom = getIntent().getStringExtra("profile_loginfrom");
        profile_pics = getIntent().getStringExtra("profile_pics");
        // When preferences hold no name, work_space_name keeps its previous value, which starts as
        // the empty string.
        if (AppPreferences.getInstance(app_context).getCurentWorkSpaceName() != null){
            work_space_name = AppPreferences.getInstance().getCurentWorkSpaceName();
        }




        initViews();
    }

    public static String getProfileName(){
        return profile_name;
    }

    public static String getProfileEmail(){
        return profile_email;
    }

    public static String getLoginFrom(){
        return profile_loginfrom;
    }

    public static String getProfilePics(){
        return profile_pics;
    }

    public static String getWork_space_name(){
        return work_space_name;
    }
    /**
     * Replaces the shared name; fragments that have already run onCreate keep the copy they took
     * at that time.
     */
    public static void setWork_space_name(String w_name){
         work_space_name = w_name;
    }

    public static Context getMainApplicationContext(){
        return app_context;
    }

    /**
     * This must run after setContentView, because the pager is looked up in that layout. The
     * adapter receives the framework FragmentManager because it builds android.app.Fragment pages.
     */
    private void initViews() {

        final ViewPager viewPager = findViewById(R.id.activity_rss_view_pager);
        viewPager.setAdapter(new RSSCircularViewPagerAdapter(this, getFragmentManager(),
                RSS.createCarouselItems()));

        // The handler is added to the pager as its listener and is given the local listener too,
        // so page events reach the pager through the handler rather than through the local
        // listener directly.
        CircularViewPagerHandler circularViewPagerHandler = new CircularViewPagerHandler(viewPager);
        circularViewPagerHandler.setOnPageChangeListener(createOnPageChangeListener());
        viewPager.addOnPageChangeListener(circularViewPagerHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private ViewPager.OnPageChangeListener createOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
