// Stands in for Play Core's slice output (Play Core is not served by the registry here): where
// PackFileWriter puts the archive data that does not go to files.
package app.oblanex;

public interface SliceOutput {

  /** Appends a header (or other whole piece) to the slice. */
  void append(byte[] buf, int off, int len);

  /** Notes the header of an entry whose data goes to a file. */
  void beginFile(byte[] header);

  /** Writes bytes at an offset counted from the start of the current piece. */
  void writeAt(long offset, byte[] buf, int off, int len);
}
