/*
 * Checks message words against a lowercased list read from the classpath resource /kufurler.json,
 * and computes waiting times from "yyyy-MM-dd HH:mm:ss" strings read as UTC. Results are also left
 * in public static fields: carkMesaj when a spin wait remains, and banVar from tarihKarsilastir.
 * Callers read those fields after the matching call. kufurIceriyorMu matches nothing until
 * readFile has run.
 */
package com.norvilin.helpers;

import org.json.JSONArray;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

/**
 * Küfür listesi ve sunucu saatine ("yyyy-MM-dd HH:mm:ss") göre çark / sohbet yasağı süreleri.
 */
public class JsonConverter {
    public static ArrayList<String> kufurler = new ArrayList<>();
    public static String carkMesaj = "";
    public static boolean banVar;
    private static final long GUN = 24 * 60 * 60 * 1000L;
    private static final Locale TR = new Locale("tr", "TR");

    public static void readFile() {
        // The list is replaced before reading, so a failed read leaves it empty rather than
        // holding an older copy.
        kufurler = new ArrayList<>();
        try (InputStream is = JsonConverter.class.getResourceAsStream("/kufurler.json")) {
            JSONArray liste = new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < liste.length(); i++) kufurler.add(liste.getString(i).toLowerCase(TR));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean kufurIceriyorMu(String mesaj) {
        for (String kelime : mesaj.toLowerCase(TR).split("[^\\p{L}\\p{N}]+")) {
            if (kufurler.contains(kelime)) return true;
        }
        return false;
    }

    public static String banBitisZamani(String simdi) {
        try {
            // Adds exactly 24 hours; an input that cannot be parsed returns the empty string.
            return format().format(format().parse(simdi).getTime() + GUN);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean carkiTekrarCevirebilirMi(String simdi, String sonCevirme) {
        try {
            // kalan is the time left until 24 hours after the last spin. For example, a last spin
            // at 10:00 and now 09:30 the next day leave 30 minutes, so the method returns false. A
            // parse failure falls through to true.
            long kalan = format().parse(sonCevirme).getTime() + GUN - format().parse(simdi).getTime();
            if (kalan > 0) {
                carkMesaj = "Çarkı tekrar çevirmek için " + sure(kalan) + " beklemelisiniz.";
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    public static String tarihKarsilastir(String simdi, String banBitis) {
        try {
            long kalan = format().parse(banBitis).getTime() - format().parse(simdi).getTime();
            if (kalan > 0) {
                banVar = true;
                return "Sohbetten " + sure(kalan) + " daha uzaklaştırıldınız.";
            }
        } catch (Exception e) {
        }
        banVar = false;
        return "Sohbet yasağınız sona erdi.";
    }

    private static String sure(long kalan) {
        // Rounds up to whole minutes: 61000 ms becomes 2 minutes, shown as "0 saat 2 dakika".
        long dakika = (kalan + 59999) / 60000;
        return dakika / 60 + " saat " + dakika % 60 + " dakika";
    }

    private static SimpleDateFormat format() {
        // Builds a new formatter on each call because SimpleDateFormat keeps mutable parse state.
        // UTC keeps daylight-saving shifts out of the differences.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }
}
