package com.braletec.stub;

/**
 * Backend stand-in: the paths of the part "Market" (see BackendServer).
 */
class MarketHandlers {
    static void register(BackendServer s) {
    }
}
