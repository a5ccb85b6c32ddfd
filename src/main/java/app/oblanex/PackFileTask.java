/*
 * Extraction task for one pack file, adding a file type, a size and an optional checksum to the
 * task id and name kept by ExtractionTask.
 */
package app.oblanex;

import androidx.annotation.Nullable;

/** Extraction task carrying pack file details. */
public final class PackFileTask extends ExtractionTask {

  public final int fileType;
  public final long fileSize;
  @Nullable public final String checksum;

  public PackFileTask(int taskId, String name, int fileType, long fileSize,
      @Nullable String checksum) {
    super(taskId, name);
    this.fileType = fileType;
    this.fileSize = fileSize;
    this.checksum = checksum;
  }
}
