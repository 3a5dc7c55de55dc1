/*
 * Builds the app's external-storage folder path once, with an update subfolder beneath it.
 */
package com.obterel.makemoney.config;

import android.os.Environment;

public class AppConfig {

    public static final String SDPATH = Environment.getExternalStorageDirectory()
            .getPath() + "/makMoney/";

    public static final String UPDATE_DIR = SDPATH + "update/";

}
