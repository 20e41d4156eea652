/*
 * Holds one shared instance that stores the last known fix from the location service and reports
 * it as a longitude-then-latitude string. init must run first for real values to appear. Until
 * then, or whenever init returns early or finds no fix, both coordinates read as 0.0.
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class ADSDKLocationHelper {
   private static final String TAG = null;

   private Location mLocation;

   /**
    * The instance is created when the nested holder class is first loaded, so it is built lazily
    * and only once per class loader.
    */
   public static ADSDKLocationHelper getInstance() {
       return ADSDKLocationHelper.ADSDKLocationHelperVivoAdManager.INSTANCE;
   }

   /**
    * Falls back to 0.0 when init never stored a location or stored a null one.
    */
   private double getLatitude() {
      return this.mLocation != null ? this.mLocation.getLatitude() : 0.0;
   }

   private double getLongitude() {
      return this.mLocation != null ? this.mLocation.getLongitude() : 0.0;
   }

   /**
    * Longitude comes first, joined to latitude by a decoded separator, so with no stored fix the
    * text carries 0.0 on both sides.
    */
   public String getLocationInfo() {
      return getLongitude() + StringDecoder.decode(new byte[]{}, 129) + getLatitude();
   }

   /**
    * Only this method writes mLocation. An early return or a caught exception leaves any earlier
    * value in place.
    */
   public void init(Context context) {
      try {
         // Without either location permission there is nothing to read.
         if (context != null && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 197)) != 0
               && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 72)) != 0) {
            return;
         }

         LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 64));
         if (locationManager == null) {
            return;
         }

         // Only enabled providers are listed, so a provider that is switched off is never queried.
         List<String> providers = locationManager.getProviders(true);
         if (providers == null || providers.isEmpty()) {
            return;
         }

         // The first provider takes priority, and the second is consulted only when the first is
         // absent from the enabled list. getLastKnownLocation may return null, which brings the
         // coordinates back to 0.0.
         if (providers.contains(StringDecoder.decode(new byte[]{}, 84))) {
            this.mLocation = locationManager.getLastKnownLocation(ByteStringDecoder.decode(new byte[]{}, 236));
         } else if (providers.contains(ByteStringDecoder.decode(new byte[]{}, 188))) {
            this.mLocation = locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 130));
         }
      } catch (Exception e) {
         // Appending an empty string turns a null exception message into the text null before it
         // is logged.
         VOpenLog.w(StringDecoder.decode(new byte[]{}, 241), e.getMessage() + "");
      }
   }

   private ADSDKLocationHelper() {
   }

   public static class ADSDKLocationHelperVivoAdManager {
      private static final ADSDKLocationHelper INSTANCE = new ADSDKLocationHelper();

      private ADSDKLocationHelperVivoAdManager() {
      }
   }
}
