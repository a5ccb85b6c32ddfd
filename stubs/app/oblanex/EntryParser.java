// Stands in for Play Core's archive header parser (Play Core is not served by the registry here):
// reads ZIP local file headers out of the bytes PackFileWriter is given, one header at a time,
// keeping a part-header until the rest comes. Any other record (the central directory) is the
// trailer.
package app.oblanex;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class EntryParser {

  private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
  private ArchiveEntry entry;

  /**
   * Reads header bytes from buf. Returns how many of them the header took once it is whole, or -1
   * when it needs more (all bytes given are then kept).
   */
  public int parse(byte[] buf, int off, int len) {
    int kept = pending.size();
    pending.write(buf, off, len);
    byte[] data = pending.toByteArray();
    int length = headerLength(data);
    if (length < 0) {
      return -1;
    }
    pending.reset();
    entry = new ArchiveEntry(Arrays.copyOf(data, length));
    return length - kept;
  }

  /** The entry whose header was read last. */
  public ArchiveEntry nextEntry() {
    return entry;
  }

  private static int headerLength(byte[] data) {
    if (data.length < 4) {
      return -1;
    }
    if (ArchiveEntry.readInt(data, 0) != ArchiveEntry.LOCAL_HEADER) {
      return 4;
    }
    if (data.length < 30) {
      return -1;
    }
    int length = 30 + ArchiveEntry.readShort(data, 26) + ArchiveEntry.readShort(data, 28);
    return data.length < length ? -1 : length;
  }
}
