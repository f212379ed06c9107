/*
 * Holds the ad position IDs and app credentials as static strings, each produced once at class
 * load by StringFog.decrypt; GameSdk.initialization reads SPLASH_POSITION_ID, AppId and AppKey
 * from here.
 */
package com.game.BallBlast;

import com.gameqm.ygxgg.mi.StringFog;

public class Constans {
    public static final String MI_FLOAT_ICON_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});
    
    /**
     * banner banner id
     */
    public static final String DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
	public static final String DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * The SUPPLY pair is the fallback for the DEFAULT banner and interstitial IDs, per the ad
     * manager fields GameSdk sets.
     */
    public static final String SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * video advertising location ID
     */
    public static final String DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
	/**
	 * app id
	 */
	public static String AppId = StringFog.decrypt(new byte[]{}, new byte[]{});
	/**
	 * app key
	 */
	public static String AppKey = StringFog.decrypt(new byte[]{}, new byte[]{});
	/**
	 * APP_ID is a separate field from AppId, starts empty and is not final.
	 */
	public static String APP_ID = "";
	/**
	 * Cold start advertising location ID
	 */
	public static String SPLASH_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
}
