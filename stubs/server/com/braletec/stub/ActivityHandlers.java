package com.braletec.stub;

/**
 * Backend stand-in: the paths of the part "Activity" (see BackendServer).
 */
class ActivityHandlers {
    static void register(BackendServer s) {
    }
}
