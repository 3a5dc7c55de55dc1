package com.peltetor.collectionlibrary.config;

import android.content.Context;

import io.realm.RealmMigration;

public class Config {


    /**
     * Value is in seconds: 1 * 24 * 60 * 60 = 86400.
     */
    public static long MAX_CACHE_SECONDS = 1 * 24 * 60 * 60;//缓存默认是1天
    /**
     * Value is in bytes: 10 * 1024 * 1024 = 10485760.
     */
    public static long MAX_MEMORY_SIZE = 10 * 1024 * 1024;//缓存大小默认10M
    public static String URL_CACHE;//缓存文件地址
    public static String URL_DOMAIN;//全局URL
    public static boolean DEBUG;//是否debug模式
    /**
     * Should change together with realmMigration when the stored schema changes.
     */
    public static int realmVersion = 0;//realm dataBase 版本号
    public static String realmName = "myRealm.realm";//dataBase name, the default dataBase name is myRealm.
    public static Context CONTEXT;//全局CONTEXT
    public static String USER_CONFIG;//用户配置类文件名
    public static RealmMigration realmMigration;//数据库升级策略迁移
    public static Class MClASS;

}
