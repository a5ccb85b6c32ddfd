// Stands in for the collection options that ArrayListSupplier's constructor takes and ignores;
// their library is not named by the code.
package collections;

public final class CollectionOptions {
}
