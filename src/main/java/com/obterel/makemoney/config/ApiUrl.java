/*
 * Holds the API base address and the app-config endpoint prefix that takes an app id.
 */
package com.obterel.makemoney.config;

public class ApiUrl {

    //域名
    public static final String URL_DOMAIN = "http://api.example/";
    //其他参数域名
    public static final String URL_DOMAIN_OTHER = "http://api.example/getAppConfig.php?appid=";


}
