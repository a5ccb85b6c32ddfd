// Stands in for Play Core's pack-file transfer (Play Core is not served by the registry here): the
// sender that a pack file's name, type and size go to.
package app.oblanex;

public final class PackTransfer {

  public final Sender sender;

  public PackTransfer(Sender sender) {
    this.sender = sender;
  }

  public interface Sender {
    void send(String packName, int fileType, long fileSize);
  }
}
