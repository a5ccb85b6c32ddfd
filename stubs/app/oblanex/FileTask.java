// Stands in for Play Core's task that writes a pack version's files (Play Core is not served by the
// registry here): an archive stream whose other data goes to a slice output.
package app.oblanex;

import java.io.InputStream;

public final class FileTask extends ExtractionTask {

  public final long version;
  public final InputStream data;
  public final SliceOutput slices;

  public FileTask(int sessionId, String packName, long version, InputStream data,
      SliceOutput slices) {
    super(sessionId, packName);
    this.version = version;
    this.data = data;
    this.slices = slices;
  }
}
