package com.dalretix.repair.base;

/**
 * The application named in the manifest. All of its start-up work is in BaseApplication.
 */
public class AppApplication extends BaseApplication {
}
