/*
 * Each test stores the sample workspace through Screens, opens a list screen, picks a page by name
 * and checks the screen that the pick starts. Stored state is read back through a new
 * QAManagerPageDatabase on the application context, so the asserts check what the screens wrote,
 * not only what they show.
 */
package sytelio.axcessreportqamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sytelio.axcessreportqamanager.Screens.imageWidth;
import static sytelio.axcessreportqamanager.Screens.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import sytelio.axcessreportqamanager.utils.AvailableWorkSpaceActivity;
import sytelio.axcessreportqamanager.utils.NetworkStateReceiver;
import sytelio.axcessreportqamanager.utils.QAManagerPageDatabase;
import sytelio.axcessreportqamanager.utils.ReviewImagePageActivity;
import sytelio.axcessreportqamanager.utils.ReviewPageByQA;
import sytelio.axcessreportqamanager.utils.ReviewTextPageActivity;

import java.util.Arrays;

/**
 * Reviewing pages, reviewing them by QA, the available workspaces and the connectivity receiver,
 * on pages and images stored as opening the workspace leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

    /**
     * A new helper on each call, so every assert reads the current stored rows.
     */
    private static QAManagerPageDatabase database() {
        return new QAManagerPageDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Taps the floating button and clicks item 0 of the latest alert dialog, which the tests treat
     * as the delete-all choice.
     */
    private static void deleteAllPages(Activity list) {
        list.findViewById(R.id.fab).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void reviewsTheStoredPages() throws Exception {
        Screens.storeSampleWorkspace(true);
        PageListActivity list = Screens.startFromMainScreen(R.id.rss_id2, PageListActivity.class);
        // The title ends with the name of the workspace that storeSampleWorkspace stored.
        assertEquals("Pages for sample_workspace", list.getTitle().toString());

        ReviewImagePageActivity images = Screens.start(ReviewImagePageActivity.class, Screens.pick(list, "packing_photos"));
        assertEquals("packing_photos", text(images, R.id.fixed_page_name_id));
        assertEquals("Carton Marking", text(images, R.id.imageTitle1));
        assertEquals("Product Label", text(images, R.id.imageTitle2));
        assertEquals(160, imageWidth(images, R.id.image_id1));
        assertEquals(160, imageWidth(images, R.id.image_id2));

        list = Screens.startFromMainScreen(R.id.rss_id2, PageListActivity.class);
        ReviewTextPageActivity info = Screens.start(ReviewTextPageActivity.class, Screens.pick(list, "general_information_page"));
        assertEquals("General Information", text(info, R.id.pageName1));
        // Each line joins a label and a stored value. The spaces inside the label are part of the
        // expected text, so changing the label layout breaks these checks.
        assertEquals("To Supplier Name    : Northwind Retail Ltd.", text(info, R.id.textLevel1));
        assertEquals("Purchase Order No. : PO-2026-0412", text(info, R.id.textLevel7));
        assertEquals("Test Result 4 : Packing check: pass", text(info, R.id.textLevel18));
        // After fab2 is tapped on the text page, only the image page's name is left in the
        // database, so the tap removed the open page.
        info.findViewById(R.id.fab2).performClick();
        assertEquals(Arrays.asList("packing_photos"), database().getAllImagePageName());
    }

    @Test
    public void deleteAllPagesWaitsForTheStoragePermission() throws Exception {
        // Without the write-storage permission the delete choice leaves both stored pages in
        // place. The same list object is then used for a second try after the grant.
        Screens.storeSampleWorkspace(false);
        PageListActivity list = Screens.startFromMainScreen(R.id.rss_id2, PageListActivity.class);
        deleteAllPages(list);
        assertEquals(2, database().numberOfImagePages());

        // The grant goes to Robolectric's shadow application, so permission checks made after this
        // line see it.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        deleteAllPages(list);
        assertEquals(0, database().numberOfImagePages());
        // A delete that went through also finishes the list screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void pagesWithoutAllTheirDataOpenEmpty() throws Exception {
        Screens.storeSampleWorkspace(false);
        // Rewrites the text page with empty JSON arrays for three lists and a two-value array for
        // the last one.
        database().updateImagePageName("general_information_page", "TEXT_INFO", "[]", "[]", "[]", "[\"General\",\"Northwind Retail Ltd.\"]");
        PageListActivity list = Screens.startFromMainScreen(R.id.rss_id2, PageListActivity.class);
        ReviewImagePageActivity images = Screens.start(ReviewImagePageActivity.class, Screens.pick(list, "packing_photos"));
        // The image page opens with no drawable and an empty title instead of failing.
        assertNull(((ImageView) images.findViewById(R.id.image_id1)).getDrawable());
        assertEquals("", text(images, R.id.imageTitle1));

        // an information page with fewer values than its 18 lines
        ReviewTextPageActivity info = Screens.start(ReviewTextPageActivity.class, Screens.pick(list, "general_information_page"));
        // Even the first line stays empty, although two values were stored.
        assertEquals("", text(info, R.id.textLevel1));
    }

    @Test
    public void reviewsPagesByQA() throws Exception {
        Screens.storeSampleWorkspace(true);
        // The workspace name arrives in the work_space_name extra and also ends the screen's
        // title.
        ReviewPageByQA list = Screens.start(ReviewPageByQA.class, new Intent().putExtra("work_space_name", "sample_workspace"));
        assertEquals("Review Pages By QA Manager sample_workspace", list.getTitle().toString());

        ReviewImagePageActivity images = Screens.start(ReviewImagePageActivity.class, Screens.pick(list, "packing_photos"));
        assertEquals("Carton Marking", text(images, R.id.imageTitle1));
        assertEquals(160, imageWidth(images, R.id.image_id2));
        // For the text page only the started intent is checked; its screen is not created here.
        Intent info = Screens.pick(list, "general_information_page");
        assertEquals(ReviewTextPageActivity.class.getName(), info.getComponent().getClassName());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ReviewPageByQA offers the same delete-all dialog as the page list, and after the grant
        // it empties the database.
        deleteAllPages(list);
        assertEquals(0, database().numberOfImagePages());
    }

    @Test
    public void showsTheAvailableWorkspacesAndSavesTheirPages() throws Exception {
        AvailableWorkSpaceActivity workspaces = Screens.start(AvailableWorkSpaceActivity.class, new Intent());
        Screens.pick(workspaces, "WorkSpaceName3");
        // Idling the main looper runs the work posted by the pick before the detail fields are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("WorkSpaceName3", text(workspaces, R.id.page_detail));
        assertEquals("Information111dddd", text(workspaces, R.id.textLevel1));
        assertEquals("Information2222ddddd", text(workspaces, R.id.textLevel2));

        // The floating button stores the shown workspace's pages; the database must then hold
        // exactly these two names, in this order.
        workspaces.findViewById(R.id.fab).performClick();
        assertEquals(Arrays.asList("Imagepage1", "Infopage"), database().getAllImagePageName());

        // their page types match neither review screen, so picking one opens nothing
        PageListActivity list = Screens.startFromMainScreen(R.id.rss_id2, PageListActivity.class);
        // pick gives null because the tap starts no screen.
        assertNull(Screens.pick(list, "Infopage"));
    }

    @Test
    public void theConnectivityReceiverTakesEachKindOfNetwork() {
        Application application = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The first receiver registered for CONNECTIVITY_ACTION must be a NetworkStateReceiver.
        assertTrue(shadowOf(application).getReceiversForIntent(change).get(0) instanceof NetworkStateReceiver);

        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Application.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
        for (int type : types) {
            // Each pass sets a connected network of one type and delivers the broadcast. There is
            // no assert, so the test passes as long as onReceive throws nothing.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            new NetworkStateReceiver().onReceive(application, change);
        }
        // A null active network is the no-connection case, which the receiver must also take
        // without throwing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new NetworkStateReceiver().onReceive(application, change);
    }
}
