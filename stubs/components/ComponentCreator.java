// Stands in for firebase-components' component factory interface (Firebase is not on a public
// repository).
package components;

public interface ComponentCreator {
  Object create(ComponentContainer container);
}
