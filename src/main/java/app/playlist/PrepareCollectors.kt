package app.playlist

/** Scope object of PlaylistWatcher.PrepareSongFlow. */
class PrepareSongCollector

/** Scope object of QueueChangeTracker.PrepareEmbeddedFlow. */
class PrepareEmbeddedCollector
