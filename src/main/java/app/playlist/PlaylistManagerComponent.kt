package app.playlist

/** Common supertype of the parts that work for one queue manager. */
abstract class PlaylistManagerComponent
