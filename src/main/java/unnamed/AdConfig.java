package unnamed;

/**
 * Ad settings, filled from the first document of the Firestore collection "data" (fields of the
 * same names). A fresh AdConfig, used when nothing was fetched, takes the AdMob path with no ad
 * ids, so the flows go straight on to their next screen.
 */
public class AdConfig {

    private String adMobAppID = "";
    private String adMobInter = "";
    private String fbInter = "";
    /** 1 takes the AdMob path: the next screen opens at once, with a loaded ad shown over it. */
    private int isAdmobEnable = 1;
    /** 1 makes some screens wait for a Facebook interstitial to close or fail. */
    private int isfbEnable = 0;
    private String moreapp = "https://play.google.com/store/apps";

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getFbInter() {
        return fbInter;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }

    public String getMoreapp() {
        return moreapp;
    }
}
