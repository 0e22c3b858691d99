package com.braletec.stub;

/**
 * Backend stand-in: the paths of the part "Circle" (see BackendServer).
 */
class CircleHandlers {
    static void register(BackendServer s) {
    }
}
