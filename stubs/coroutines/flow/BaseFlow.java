// Stands in for kotlinx-coroutines' AbstractFlow, the base that BuilderFlow extends; BuilderFlow
// reaches nothing of it but its constructor.
package coroutines.flow;

public abstract class BaseFlow<T> {
}
