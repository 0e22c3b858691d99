package com.braletec.stub;

/**
 * Backend stand-in: the paths of the part "Library" (see BackendServer).
 */
class LibraryHandlers {
    static void register(BackendServer s) {
    }
}
