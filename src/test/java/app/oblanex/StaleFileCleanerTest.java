/*
 * Checks that StaleFileCleaner, given a PackDirectoryStore whose current version is 7, removes
 * pack folders that are neither listed nor hold that version: old, which has only version 6, goes,
 * while listed and current stay.
 */
package app.oblanex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StaleFileCleanerTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void keepsListedPacksAndPacksAtTheCurrentVersion() {
    File root = tmp.getRoot();
    for (String version : new String[] {"listed/3", "current/5", "current/7", "old/6"}) {
      new File(root, version).mkdirs();
    }
    PackDirectoryStore store = new PackDirectoryStore(root, () -> 7);

    new StaleFileCleaner(store, 0).onSuccess(Arrays.asList("listed"));

    String[] left = root.list();
    Arrays.sort(left);
    assertEquals(Arrays.asList("current", "listed"), Arrays.asList(left));
  }
}
