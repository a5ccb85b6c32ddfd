package app.oblanex;

import java.util.List;
import java.util.Map;

import tasks.ResultTask;

/** Receives reports from the extraction process. */
public interface ExtractionListener {

  /**
   * The list and map parameters are raw types, so element types are not checked at compile time.
   */
  void reportPacks(List packStates);

  void reportPackProgress(
      int packStatus,
      String packName,
      String sessionList,
      int sessionId);

  ResultTask requestPackLocation(
      int sessionState, String sessionName, String sessionList, int sessionId);

  ResultTask reportPackStates(Map sessionPacks);

  void reportComplete();

  /** Reports a failure of the given session. */
  void reportFailure(int sessionId);

  void onExtractionError(int errorCode, String messages);
}
