package app.imageloader

import k2.c_2
import o2.i_2

/**
 * Suspends until chain.c returns, with nothing around the call, so its result or exception reaches
 * the caller unchanged.
 */
suspend fun executeChain(chain: c_2, request: i_2): Any {
    return chain.c(request)
}
