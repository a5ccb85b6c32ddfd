// Stands in for Play Core's extraction-service binder stub (Play Core is not served by the registry
// here); the service reaches none of its members.
package internal;

import android.os.Binder;

public abstract class ServiceStub extends Binder {
}
