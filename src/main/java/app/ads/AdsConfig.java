package app.ads;

/**
 * Whether ads are shown. GasolineActivity switches it off once the purchase is known.
 */
public class AdsConfig {

    /**
     * Starts true, so ads show until the purchase is known.
     */
    public static boolean adsEnabled = true;
}
