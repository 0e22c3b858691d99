package com.braletec.stub;

/**
 * Backend stand-in: the paths of the part "Home" (see BackendServer).
 */
class HomeHandlers {
    static void register(BackendServer s) {
    }
}
