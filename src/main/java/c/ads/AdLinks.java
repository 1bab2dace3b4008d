/*
 * Six static strings shared across the whole process; any write is seen by every later reader
 * until it is overwritten.
 */
package c.ads;

/**
 * The three promoted apps, icon and link each, as SplashScreen saves them from the config and
 * SpleshActivity shows them. Null until a config has been read.
 */
public class AdLinks {
    public static String adsOneIcon, adsOneUrl;
    public static String adsTwoIcon, adsTwoUrl;
    public static String adsThreeIcon, adsThreeUrl;
}
