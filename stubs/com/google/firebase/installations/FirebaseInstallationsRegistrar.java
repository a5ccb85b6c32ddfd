// Stands in for firebase-installations' registrar (the app names Firebase's parts under packages
// and letter names that the published artifacts do not have): its factory a makes the installations
// component out of a component container.
package com.google.firebase.installations;

import android.content.Context;

import components.ComponentContainer;

public final class FirebaseInstallationsRegistrar {

  public static FirebaseInstallations a(ComponentContainer container) {
    return new FirebaseInstallations(container.get(Context.class));
  }
}
