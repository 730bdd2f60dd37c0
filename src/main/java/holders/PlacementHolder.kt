package holders

import adrequest.AdPlacement
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Request state of one ad placement: the placement, whether a request is in flight, the callback
 * to run when it ends, and the jobs it launched.
 */
class PlacementHolder(@JvmField val value: AdPlacement) {
    @JvmField
    val loaded = AtomicBoolean(false)

    @JvmField
    var callback: (() -> Unit)? = null

    @JvmField
    val jobs: MutableList<Job> = mutableListOf()
}
