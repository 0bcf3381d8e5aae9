package sytelio.axcessreportqamanager.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Files and directories below one root directory; every name is relative to that root.
 */
public class Storage {

    private final File root;

    Storage(File root) {
        this.root = root;
    }

    public boolean isDirectoryExists(String name) {
        return new File(root, name).isDirectory();
    }

    public boolean createDirectory(String name) {
        return new File(root, name).mkdirs();
    }

    public File getFile(String directoryName, String fileName) {
        return new File(new File(root, directoryName), fileName);
    }

    /**
     * Writes the content as the whole file; false when it can't be written.
     */
    public boolean createFile(String directoryName, String fileName, byte[] content) {
        try (FileOutputStream out = new FileOutputStream(getFile(directoryName, fileName))) {
            out.write(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The file's bytes, or null when it can't be read.
     */
    public byte[] readFile(String directoryName, String fileName) {
        try {
            return Files.readAllBytes(getFile(directoryName, fileName).toPath());
        } catch (Exception e) {
            return null;
        }
    }
}
