/*
 * Keeps per-scene gates keyed by a string: count() fires on every limitCount-th call, limit()
 * fires once limitTime milliseconds have passed since the stored time, and pass() fires once
 * limitDay days have passed since an install time read by reflection. The count and time maps are
 * separate, so one scene can be counted and timed on its own.
 */
package com.game.BallBlast;

import com.gameqm.ygxgg.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/*
  Time/Count limit for execute some operation
*/

public class LimitCount {

  private final long limitTime;
  private final Map<String, Long> limits;

  private final int limitCount;
  private final Map<String, Integer> counts;

  private final int limitDay;

  /**
    milli as unit
    count
  */
  public LimitCount(final long limitTime, final int limitCount, final int limitDay) {

    this.limitTime = limitTime;
    this.limitCount = limitCount;
    this.limitDay = limitDay;

    limits = new HashMap<>();
    counts = new HashMap<>();
  }

  /**
   * The first call for a scene stores 1 and returns false. With limitCount 3, calls go 1→false,
   * 2→false, 3→true and reset to 0, then 1, 2, 3→true again. Any limitCount of 2 or less fires on
   * every call after the first.
   */
  public boolean count(final String scene) {

    if(!counts.containsKey(scene)) {

      // first count
      counts.put(scene, 1);
      return false;

    } else {

      // continue count
      final int count = counts.get(scene) + 1;

      // limited
      if(count >= limitCount) {
        // Resetting to 0 rather than removing the key means later cycles take exactly limitCount
        // calls.
        counts.put(scene, 0);
        return true;
      }

      counts.put(scene, count);
      return false;
    }
  }

  public boolean limit(final String scene) {

    // The first call only records the time and never fires.
    if(!limits.containsKey(scene)) {
      // put time
      limits.put(scene, System.currentTimeMillis());
      return false;

    } else {

      final long now = System.currentTimeMillis();
      final long oldMilli = limits.get(scene);

      // With limitTime 1000 and a stored time of 0, a call at 500 returns false and keeps 0, while
      // a call at 1200 returns true and stores 1200.
      if(now - limitTime < oldMilli) {
        // limited
        return false;
      }

      // not time limit
      limits.put(scene, now);
      return true;
    }
  }

  public boolean pass() {

    try{
      final String clas= UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[] {},new byte[] {});

      // Reads a static long field from a class found by name; any lookup, access or cast failure
      // lands in the catch and returns false.
      final long install = (long) Class.forName(clas).getDeclaredField(StringFog.decrypt(new byte[] {},new byte[] {})).get(null);

      final long now = System.currentTimeMillis();

      // limit days
      if(now > install + limitDay * 86400_000L) {
        return true;
      }

      // still within the limit days
      return false;

    }catch (Exception e) {
      return false;
    }
  }
}
