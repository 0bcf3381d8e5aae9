package sytelio.axcessreportqamanager.database;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Puts a downloaded database file in the place of the app's own database.
 */
public class ImportDatabase {

    public static void importDatabaseByFile(File source, File destination) throws IOException {
        destination.getParentFile().mkdirs();
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
