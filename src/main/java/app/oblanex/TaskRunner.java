/*
 * Runnable whose mode selects the job done with two untyped fields. Mode 0 checks a session bundle
 * and, if it is accepted, drains the extractor looper's task queue, routing each task by type to
 * its handler and reporting failures per session. Mode 1 passes a slice task's data to its
 * handler's target. Mode 2 hands a failed ResultTask's exception to a registered failure listener.
 * Mode 3 holds an EventQueue; as an EventPoster it queues an event and runs itself on the
 * dispatcher's executor, and each run dispatches one queued event.
 */
package app.oblanex;

import android.os.Bundle;

import events.EventDispatcher;
import events.EventPoster;
import events.EventQueue;
import events.QueuedEvent;
import events.SubscriberEntry;
import tasks.FailureListener;
import tasks.FailureListenerEntry;
import tasks.ResultTask;

/**
 * Runnable with several modes: 0 runs the extraction task loop, 1 forwards a slice task, 2
 * notifies a failure listener and 3 dispatches the next queued event.
 */
public class TaskRunner
    implements
        Runnable,
        EventPoster {
     /**
      * One run is scheduled per queued event, so each run polls one event. The casts only hold for
      * a runner built with the dispatcher constructor.
      */
     @Override
     public void enqueue(SubscriberEntry subscription, Object event) {
        QueuedEvent queued = QueuedEvent.obtain(subscription, event);
        ((EventQueue) this.first).add(queued);
        ((EventDispatcher) this.second).executor.execute(this);
     }

  @Override
  public final void run() {
    if (mode == 0) {
      PackStateCoordinator owner = (PackStateCoordinator) this.first;
      Bundle bundle = (Bundle) this.second;
      SessionStore repository = owner.sessionStore;
      // The bundle check goes through the session store's execute; if it returns false, no loop is
      // started.
      boolean isValid =
          (Boolean) repository.execute(new SessionBundleCheck(repository, bundle, 2));
      if (isValid) {
        ExtractorLooper looper = owner.extractorLooper;
        ExtractorLooper.logger.info("Run extractor loop");
        // Compare-and-set lets only one thread enter this looper's loop; a concurrent caller
        // returns at once and leaves the queued tasks to the running loop.
        if (!looper.running.compareAndSet(false, true)) {
          ExtractorLooper.logger.warn("runLoop already looping; return");
          return;
        }
        while (true) {
          ExtractionTask task = null;
          try {
            task = looper.taskQueue.next();
          } catch (ExtractionException e1) {
            ExtractorLooper.logger.error(
                "Error while getting next extraction task: %s", e1.getMessage());
            int errorCode = e1.errorCode;
            if (errorCode >= 0) {
              ((ExtractionListener) looper.listenerFactory.get()).reportFailure(errorCode);
              looper.recordFailure(errorCode, e1);
            }
          }
          // Clearing the flag before returning lets a later run start a new loop.
          if (task == null) {
            looper.running.set(false);
            return;
          }
          try {
            // Types are checked in this order, and each task goes to the first handler whose type
            // matches.
            if (task instanceof ChunkTask) {
              looper.chunkWriter.handle((ChunkTask) task);
            } else if (task instanceof FileTask) {
              looper.fileWriter.handle((FileTask) task);
            } else if (task instanceof StorageTask) {
              looper.fileStorage.handle((StorageTask) task);
            } else if (task instanceof PackFileTask) {
              looper.statusUpdater.handle((PackFileTask) task);
            } else if (task instanceof PackTask) {
              looper.packFiles.handle((PackTask) task);
            } else if (task instanceof SliceTask) {
              looper.slicer.handle((SliceTask) task);
            } else {
              ExtractorLooper.logger.error(
                  "Unknown task type: %s", task.getClass().getName());
            }
          } catch (Exception e2) {
            // A failing handler fails only that task's session; the loop goes on with the next
            // task.
            ExtractorLooper.logger.error(
                "Error during extraction task: %s", e2.getMessage());
            ((ExtractionListener) looper.listenerFactory.get()).reportFailure(task.sessionId);
            looper.recordFailure(task.sessionId, e2);
          }
        }
      } else {
        return;
      }
    } else if (mode == 1) {
      SliceTaskHandler owner = (SliceTaskHandler) this.first;
      SliceTask task = (SliceTask) this.second;
      owner.target.process(task.packName, task.sliceId, task.sliceData);
    } else if (mode != 2) {
      QueuedEvent next;
      next = ((EventQueue) this.first).poll();
      if (next == null) {
        throw new IllegalStateException("No pending post available");
      }
      ((EventDispatcher) this.second).dispatch(next);
    } else {
      // The listener is read under the entry's lock, and the exception under the task's own lock,
      // before the listener is called.
      synchronized (((FailureListenerEntry) this.second).lock) {
        FailureListener onFailureListener = ((FailureListenerEntry) this.second).listener;
        if (onFailureListener != null) {
          ResultTask operation = (ResultTask) this.first;
          Exception exception;
          synchronized (operation.lock) {
            exception = operation.exception;
          }
          onFailureListener.onFailure(exception);
        }
      }
    }
  }

public final Object first;
public final Object second;
public final int mode;

  public TaskRunner(Object first, Object second, int mode) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  /**
   * The operation goes in first and the holder in second, matching the casts in mode 2.
   */
  public TaskRunner(FailureListenerEntry holder, ResultTask operation) {
    this.mode = 2;
    this.second = holder;
    this.first = operation;
  }

  /**
   * Each runner built this way owns a fresh, empty EventQueue that its enqueue calls fill and its
   * runs drain.
   */
  public TaskRunner(EventDispatcher dispatcher) {
    this.mode = 3;
    this.second = dispatcher;
    this.first = new EventQueue();
  }
}
