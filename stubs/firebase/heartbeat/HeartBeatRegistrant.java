// Stands in for firebase-common's heart-beat consumer (Firebase is not on a public repository):
// the mark of a component that takes part in heart beats.
package firebase.heartbeat;

public interface HeartBeatRegistrant {
}
