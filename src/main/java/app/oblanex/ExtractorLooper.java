/*
 * Bundles the task queue, the six task handlers, the session store and a lazily created listener
 * that the extraction loop in TaskRunner reads. The running flag lets only one loop run per looper
 * instance, because the loop switches it with compare-and-set. recordFailure marks a failed
 * session and schedules its removal.
 */
package app.oblanex;

import java.util.concurrent.atomic.AtomicBoolean;

import dagger.Lazy;
import internal.PackLogger;

/**
 * Holds the {@link TaskQueue}, the task handlers and the running flag used by the extraction task
 * loop.
 */
public final class ExtractorLooper {

  public static final PackLogger logger =
      new PackLogger("ExtractorLooper");

  public final ChunkTaskHandler chunkWriter;
  public final FileTaskHandler fileWriter;
  public final StorageTaskHandler fileStorage;
  public final PackFileTaskHandler statusUpdater;
  public final PackTaskHandler packFiles;
  public final SliceTaskHandler slicer;
  public final TaskQueue taskQueue;
  public final SessionStore repository;
  public final Lazy listenerFactory;
  /** Only permit one running thread. */
  public final AtomicBoolean running;

  public ExtractorLooper(
      SessionStore repository,
      Lazy listenerFactory,
      ChunkTaskHandler chunkWriter,
      FileTaskHandler fileWriter,
      StorageTaskHandler fileStorage,
      PackFileTaskHandler statusUpdater,
      PackTaskHandler packFiles,
      SliceTaskHandler slicer,
      TaskQueue taskQueue) {
    this.repository = repository;
    this.listenerFactory = listenerFactory;
    this.chunkWriter = chunkWriter;
    this.fileWriter = fileWriter;
    this.fileStorage = fileStorage;
    this.statusUpdater = statusUpdater;
    this.packFiles = packFiles;
    this.slicer = slicer;
    this.taskQueue = taskQueue;
    // Starts false; the loop sets it true on entry and back to false when it gets no task.
    running = new AtomicBoolean(false);
  }

  /**
   * Sets the session's status to 5 while holding the store's lock, then runs a SessionRemoval for
   * it after the lock is released. An ExtractionException from either step is logged with the
   * message of the original exception e, not the new one, and is not rethrown.
   */
  public final void recordFailure(int sessionId, Exception e) {
    try {
      try {
        repository.lock.lock();
        repository.session(sessionId).state.status = 5;
      } finally {
        repository.lock.unlock();
      }
      repository.execute(new SessionRemoval(repository, sessionId));
    } catch (ExtractionException e1) {
      logger.error("Error during error handling: %s", e.getMessage());
    }
  }
}
