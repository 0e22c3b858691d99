package com.braletec;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, prefixed with the application id com.braletec.
         */
        public static final String JPUSH_MESSAGE="com.braletec.permission.JPUSH_MESSAGE";
    }
}
