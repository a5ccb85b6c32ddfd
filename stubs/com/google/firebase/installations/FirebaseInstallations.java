// Stands in for firebase-installations' FirebaseInstallations (the app names Firebase's parts under
// packages and letter names that the published artifacts do not have): the installations component
// of an app context; these files reach none of its members.
package com.google.firebase.installations;

import android.content.Context;

public final class FirebaseInstallations {

  public final Context context;

  public FirebaseInstallations(Context context) {
    this.context = context;
  }
}
