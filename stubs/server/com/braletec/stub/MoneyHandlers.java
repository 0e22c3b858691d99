package com.braletec.stub;

/**
 * Backend stand-in: the paths of the part "Money" (see BackendServer).
 */
class MoneyHandlers {
    static void register(BackendServer s) {
    }
}
