package com.norvilin.AdmobAds;

public class Config {

    public static final String APP_ID = "ca-app-pub-3940256099942544~3347511713"; //APPID
    //Ons Signal IsActive or not
    public static final boolean ONESIGNAL = true;
    public static Boolean SHOW_INTERSTITIAL = true;//Interstitial IsActive
    public static Boolean SHOW_BANNER = true;//Banner IsActive
    //Exam API address that URLGenerate puts before every call
    public static String API_URL = "https://www.exam-api.example/uygulamaehliyet/api/";
    public static String START_URL = "file:///android_asset/index.html";
    public static final String NATIVE_AD_ID ="ca-app-pub-3940256099942544/2247696110";
    public static String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    public static String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    public static String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";
    public static final int ADS_EXIT_INTERVAL = 2;
    public static final String PRIVACY_POLICY = "https://privacy.example/policy"; //Privacy Policy Link
    public static final String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Sample+Studio"; //More Apps Link
    public static boolean SHOW_ACTIONBAR=false;

    //Developer Mail
    public static final String MAIL = "support@mail.example";

    public static boolean ENABLED_DATABASE = true;
    public static int INT_RATE_DIALOG = 45;

    //Key Url Bundle
    public static String KEY_URL_BUNDLE="GAME_URL";

    //Sub Folder of databases;
    public static String DATABASES_SUB_FOLDER="/databases";


}
