/*
 * Joins a name and extension as given; no dot is added, so "scan" and "png" give "scanpng".
 */
package helpers;

/** File names with their extension. */
public final class FileExtensions {

    private FileExtensions() {
    }

    /** The name followed by the extension (given with its dot), e.g. "scan" and ".png" give "scan.png". */
    public static String appendExtension(String name, String extension) {
        return name + extension;
    }
}
