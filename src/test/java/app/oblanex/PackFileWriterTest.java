/*
 * Checks a writer that takes a ZIP byte stream in chunks of any size, extracts each file entry
 * under a target folder and reports to a SliceOutput. archive builds an in-memory ZIP of stored
 * entries, Slices counts the beginFile and append calls it receives, and text reads an extracted
 * file back as UTF-8. One test feeds the archive seven bytes at a time and expects both files
 * extracted, two beginFile calls and a single append. The other expects an IOException for entry
 * names that climb out of the folder, with nothing written outside it.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PackFileWriterTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** A ZIP of stored entries: name, text, name, text... */
  private static byte[] archive(String... namesAndTexts) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      // The argument count must be even: index i is an entry name and i + 1 is its text.
      for (int i = 0; i < namesAndTexts.length; i += 2) {
        byte[] data = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
        ZipEntry entry = new ZipEntry(namesAndTexts[i]);
        // A STORED entry must have its size and CRC set before putNextEntry, or ZipOutputStream
        // rejects it; with them set, the data is written uncompressed.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);
        zip.write(data);
        zip.closeEntry();
      }
    }
    return bytes.toByteArray();
  }

  /**
   * Counts calls only: files for each beginFile and pieces for each append, while writeAt does
   * nothing.
   */
  private static final class Slices implements SliceOutput {
    int files;
    int pieces;

    @Override public void append(byte[] buf, int off, int len) { pieces++; }
    @Override public void beginFile(byte[] header) { files++; }
    @Override public void writeAt(long offset, byte[] buf, int off, int len) {}
  }

  private static String text(File file) throws IOException {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void writesFileEntriesUnderItsFolderWhateverTheWriteSizes() throws IOException {
    File out = tmp.newFolder("out");
    byte[] archive = archive("a/b.txt", "hello", "c.txt", "world");
    Slices slices = new Slices();
    PackFileWriter writer = new PackFileWriter(out, slices);
    // Seven bytes at a time, so headers arrive in parts.
    for (int i = 0; i < archive.length; i += 7) {
      // Math.min trims the last chunk: a 150-byte archive ends with a 3-byte write at offset 147.
      writer.write(archive, i, Math.min(7, archive.length - i));
    }
    assertEquals("hello", text(new File(out, "a/b.txt")));
    assertEquals("world", text(new File(out, "c.txt")));
    assertEquals(2, slices.files);
    // The central directory is the trailer: it goes to the slice output.
    assertEquals(1, slices.pieces);
  }

  @Test
  public void refusesEntriesOutsideItsFolder() throws IOException {
    File out = tmp.newFolder("out");
    for (String name : new String[] {"../evil.txt", "../out2/evil.txt"}) {
      try {
        // fail is reached only if write returns without an IOException; the catch then checks that
        // the escaping path was not created.
        new PackFileWriter(out, new Slices()).write(archive(name, "x"));
        fail(name);
      } catch (IOException expected) {
        assertFalse(new File(out, name).exists());
      }
    }
    // "../out2/evil.txt" resolves to a sibling of out, so this also checks that no folder was
    // created beside it.
    assertFalse(new File(tmp.getRoot(), "out2").exists());
  }
}
