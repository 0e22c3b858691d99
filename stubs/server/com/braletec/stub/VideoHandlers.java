package com.braletec.stub;

/**
 * Backend stand-in: the paths of the part "Video" (see BackendServer).
 */
class VideoHandlers {
    static void register(BackendServer s) {
    }
}
