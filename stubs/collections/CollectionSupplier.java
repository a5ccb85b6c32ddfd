// Stands in for the collection supplier interface that ArrayListSupplier implements; its library
// is not named by the code, and ArrayListSupplier reaches none of its members.
package collections;

public interface CollectionSupplier {
}
