// Stands in for firebase-installations' FirebaseInstallations (Firebase is not on a public
// repository): the installations component of an app context; these files reach none of its
// members.
package com.google.firebase.installations;

import android.content.Context;

public final class FirebaseInstallations {

  public final Context context;

  public FirebaseInstallations(Context context) {
    this.context = context;
  }
}
