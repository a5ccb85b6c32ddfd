// Stands in for Play Core's task that hands one slice of a pack on (Play Core is not served by the
// registry here).
package app.oblanex;

import java.io.InputStream;

public final class SliceTask extends ExtractionTask {

  public final String sliceId;
  public final InputStream sliceData;

  public SliceTask(int sessionId, String packName, String sliceId, InputStream sliceData) {
    super(sessionId, packName);
    this.sliceId = sliceId;
    this.sliceData = sliceData;
  }
}
