/*
 * Wraps a native NMEA data source so callers can pass raw bytes to parseData and receive parsed
 * positions as events. The private constructor installs one callback on the native source. When
 * the native side reports a location, that callback wraps it in a Location and gives a single
 * LocationChangedEvent to every registered listener wrapper. Listeners live in a copy-on-write
 * list, so adding or removing one during a notification loop does not disturb that loop. The
 * nested Location and SatelliteInfo classes are Java views over native records, and their getters
 * read the wrapped native object.
 */
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.h.b.j;
import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreNMEADataSource;
import com.esri.arcgisruntime.internal.jni.CoreNMEALocation;
import com.esri.arcgisruntime.internal.jni.CoreNMEASatelliteInfo;
import com.esri.arcgisruntime.internal.jni.en;
import com.esri.arcgisruntime.internal.p.a;
import com.esri.arcgisruntime.internal.p.af;
import com.esri.arcgisruntime.internal.p.b;
import com.esri.arcgisruntime.internal.p.e;
import com.esri.arcgisruntime.internal.p.i;

import java.util.Calendar;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NmeaDataSource {

  private final CoreNMEADataSource mCoreNmeaDataSource;
  /**
   * Held for the lifetime of this instance; the constructor registers this same object with the
   * native source.
   */
  private final en mCoreLocationChangedCallbackListener;
  /**
   * Each entry wraps one user listener. Iteration runs over a snapshot, so a listener added or
   * removed while events are being delivered causes no ConcurrentModificationException.
   */
  private final List<j<LocationChangedListener, LocationChangedEvent>> mLocationChangedListeners = new CopyOnWriteArrayList<>();

  public NmeaDataSource() {
    // Public construction always creates a fresh native source; createFromInternal is the path for
    // wrapping an existing one.
    this(new CoreNMEADataSource());
  }

  private NmeaDataSource(CoreNMEADataSource coreNmeaDataSource) {
    mCoreNmeaDataSource = coreNmeaDataSource;
    mCoreLocationChangedCallbackListener = new en() {
      @Override
      public void a(CoreNMEALocation coreLocation) {
        // With no listeners registered, neither the Location wrapper nor the event is built.
        if (mLocationChangedListeners.isEmpty()) {
          return;
        }
        // One event is created per native callback and shared by all listeners, so every listener
        // sees the same Location object.
        final LocationChangedEvent locationChangedEvent = new LocationChangedEvent(NmeaDataSource.this,
            Location.createFromInternal(coreLocation));
        for (j<LocationChangedListener, LocationChangedEvent> locationChangedListenerEventWrapper : mLocationChangedListeners) {
          locationChangedListenerEventWrapper.b(locationChangedEvent);
        }
      }
    };
    // Only one native callback is installed per instance; all Java listeners fan out from it.
    coreNmeaDataSource.setOnLocationChangedListener(mCoreLocationChangedCallbackListener);
  }

  public void addLocationChangedListener(final LocationChangedListener locationChangedListener) {
    e.a(locationChangedListener, "locationChangedListener");
    // Adding the same listener twice stores two separate wrapper entries in the list.
    mLocationChangedListeners
        .add(new j<LocationChangedListener, LocationChangedEvent>(locationChangedListener) {

          @Override
          protected void a(LocationChangedEvent locationChangedEvent) {
            locationChangedListener.onLocationChanged(locationChangedEvent);
          }
        });
  }

  public boolean removeLocationChangedListener(LocationChangedListener locationChangedListener) {
    return j.a(mLocationChangedListeners, locationChangedListener);
  }

  /**
   * The bytes go to the native parser unchanged. Any resulting location reaches listeners through
   * the constructor's callback, not through a return value.
   */
  public void parseData(byte[] data) {
    mCoreNmeaDataSource.parseData(data);
  }

  public CoreNMEADataSource getInternal() {
    return mCoreNmeaDataSource;
  }

  /**
   * Null in gives null out instead of an exception. Each non-null call builds a new wrapper and
   * installs that wrapper's callback on the given native source.
   */
  public static NmeaDataSource createFromInternal(CoreNMEADataSource coreNmeaDataSource) {
    if (coreNmeaDataSource != null) {
      return new NmeaDataSource(coreNmeaDataSource);
    } else {
      return null;
    }
  }

  public interface LocationChangedListener {

    void onLocationChanged(LocationChangedEvent locationChangedEvent);
  }

  public static final class LocationChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    /**
     * Same reference that is passed to EventObject, kept typed so getSource needs no cast.
     */
    private final NmeaDataSource mNmeaDataSource;
    private final Location mLocation;

    public LocationChangedEvent(NmeaDataSource source, Location location) {
      super(source);
      mNmeaDataSource = source;
      mLocation = location;
    }

    /**
     * Covariant override, so callers get the NmeaDataSource directly instead of an Object.
     */
    @Override
    public NmeaDataSource getSource() {
      return mNmeaDataSource;
    }

    public Location getLocation() {
      return mLocation;
    }
  }

  /**
   * Extends the base location with NMEA-specific values. It keeps a typed reference to the same
   * native object that is handed to the superclass, so getInternal and the NMEA getters share one
   * instance.
   */
  public static final class Location extends LocationDataSource.Location {

    private final CoreNMEALocation mCoreNmeaLocation;
    /**
     * Starts null and is filled on the first getSatellites call, which is why it is not final.
     */
    private List<SatelliteInfo> mSatellites;

    public Location(Calendar timeStamp, Point position, double horizontalAccuracy, double verticalAccuracy,
        double velocity, double course, boolean lastKnown, double pDop, double hDop, double vDop, double dGpsAge,
        int stationId, FixType fixType, Iterable<SatelliteInfo> satelliteInfoList,
        AccuracyType accuracyType, double geoIdSeparation) {

      // The values are first turned into a new native location, and then the private constructor
      // shared with createFromInternal runs.
      this(toCoreLocation(timeStamp, position, horizontalAccuracy, verticalAccuracy, velocity, course, lastKnown,
          pDop, hDop, vDop, dGpsAge, stationId, fixType, satelliteInfoList, accuracyType,
          geoIdSeparation));
    }

    private Location(CoreNMEALocation coreNmeaLocation) {
      super(coreNmeaLocation);
      mCoreNmeaLocation = coreNmeaLocation;
    }

    private static CoreNMEALocation toCoreLocation(Calendar timeStamp, Point position, double horizontalAccuracy,
        double verticalAccuracy, double velocity, double course, boolean isLastKnown, double pdop, double hdop,
        double vdop, double dgpsAge, int referenceStationId, FixType fixType,
        Iterable<SatelliteInfo> satelliteInfoList, AccuracyType accuracyType, double geoidSeparation) {
      // Only the five reference-typed arguments go through this helper; the primitive arguments go
      // straight to the native constructor.
      e.a(timeStamp, "timeStamp");
      e.a(position, "position");
      e.a(fixType, "fixType");
      e.a((Object) satelliteInfoList, "satelliteInfoList");
      e.a(accuracyType, "accuracyType");

      // The position is handed over as its native geometry from getInternal.
      return new CoreNMEALocation(i.a(timeStamp), position.getInternal(), horizontalAccuracy, verticalAccuracy,
          velocity, course, isLastKnown, pdop, hdop, vdop, dgpsAge, referenceStationId, b.a(fixType),
          a.a(satelliteInfoList), b.a(accuracyType), geoidSeparation);
    }

    public double getPdop() {
      return mCoreNmeaLocation.l();
    }

    public double getHdop() {
      return mCoreNmeaLocation.k();
    }

    public double getVdop() {
      return mCoreNmeaLocation.m();
    }

    public double getDgpsAge() {
      return mCoreNmeaLocation.j();
    }

    public int getReferenceStationId() {
      return mCoreNmeaLocation.q();
    }

    /**
     * The fix type is converted from its native form on each call; unlike the satellite list, it
     * is not cached.
     */
    public FixType getFixType() {
      return b.a(mCoreNmeaLocation.o());
    }

    /**
     * The first call converts the native satellite collection and caches the result, and later
     * calls return that same list object.
     */
    public List<SatelliteInfo> getSatellites() {
      if (mSatellites == null) {
        mSatellites = af.a(mCoreNmeaLocation.r());
      }
      return mSatellites;
    }

    public AccuracyType getAccuracyType() {
      return b.a(mCoreNmeaLocation.n());
    }

    public double getGeoidSeparation() {
      return mCoreNmeaLocation.p();
    }

    /**
     * Returns the NMEA-specific native object, typed as CoreLocation to match the superclass
     * signature.
     */
    @Override
    public CoreLocation getInternal() {
      return mCoreNmeaLocation;
    }

    /**
     * Returns null for a null native location rather than wrapping it.
     */
    public static Location createFromInternal(CoreNMEALocation coreNmeaLocation) {
      if (coreNmeaLocation == null) {
        return null;
      }

      return new Location(coreNmeaLocation);
    }

    /**
     * Constant names match NMEA sentence identifiers.
     */
    public enum AccuracyType {

      GST,
      GSA,
      GGA
    }

    /**
     * Constant names follow the fix-quality categories reported in NMEA GGA sentences.
     */
    public enum FixType {

      INVALID,
      STANDARD,
      DGPS,
      PPS,
      RTK,
      FRTK,
      ESTIMATED,
      MANUAL,
      SIMULATION
    }

    /**
     * Holds one native satellite record. Each getter reads that record, and the public constructor
     * builds it from the four given values.
     */
    public static final class SatelliteInfo {

      private final CoreNMEASatelliteInfo mCoreNmeaSatelliteInfo;

      public SatelliteInfo(int id, double elevation, double azimuth, boolean isInUse) {
        this(toCoreSatelliteInfo(id, elevation, azimuth, isInUse));
      }

      private SatelliteInfo(CoreNMEASatelliteInfo coreNmeaSatelliteInfo) {
        mCoreNmeaSatelliteInfo = coreNmeaSatelliteInfo;
      }

      private static CoreNMEASatelliteInfo toCoreSatelliteInfo(int id, double elevation, double azimuth,
          boolean isInUse) {
        return new CoreNMEASatelliteInfo(id, elevation, azimuth, isInUse);
      }

      public int getId() {
        return mCoreNmeaSatelliteInfo.d();
      }

      public double getElevation() {
        return mCoreNmeaSatelliteInfo.c();
      }

      public double getAzimuth() {
        return mCoreNmeaSatelliteInfo.b();
      }

      public boolean isInUse() {
        return mCoreNmeaSatelliteInfo.e();
      }

      public CoreNMEASatelliteInfo getInternal() {
        return mCoreNmeaSatelliteInfo;
      }

      /**
       * Returns null for a null native record, as the other createFromInternal methods do.
       */
      public static SatelliteInfo createFromInternal(CoreNMEASatelliteInfo coreNmeaSatelliteInfo) {
        if (coreNmeaSatelliteInfo != null) {
          return new SatelliteInfo(coreNmeaSatelliteInfo);
        }
        return null;
      }
    }
  }
}
