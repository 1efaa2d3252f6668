/*
 * Builds request URLs for the exam API by joining Config.API_URL, a script path and query
 * parameters, and logs several of them as they are built. Most methods append their arguments as
 * given; only setWrongQuesURL and setSendUserQuesURL pass values through encode, so free text goes
 * there. setPostParams turns key/value pairs into a body map for the sign-in URLs, which carry
 * only their get parameter.
 */
package com.norvilin.Utils;

import android.util.Log;

import com.norvilin.AdmobAds.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class URLGenerate {

    private static String encode(String value) {
        try {
            // String.valueOf turns null into the text "null" before encoding, and URLEncoder then
            // writes spaces as "+" and escapes reserved characters, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run; wrapping the
            // exception keeps callers free of a checked exception.
            throw new IllegalStateException(e);
        }
    }

    // Extra parameters are given as key/value pairs
    public static String setURLGenerate(String get,String apicode,String... params ) {
        String tempUrl = Config.API_URL + "index2.php?get=" + get + "&apicode=" + apicode;
        if (params.length != 0) {
            for (int i = 0; i < params.length; i++) {
                // params must alternate key and value with an even count, and only even indexes
                // start a pair. For example, ("page","2","sort","asc") appends "&page=2&sort=asc",
                // with the values left unencoded.
                if(i%2==0)
                    tempUrl += "&" + params[i] + "=" + params[i + 1];
            }
        }
        Log.e("tempurl",tempUrl);
        return tempUrl;
    }

    public static String setDefaultURL(String get, String apicode) {

        Log.e("baglanti", Config.API_URL + "index2.php?get=" + get + "&apicode=" + apicode);
        return Config.API_URL + "index2.php?get=" + get + "&apicode=" + apicode;
    }

    public static String setJokerWheelURL(String apicode,String kazanilan) {
        return Config.API_URL + "index2.php?get=addJokerWheel&apicode=" + apicode+"&kazanilan="+kazanilan;
    }

    public static String setPointWheelURL(String apicode,String kazanilan) {
        return Config.API_URL + "index2.php?get=addPointWheel&apicode=" + apicode+"&kazanilan="+kazanilan;
    }
    public static String setDefaultURLwithID(String get, String apicode, String id) {

        Log.e("idlibaglanti", Config.API_URL + "index2.php?get=" + get + "&apicode=" + apicode + "&id=" + id);
        return Config.API_URL + "index2.php?get=" + get + "&apicode=" + apicode + "&id=" + id;
    }

    public static String setBuyURL(String apicode, String joker) {
        return Config.API_URL + "index2.php?get=buyjoker&apicode=" + apicode + "&joker=" + joker;
    }

    // Sign-in values go in the POST body (setPostParams), not in the URL that servers, proxies and caches log
    public static String setLoginURL() {
        return Config.API_URL + "index2.php?get=loginviaemail";
    }

    public static String setRegisterURL() {
        return Config.API_URL + "index2.php?get=registerviaemail";
    }

    public static String setFacebookURL() {
        return Config.API_URL + "index2.php?get=loginviafacebook";
    }

    public static String setGoogleURL() {
        return Config.API_URL + "index2.php?get=loginviagoogle";
    }

    // Body parameters of a POST request, given as key/value pairs
    public static Map<String, String> setPostParams(String... params) {
        Map<String, String> map = new HashMap<>();
        // The i + 1 < length test drops a trailing key with no value, and a repeated key keeps its
        // last value, so ("email","a","pass","b","x") gives {email=a, pass=b}.
        for (int i = 0; i + 1 < params.length; i += 2)
            map.put(params[i], params[i + 1]);
        return map;
    }

    public static String setRegisterGuestURL(String get) {

        Log.e("baglanti", Config.API_URL + "index2.php?get=" + get);
        return Config.API_URL + "index2.php?get=" + get;
    }

    public static String setWrongQuesURL(String apicode, String ques, String umsg) {
        // Both free-text values are encoded, so a space, "&" or "=" in a question or message stays
        // inside its own parameter.
        return Config.API_URL + "index2.php?get=wrongques&apicode=" + apicode + "&question=" + encode(ques) + "&umsg=" + encode(umsg);
    }

    public static String setSendAnsURL(String apicode, String ans, String total, String exam) {

        Log.e("baglanti", Config.API_URL + "index2.php?get=sendans&apicode=" + apicode + "&ans=" + ans + "&exam=" + exam + "&total=" + total);
        // ans, exam and total are appended raw, with exam placed before total regardless of the
        // argument order.
        return Config.API_URL + "index2.php?get=sendans&apicode=" + apicode + "&ans=" + ans + "&exam=" + exam + "&total=" + total;
    }

    public static String setRndQuesURL(String apicode, String sorusayisi, String categoryid) {

        Log.e("baglanti", Config.API_URL + "index2.php?get=rndquestions&apicode=" + apicode + "&limit=" + sorusayisi + "&id=" + categoryid);
        // sorusayisi becomes the limit parameter and categoryid the id parameter.
        return Config.API_URL + "index2.php?get=rndquestions&apicode=" + apicode + "&limit=" + sorusayisi + "&id=" + categoryid;
    }

    public static String setSendUserQuesURL(String apicode, String question, String opt1, String opt2, String opt3, String opt4, String opt5, String chk1, String answer) {
        return Config.API_URL + "index2.php?get=sendquestion&apicode=" + apicode + "&question=" + encode(question) + "&opt1=" + encode(opt1) + "&opt2=" + encode(opt2) + "&opt3=" + encode(opt3) +
                "&opt4=" + encode(opt4) + "&opt5=" + encode(opt5) + "&chk1=" + encode(chk1) + "&answer=" + encode(answer);
    }

    public static String setAvatarUploadURL(String apicode) {
        return Config.API_URL + "avatar/index.php?&apicode=" + apicode;
    }

    public static String setprofilurl(String get) {
        // Points at profil.php instead of index2.php, with no apicode.
        return Config.API_URL + "profil.php?get=" + get;
    }


}
