// Stands in for Play Core's task success listener (Play Core is not on a public repository).
package tasks;

public interface SuccessListener {
  void onSuccess(Object result);
}
