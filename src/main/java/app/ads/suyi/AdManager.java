/*
 * Keeps a registry from integer ad ids to ad instances, tied to the current activity, and reports
 * each ad's events to Dart over a method channel. Ads are registered under an id chosen by the
 * caller. Each event looks that id up again by scanning for the same instance object. Release goes
 * through AdLifecycle when the instance implements it. Every event sends a map whose eventName
 * equals the invoked method name, together with adId and fields specific to that event.
 */
package app.ads.suyi;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
  /**
   * Not final, because setActivity replaces it when the host activity changes; code that needs the
   * activity reads this field at the time of use.
   */
  @NonNull
  public Activity activity;
  /**
   * Keyed by the ad id supplied from Dart; a plain HashMap with no locking.
   */
  @NonNull
  public final Map<Integer, AdInstance> ads;
  @NonNull
  public final MethodChannel channel;
  public AdManager(@NonNull Activity activity, @NonNull BinaryMessenger messenger, @NonNull MethodChannel channel) {
    this.activity = activity;
    this.ads = new HashMap<>();
    // The channel is built here on the messenger under the name ad_suyi_sdk, and every send method
    // below invokes on it.
    this.channel = new MethodChannel(messenger, "ad_suyi_sdk");
  }
  public void setActivity(@NonNull Activity activity) {
    this.activity = activity;
  }
  @Nullable
  public Integer findAdId(@NonNull AdInstance adInstance) {
    for (Integer adId : ads.keySet()) {
      if (ads.get(adId) == adInstance) {
        return adId;
      }
    }
    return null;
  }
  public void registerAd(@NonNull AdInstance adInstance, int adId) {
    // A duplicate id is only logged: the first instance stays registered and the new one is not
    // stored, so its later events resolve to a null adId.
    if (ads.get(adId) != null) {
      String message = String.format("Ad for following adId already exists: %d", adId);
      ADSuyiLogUtil.d(message);
      return;
    }
    ads.put(adId, adInstance);
  }
  @Nullable
  public AdInstance getAd(int adId) {
    return ads.get(adId);
  }
  public void releaseAd(int adId) {
    // Unknown ids return early, so a second release of the same id does nothing.
    if (!ads.containsKey(adId)) {
      return;
    }
    AdInstance adInstance = ads.get(adId);
    // Release runs before removal, so findAdId still finds the instance during release and any
    // event it sends then keeps its id.
    if (adInstance instanceof AdLifecycle) {
      AdLifecycle lifecycle = (AdLifecycle) adInstance;
      lifecycle.release();
    }
    ads.remove(adId);
  }
  public void releaseAllAds() {
    // Each AdLifecycle is released inside the loop, and the map is cleared only afterwards, so the
    // map is not modified during its own iteration.
    for (Map.Entry<Integer, AdInstance> adEntry : ads.entrySet()) {
      if (adEntry.getValue()!=null && adEntry.getValue() instanceof AdLifecycle) {
        AdLifecycle lifecycle = (AdLifecycle) adEntry.getValue();
        lifecycle.release();
      }
    }
    ads.clear();
  }
  /**
   * Communication with Flutter (MethodChannel).
   */
  public void sendSucceeded(@NonNull AdInstance adInstance, String platformName, String ecpmPrecision, double ecpm) {
    // Example: an ad registered as 7 sends adId 7, the given platform name, precision string and
    // ecpm, and an eventName equal to the invoked method name.
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("adId", findAdId(adInstance));
    arguments.put("platformName", platformName);
    arguments.put("ecpmPrecision", ecpmPrecision);
    arguments.put("ecpm", ecpm);
    arguments.put("eventName", "onSucced");
    channel.invokeMethod("onSucced", arguments);
  }
  public void sendFailed(@NonNull AdInstance adInstance, @NonNull ADSuyiError error) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("adId", findAdId(adInstance));
    arguments.put("eventName", "onFailed");
    arguments.put("errorCode", error.getCode());
    arguments.put("errorDescription", error.getError());
    channel.invokeMethod("onFailed", arguments);
  }

  /**
   * The native view itself is the instance that is looked up; width and height are passed through
   * unchanged.
   */
  public void sendReceived(@NonNull NativeAdPlatformView nativeAdPlatformView, double adWidth, double adHeight) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("adId", findAdId(nativeAdPlatformView));
    arguments.put("adViewId", findAdId(nativeAdPlatformView));
    arguments.put("adWidth", adWidth);
    arguments.put("adHeight", adHeight);
    arguments.put("eventName", "onReceived");
    channel.invokeMethod("onReceived", arguments);
  }
  public void sendExposed(@NonNull AdInstance adInstance, String platformName, String ecpmPrecision, double ecpm) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("adId", findAdId(adInstance));
    arguments.put("platformName", platformName);
    arguments.put("ecpmPrecision", ecpmPrecision);
    arguments.put("ecpm", ecpm);
    arguments.put("eventName", "onExposed");
    channel.invokeMethod("onExposed", arguments);
  }
  public void sendClicked(@NonNull AdInstance adInstance, String platformName, String ecpmPrecision, double ecpm) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("adId", findAdId(adInstance));
    arguments.put("platformName", platformName);
    arguments.put("ecpmPrecision", ecpmPrecision);
    arguments.put("ecpm", ecpm);
    arguments.put("eventName", "onClicked");
    channel.invokeMethod("onClicked", arguments);
  }
  public void sendClosed(@NonNull AdInstance adInstance, String platformName, String ecpmPrecision, double ecpm) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("adId", findAdId(adInstance));
    arguments.put("platformName", platformName);
    arguments.put("ecpmPrecision", ecpmPrecision);
    arguments.put("ecpm", ecpm);
    arguments.put("eventName", "onClosed");
    channel.invokeMethod("onClosed", arguments);
  }
  /**
   * extraData is forwarded as given, so it may hold only values the channel's standard codec can
   * encode, such as strings, numbers, lists and maps.
   */
  public void sendRewarded(@NonNull AdInstance adInstance, String platformName, String ecpmPrecision, double ecpm, Map<String, Object> extraData) {
    Map<String, Object> arguments = new HashMap<>();
    arguments.put("adId", findAdId(adInstance));
    arguments.put("platformName", platformName);
    arguments.put("ecpmPrecision", ecpmPrecision);
    arguments.put("ecpm", ecpm);
    arguments.put("extraData", extraData);
    arguments.put("eventName", "onRewarded");
    channel.invokeMethod("onRewarded", arguments);
  }
}
