/*
 * Builds a new ExtractorLooper on each get call from nine injected providers, one per looper
 * constructor argument. Every provider except the listener provider is resolved at once and cast
 * to its handler type, so a provider of the wrong type fails here with a ClassCastException. The
 * listener provider is wrapped in DoubleCheck.lazy, so the listener is created only when the
 * looper first asks for it, and is then reused by that looper.
 */
package app.oblanex;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import internal.ValueProvider;

/** Provides {@link ExtractorLooper} instances. */
public final class ExtractorLooperProvider implements ValueProvider {
  public final ValueProvider repositoryProvider;

  public final ValueProvider listenerProvider;

  public final ValueProvider chunkWriterProvider;

  public final ValueProvider fileWriterProvider;

  public final ValueProvider fileStorageProvider;

  public final ValueProvider statusUpdaterProvider;

  public final ValueProvider packFilesProvider;

  public final ValueProvider slicerProvider;

  public final ValueProvider taskQueueProvider;

  public ExtractorLooperProvider(
      ValueProvider repositoryProvider,
      ValueProvider listenerProvider,
      ValueProvider chunkWriterProvider,
      ValueProvider fileWriterProvider,
      ValueProvider fileStorageProvider,
      ValueProvider statusUpdaterProvider,
      ValueProvider packFilesProvider,
      ValueProvider slicerProvider,
      ValueProvider taskQueueProvider) {
    this.repositoryProvider = repositoryProvider;
    this.listenerProvider = listenerProvider;
    this.chunkWriterProvider = chunkWriterProvider;
    this.fileWriterProvider = fileWriterProvider;
    this.fileStorageProvider = fileStorageProvider;
    this.statusUpdaterProvider = statusUpdaterProvider;
    this.packFilesProvider = packFilesProvider;
    this.slicerProvider = slicerProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  /**
   * Each call yields a distinct looper with its own running flag, so the single-loop guard only
   * applies within one looper instance.
   */
  @Override
  public final Object get() {
    SessionStore repository = (SessionStore) repositoryProvider.get();
    // Lazy, so the extraction listener is not built unless a failure has to be reported.
    Lazy listenerFactory = DoubleCheck.lazy(listenerProvider);
    ChunkTaskHandler chunkWriter = (ChunkTaskHandler) chunkWriterProvider.get();
    FileTaskHandler fileWriter = (FileTaskHandler) fileWriterProvider.get();
    StorageTaskHandler fileStorage = (StorageTaskHandler) fileStorageProvider.get();
    PackFileTaskHandler statusUpdate = (PackFileTaskHandler) statusUpdaterProvider.get();
    PackTaskHandler packFiles = (PackTaskHandler) packFilesProvider.get();
    SliceTaskHandler slicer = (SliceTaskHandler) slicerProvider.get();
    TaskQueue taskQueue = (TaskQueue) taskQueueProvider.get();
    return new ExtractorLooper(
        repository,
        listenerFactory,
        chunkWriter,
        fileWriter,
        fileStorage,
        statusUpdate,
        packFiles,
        slicer,
        taskQueue);
  }
}
