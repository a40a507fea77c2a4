/*
 * Deletes files from a directory until no more than maxFiles remain, removing the ones the
 * comparator sorts first.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

final class FileTrimmer
{
  private static final FilenameFilter ACCEPT_ALL = new FilenameFilter()
  {
    @Override
    public final boolean accept(File dir, String filename)
    {
      return true;
    }
  };

  static int trimFiles(File path, int maxFiles, Comparator<File> orderedFileComparator)
  {
    return trimFilesWithFilter(path, ACCEPT_ALL, maxFiles, orderedFileComparator);
  }

  static int trimFilesWithFilter(File path, FilenameFilter filter, int maxFiles, Comparator<File> orderedFileComparator)
  {
    // listFiles gives null when path is not a readable directory; nothing is deleted and 0 is
    // returned.
    File[] recentFiles = path.listFiles(filter);
    if (recentFiles == null) {
      return 0;
    }
    int remainingFiles = recentFiles.length;
    Arrays.sort(recentFiles, orderedFileComparator);
    // With 7 files and maxFiles 5, the first two in sorted order are deleted and 5 is returned. A
    // failed delete still counts as removed.
    for (File toDelete : recentFiles)
    {
      if (remainingFiles <= maxFiles) {
        return remainingFiles;
      }
      toDelete.delete();
      remainingFiles--;
    }
    return remainingFiles;
  }
}
