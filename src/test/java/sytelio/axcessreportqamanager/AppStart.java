package sytelio.axcessreportqamanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sytelio.axcessreportqamanager.profiles.RSSApplicationMainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, kept out of the test run: Robolectric, the host, launches the app's launcher screen
 * with the profile extras that the absent sign-in screen would hand over (-Dprofile_name,
 * -Dprofile_email, -Dprofile_loginfrom, -Dprofile_pics), prints what the screen shows and writes
 * a picture of it to target/main-screen.png. With -Dreport.server.port the app reaches the report
 * server's stand-in on that loopback port, through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("report.server.port") != null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", System.getProperty("report.server.port"));
        }
        // what Android does from the manifest's provider entry
        Robolectric.setupContentProvider(PicassoProvider.class, "sytelio.axcessreportqamanager.com.squareup.picasso");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (String extra : new String[]{"profile_name", "profile_email", "profile_loginfrom", "profile_pics"}) {
            intent.putExtra(extra, System.getProperty(extra, ""));
        }
        RSSApplicationMainActivity activity = Robolectric.buildActivity(RSSApplicationMainActivity.class, intent).setup().get();
        int[] images = {R.id.rss_id1, R.id.rss_id2, R.id.rss_id3, R.id.rss_id4, R.id.rss_id5, R.id.rss_id6};
        // Picasso loads the images on its own threads and hands them over after a delay, which
        // needs the host's clock to go on
        for (int i = 0; i < 100 && ((ImageView) activity.findViewById(images[3])).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in

        TextView caption = activity.findViewById(R.id.rssTitleText);
        System.out.println("Signed in as: " + RSSApplicationMainActivity.getProfileName() + " <" + RSSApplicationMainActivity.getProfileEmail() + ">");
        System.out.printf("Caption: %s (colour #%06X)%n", caption.getText(), caption.getCurrentTextColor() & 0xFFFFFF);
        for (int i = 0; i < images.length; i++) {
            ImageView image = activity.findViewById(images[i]);
            System.out.println("Image " + (i + 1) + ": " + (image.getDrawable() == null ? "empty" : "shown, tap opens its screen"));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/main-screen.png");
    }
}
