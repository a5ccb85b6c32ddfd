// Stands in for Play Core's extraction-service binder stub (Play Core is not on a public
// repository); the service reaches none of its members.
package internal;

import android.os.Binder;

public abstract class ServiceStub extends Binder {
}
