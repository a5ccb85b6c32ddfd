/*
 * Supplies a new, empty ArrayList on each create call; the shared instance and both constructors
 * hold no state, and the options argument is never read.
 */
package app.oblanex;

import java.util.ArrayList;

import collections.CollectionOptions;
import collections.CollectionSupplier;
import internal.ObjectFactory;

/** Supplies new {@link ArrayList} instances. */
public class ArrayListSupplier implements ObjectFactory, CollectionSupplier {
  public static final ArrayListSupplier instance = new ArrayListSupplier();

  public ArrayListSupplier() {}

  public ArrayListSupplier(CollectionOptions options) {}

  @Override
  public Object create() {
    return new ArrayList();
  }
}
