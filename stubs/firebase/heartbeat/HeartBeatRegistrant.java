// Stands in for firebase-common's heart-beat consumer (the app names Firebase's parts under
// packages and letter names that the published artifacts do not have): the mark of a component that
// takes part in heart beats.
package firebase.heartbeat;

public interface HeartBeatRegistrant {
}
