/*
 * Builds a Storage rooted either at the shared external storage directory or at the app's private
 * files directory.
 */
package sytelio.axcessreportqamanager.storage;

import android.content.Context;
import android.os.Environment;

/**
 * Gives the device's external storage, or the app's own files directory.
 */
public class SimpleStorage {

    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount reports its own state, so it gives
     * false.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static Storage getExternalStorage() {
        return new Storage(Environment.getExternalStorageDirectory());
    }

    public static Storage getInternalStorage(Context context) {
        return new Storage(context.getFilesDir());
    }
}
