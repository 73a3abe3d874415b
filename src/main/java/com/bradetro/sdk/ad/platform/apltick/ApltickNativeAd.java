/*
 * Holds one native ad object from an ad network library, built by reflection from the placement
 * id. Each asset or action is read by looking up a public method by name on that object at call
 * time. The title, description, icon and cover getters catch any failure and return null. The
 * other accessors, recordImpression and registerViews pass reflection exceptions to the caller.
 * setAdListener bridges the network's event interface to the nested AdEventListener through a
 * proxy, and reports readiness only when a cover drawable exists.
 */
package com.bradetro.sdk.ad.platform.apltick;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.sdk.ad.base.nativ.APNativeViewBinder;
import com.bradetro.sdk.codec.string.StringDecoder;
import com.bradetro.sdk.core.utils.LogUtils;
import com.bradetro.sdk.core.utils.RefUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 原生广告的内容
 */
public final class ApltickNativeAd {
  /**
   * The only reference to the network's ad object. It is set once in the constructor and used by
   * every other member.
   */
  Object adObject;
  /**
   * Needs a public constructor taking a single String. Lookup and instantiation exceptions
   * propagate, so a failed construction leaves no usable instance.
   */
  public ApltickNativeAd(String placementId) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
    adObject = RefUtils.getClass(StringDecoder.decode(new byte[] {}, new byte[] {}))
        .getConstructor(String.class)
        .newInstance(placementId);
  }

  /**
   * getMethod finds only public methods. If the call returns null, toString throws, that is
   * caught, and the method returns null.
   */
  public final String getAdTitle() {
    try {
      return adObject.
          getClass().
          getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}))
          .invoke(adObject)
          .toString();
    } catch (Throwable e) {

    }
    return null;
  }

  public final String getAdDescription() {
    try {
      return adObject.getClass()
          .getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}))
          .invoke(adObject)
          .toString();
    } catch (Throwable e) {

    }
    return null;
  }

  /**
   * Unlike getAdTitle, a null result or a missing method throws to the caller here.
   */
  public final String getActionText() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    return adObject.getClass().getMethod(StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adObject).toString();
  }

  public final String getAdvertiser() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    return adObject.getClass().getMethod(StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adObject).toString();
  }

  public final String getCallToAction() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    return adObject.getClass().getMethod(StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adObject).toString();
  }

  /**
   * Invokes a no-arg method and discards its result. Failures propagate.
   */
  public final void recordImpression() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    adObject.getClass().getMethod(StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adObject);
  }

  /**
   * A result that is not a Drawable raises ClassCastException, which is caught like any other
   * failure and turned into null.
   */
  public final Drawable getIconDrawable() {
    try {
     return (Drawable) adObject.getClass().getMethod(StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adObject);
    } catch (Throwable e) {
    }
    return null;
  }

  public final Drawable getCoverDrawable() {
    try {
      return (Drawable) adObject.getClass().getMethod(StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adObject);
    } catch (Throwable e) {

    }
    return null;
  }

  /**
   * Passes five view ids in this order: title, description, action button, icon, screenshot. The
   * target must take five ints in the same order, or ids bind to the wrong views. Failures are
   * ignored silently.
   */
  private void bindViewIds(APNativeViewBinder binder) {
    try {
      adObject.getClass()
          .getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}),
              int.class, int.class, int.class, int.class, int.class)
          .invoke(adObject,
              binder.getTitleViewID(),
              binder.getDescViewID(),
              binder.getActionButtonViewID(),
              binder.getIconViewID(),
              binder.getScreenshotViewID());
    } catch (Throwable e) {

    }
  }


  /**
   * getMethod matches declared parameter types exactly, so the target must declare ViewGroup and
   * List.
   */
  public final void registerViews(ViewGroup view, List<View> clickableAssetViews) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
      adObject.getClass()
          .getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), ViewGroup.class, List.class)
          .invoke(adObject, view, clickableAssetViews);
  }

  /**
   * The setter is resolved on a class named at runtime rather than on adObject's class, and is
   * then invoked on adObject.
   */
  public final  void setAdListener(final AdEventListener listener) throws InvocationTargetException, IllegalAccessException {
    Class aplTickAdEventClass = RefUtils.getClass(StringDecoder.decode(new byte[] {}, new byte[] {}));
    Method setListenerMethod = RefUtils.getMethod(RefUtils.getClass(StringDecoder.decode(new byte[] {}, new byte[] {})),
        StringDecoder.decode(new byte[] {}, new byte[] {}), aplTickAdEventClass);
    InvocationHandler invocationHandler = new InvocationHandler() {
      @Override public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
          String name = method.getName();
          // map the proxied callback name to an event
          int event;
          // The hash picks a candidate and equals confirms it. Unknown names map to -1 and do
          // nothing.
          switch (name.hashCode()) {
            case -2098163384:
              event = name.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? 2 : -1;
              break;
            case -1560158206:
              event = name.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? 1 : -1;
              break;
            case 392585502:
              event = name.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? 3 : -1;
              break;
            case 1300891332:
              event = name.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? 0 : -1;
              break;
            default:
              event = -1;
              break;
          }
          switch (event) {
            case 0:
              // Readiness depends on the cover image. When getCoverDrawable yields null, whether
              // missing or failed, the listener gets onError with a fixed message instead of
              // onReady.
              if (getCoverDrawable() != null) {
                listener.onReady();
              } else {
                listener.onError(StringDecoder.decode(new byte[] {-97, -110, -47, -114, -110, -113, -108, -104, -97, -114,
                    -103, -110, -123, -35, -112, -114, -126, -104, -123, -35, -105, -110, -124, -109, -107, -45},
                    new byte[] {}));
              }
              break;
            case 1:
              String errorStr = null;
              // The error text comes from the second callback argument, so onError can receive
              // null.
              if (args != null && args.length >= 2 && args[1] != null) {
                errorStr = args[1].toString();
              }
              listener.onError(errorStr);
              break;
            case 2:
              listener.onClick();
              break;
            case 3:
              listener.onClose();
              break;
            default:
              break;
          }
        } catch (Throwable throwable) {
          // Also catches exceptions thrown by the host listener, which are logged and never
          // returned to the network library.
          LogUtils.w(StringDecoder.decode(new byte[] {}, new byte[] {}),
              StringDecoder.decode(new byte[] {}, new byte[] {}), throwable);
        }
        return null;
      }
    };

    // Events raised before this registration are not delivered to the listener.
    setListenerMethod.invoke(adObject, RefUtils.newInterfaceInstance(aplTickAdEventClass, invocationHandler));
  }

  /**
   * These methods are called from inside the proxy handler, on whatever thread the network library
   * uses for its callbacks.
   */
  public interface AdEventListener {
    void onClick();
    void onError(String error);

    void onReady();

    void onClose();
  }

  private static final String logTag = StringDecoder.decode(new byte[] {}, new byte[] {});
}
