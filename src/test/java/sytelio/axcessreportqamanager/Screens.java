package sytelio.axcessreportqamanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sytelio.axcessreportqamanager.database.ImportDatabase;
import sytelio.axcessreportqamanager.profiles.RSSApplicationMainActivity;
import sytelio.axcessreportqamanager.storage.SimpleStorage;
import sytelio.axcessreportqamanager.storage.Storage;
import sytelio.axcessreportqamanager.utils.AppPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Starts the app's screens as its user reaches them, and lays out a workspace as the app keeps it. */
class Screens {

    static final File SAMPLE = new File("stubs/workspaces/sample_workspace");

    /** Starts the main screen as the sign-in screen would, with Picasso's provider set up. */
    static RSSApplicationMainActivity startMainScreen() throws Exception {
        forgetPreviousTest();
        Robolectric.setupContentProvider(PicassoProvider.class, "sytelio.axcessreportqamanager.com.squareup.picasso");
        Intent intent = new Intent()
                .putExtra("profile_name", "Quinn Manager")
                .putExtra("profile_email", "quinn@example.com")
                .putExtra("profile_loginfrom", "google")
                .putExtra("profile_pics", "pic.png");
        RSSApplicationMainActivity activity = Robolectric.buildActivity(RSSApplicationMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** AppPreferences keeps the previous test's application in a static field. */
    private static void forgetPreviousTest() throws Exception {
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Taps an image of the carousel and returns the Intent that it started. */
    static Intent tapImage(RSSApplicationMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen behind an image of the main screen. */
    static <T extends Activity> T startFromMainScreen(int image, Class<T> type) throws Exception {
        return start(type, tapImage(startMainScreen(), image));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the row with that text and returns the Intent that the pick started. */
    static Intent pick(Activity activity, String row) {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals(row)) {
                list.performItemClick(null, i, i);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + row);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int imageWidth(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Where the app keeps its workspaces. */
    static Storage storage() {
        Context context = RuntimeEnvironment.getApplication();
        return SimpleStorage.isExternalStorageWritable() ? SimpleStorage.getExternalStorage() : SimpleStorage.getInternalStorage(context);
    }

    /** The sample workspace as opening it leaves it; with images or without. */
    static void storeSampleWorkspace(boolean withImages) throws Exception {
        forgetPreviousTest();
        Context context = RuntimeEnvironment.getApplication();
        ImportDatabase.importDatabaseByFile(new File(SAMPLE, "data/qa.db"), context.getDatabasePath("QAManagerPageDatabase.db"));
        AppPreferences preferences = AppPreferences.getInstance(context);
        preferences.setCurentWorkSpaceName("sample_workspace");
        preferences.setCurentWorkSpaceLocation("IISL_QM/sample_workspace");
        preferences.setCurentWorkTitleName("Final Random Inspection Report");
        preferences.setCurentWorkSubjectName("Ceramic dinner plates");
        preferences.setCurentWorkClientName("Northwind Retail Ltd.");
        preferences.setCurentWorkInspectionNumber("INS-2026-0087");
        if (withImages) {
            Storage storage = storage();
            String page = "IISL_QM/sample_workspace/images/packing_photos";
            storage.createDirectory(page);
            for (File image : new File(SAMPLE, "images").listFiles()) {
                storage.createFile(page, image.getName(), Files.readAllBytes(image.toPath()));
            }
        }
    }
}
