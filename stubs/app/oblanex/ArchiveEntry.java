// Stands in for Play Core's archive entry (Play Core is not served by the registry here): one ZIP
// local file header, or the start of the trailer.
package app.oblanex;

import java.nio.charset.StandardCharsets;

public final class ArchiveEntry {

  static final int LOCAL_HEADER = 0x04034b50;

  private final byte[] header;

  public ArchiveEntry(byte[] header) {
    this.header = header;
  }

  public byte[] header() {
    return header;
  }

  /** True for the first record that is no local file header: the rest is the trailer. */
  public boolean isTrailer() {
    return readInt(header, 0) != LOCAL_HEADER;
  }

  /** True when the entry's data is its file as it is (stored, not compressed). */
  public boolean hasFileData() {
    return readShort(header, 8) == 0;
  }

  public boolean isDirectory() {
    return !isTrailer() && path().endsWith("/");
  }

  /** The size of the entry's data after its header. */
  public long size() {
    return readInt(header, 18) & 0xffffffffL;
  }

  public String path() {
    return new String(header, 30, readShort(header, 26), StandardCharsets.UTF_8);
  }

  static int readShort(byte[] b, int at) {
    return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
  }

  static int readInt(byte[] b, int at) {
    return readShort(b, at) | readShort(b, at + 2) << 16;
  }
}
