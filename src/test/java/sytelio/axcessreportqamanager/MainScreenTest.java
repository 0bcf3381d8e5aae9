/*
 * Starts the main screen through Screens and checks the caption's text and colour. It then taps
 * each of the six images: the first four must start the workspace, page list, report and mail
 * screens, each with the four profile extras passed on, and the last two must start nothing.
 */
package sytelio.axcessreportqamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytelio.axcessreportqamanager.profiles.RSSApplicationMainActivity;
import sytelio.axcessreportqamanager.utils.GeneratePDFPageActivity;
import sytelio.axcessreportqamanager.utils.OpenWorkSpaceActivity;
import sytelio.axcessreportqamanager.utils.SendEmailActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void showsTheCaptionAndOpensTheFourScreensWithTheProfile() throws Exception {
        RSSApplicationMainActivity activity = Screens.startMainScreen();
        TextView caption = activity.findViewById(R.id.rssTitleText);
        assertEquals("Work Space QA Manager", caption.getText().toString());
        // The colour is compared as a resolved int against the gold resource, so changing that
        // resource's value keeps this passing.
        assertEquals(activity.getResources().getColor(R.color.gold), caption.getCurrentTextColor());

        int[] images = {R.id.rss_id1, R.id.rss_id2, R.id.rss_id3, R.id.rss_id4};
        Class<?>[] screens = {OpenWorkSpaceActivity.class, PageListActivity.class, GeneratePDFPageActivity.class, SendEmailActivity.class};
        for (int i = 0; i < images.length; i++) {
            // The arrays pair each image id with its expected screen by index. tapImage gives the
            // intent the tap started, or null when the tap started none, as the last two asserts
            // expect.
            Intent started = Screens.tapImage(activity, images[i]);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("Quinn Manager", started.getStringExtra("profile_name"));
            assertEquals("quinn@example.com", started.getStringExtra("profile_email"));
            assertEquals("google", started.getStringExtra("profile_loginfrom"));
            assertEquals("pic.png", started.getStringExtra("profile_pics"));
        }
        assertNull(Screens.tapImage(activity, R.id.rss_id5));
        assertNull(Screens.tapImage(activity, R.id.rss_id6));
    }
}
