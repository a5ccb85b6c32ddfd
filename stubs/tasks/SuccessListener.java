// Stands in for Play Core's task success listener (Play Core is not served by the registry here).
package tasks;

public interface SuccessListener {
  void onSuccess(Object result);
}
