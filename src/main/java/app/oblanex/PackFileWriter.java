/*
 * Streams an archive through an EntryParser. Whenever no entry is in progress, a header is parsed
 * and the entry's body is then routed. File entries with data go to a new file under the base
 * directory, after a canonical-path check rejects paths that escape it. Headers and bodies of
 * entries without file data go into the SliceOutput at computed offsets. A trailer entry sends the
 * rest of the stream to the SliceOutput. remaining counts body bytes still owed to the current
 * entry, and written counts trailer bytes.
 */
package app.oblanex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that parses archive entries from the written bytes, writes file entries to files
 * under a directory and passes the other data to a {@link SliceOutput}.
 */
public final class PackFileWriter extends OutputStream {

  public final EntryParser decoder = new EntryParser();
  public ArchiveEntry currentTask;
  public FileOutputStream stream;
  public long remaining;
  public long written;
  public final File file;
  public final SliceOutput listener;

  public PackFileWriter(File file, SliceOutput listener) {
    this.file = file;
    this.listener = listener;
  }

  /**
   * Canonical paths resolve ".." segments and symbolic links before the prefix test. The trailing
   * separator makes a sibling fail: with base /out, /out2/a does not match "/out/". A target equal
   * to the base also fails.
   */
  private static boolean isWithin(File base, File target) throws IOException {
    String basePath = base.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return target.getCanonicalPath().startsWith(prefix);
  }

  @Override
  public void write(int i) throws IOException {
    write(new byte[]{(byte) i}, 0, 1);
  }

  @Override
  public void write(byte[] buf) throws IOException {
    write(buf, 0, buf.length);
  }

  @Override
  public void write(byte[] buf, int off, int len) throws IOException {
    int toWrite;
    while (len > 0) {
      // A header is parsed only between entries, that is, when no body bytes are owed and no
      // trailer has started.
      if (this.remaining == 0 && this.written == 0) {
        int consumed = this.decoder.parse(buf, off, len);
        // On -1 the rest of this buffer is not routed and the entry state is unchanged, so the
        // next write starts by parsing again.
        if (consumed == -1) {
          return;
        }
        off += consumed;
        len -= consumed;
        this.currentTask = this.decoder.nextEntry();
        if (this.currentTask.isTrailer()) {
          this.remaining = 0L;
          this.listener.append(this.currentTask.header(), 0, this.currentTask.header().length);
          // A nonzero written keeps the header branch from running again, so every later byte
          // takes the trailer path.
          this.written = this.currentTask.header().length;
        } else if (!this.currentTask.hasFileData() || this.currentTask.isDirectory()) {
          this.listener.append(this.currentTask.header(), 0, this.currentTask.header().length);
          this.remaining = this.currentTask.size();
        } else {
          this.listener.beginFile(this.currentTask.header());
          File destination = new File(this.file, this.currentTask.path());
          if (!isWithin(this.file, destination)) {
            throw new IOException(
                "Entry path is outside the output directory: " + this.currentTask.path());
          }
          // Missing parent directories are created before the file is opened.
          destination.getParentFile().mkdirs();
          this.remaining = this.currentTask.size();
          this.stream = new FileOutputStream(destination);
        }
      }
      if (!this.currentTask.isDirectory()) {
        if (this.currentTask.isTrailer()) {
          this.listener.writeAt(this.written, buf, off, len);
          this.written += len;
          toWrite = len;
        } else if (this.currentTask.hasFileData()) {
          // Capping at remaining keeps the next entry's bytes out of this file; the leftover bytes
          // loop back to parse the next header.
          toWrite = (int) Math.min(len, this.remaining);
          this.stream.write(buf, off, toWrite);
          this.remaining -= toWrite;
          if (this.remaining == 0) {
            // Reaching zero here, with written still 0, re-enables header parsing on the next
            // pass.
            this.stream.close();
          }
        } else {
          toWrite = (int) Math.min(len, this.remaining);
          // The offset is the header length plus the body bytes already copied. For a 100-byte
          // header and a 50-byte body with 20 bytes remaining, the next byte goes at 100 + 50 - 20
          // = 130.
          this.listener.writeAt(
              (this.currentTask.header().length + this.currentTask.size()) - this.remaining, buf, off,
              toWrite);
          this.remaining -= toWrite;
        }
        off += toWrite;
        len -= toWrite;
      }
    }
  }
}
