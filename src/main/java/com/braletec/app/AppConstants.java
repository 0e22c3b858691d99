/*
 * Shared compile-time string constants; being static final Strings, they are inlined into the
 * classes that use them.
 */
package com.braletec.app;

/**
 * @Description: app常量配置
 */
public class AppConstants {
    public static final String FIRST_OPEN = "first_open"; // app第一次打开
    public static final String APP_CACAHE_DIRNAME = "/webviewCache"; //web视图缓存位置
}
