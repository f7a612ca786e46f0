package app.playlist

import android.content.Context

/** Created by the queue manager at start; it keeps no state of its own. */
class PlayQueueObserver(context: Context, manager: IrisPlayQueueManager)
