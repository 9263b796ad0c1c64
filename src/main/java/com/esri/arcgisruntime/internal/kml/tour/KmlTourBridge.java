/*
 * Connects a public KmlTourController to a native CoreKMLTourController. The constructor builds
 * the native controller and registers three callbacks. Position and duration changes are turned
 * into events and fanned out to listener runners, and audio-player creation requests go to the
 * subclass's createAudioPlayer. setKmlTour hands the tour's internal object to the native
 * controller and watches its status, so that audio players added through addAudioPlayer are
 * dropped when the tour becomes INITIALIZED or COMPLETED. Playback calls and reads of position or
 * duration go straight to the native controller.
 */
package com.esri.arcgisruntime.internal.kml.tour;

import com.esri.arcgisruntime.internal.events.runners.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreKMLAudioPlayer;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.CoreKMLTourController;
import com.esri.arcgisruntime.internal.jni.CurrentPositionChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.TotalDurationChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CreateAudioPlayerCallbackListener;
import com.esri.arcgisruntime.internal.util.Validation;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.ogc.kml.KmlTourController;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourCurrentPositionChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatusChangedListener;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedEvent;
import com.esri.arcgisruntime.ogc.kml.KmlTourTotalDurationChangedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmlTourBridge {
  private final CoreKMLTourController mCoreKMLTourController;
  private final List<ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>> mTotalDurationChangedListenerRunners;
  private final List<ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>> mCurrentPositionChangedListenerRunners;
  /**
   * The three callbacks are held in final fields, so they stay reachable for as long as the bridge
   * does.
   */
  private final CurrentPositionChangedCallbackListener mCoreCurrentPositionChangedListener;
  private final TotalDurationChangedCallbackListener mCoreTotalDurationChangedListener;
  private final CreateAudioPlayerCallbackListener mCoreCreateAudioPlayerListener;
  private final KmlTourController mKmlTourController;
  private KmlTour mKmlTour;
  /**
   * Holds the bridges for players added to the current tour and keeps them reachable until a
   * status change clears the list.
   */
  private final List<AudioPlayerBridge> mAudioPlayers;
  private KmlTourStatusChangedListener mKmlTourStatusChangedListener;

  /**
   * Called with the requested source URI whenever the native controller's create-audio-player
   * callback fires; a subclass decides how to build the player.
   */
  protected abstract void createAudioPlayer(String sourceUri);

  public KmlTourBridge(KmlTourController kmlTourController) {
    mCoreCurrentPositionChangedListener = position -> notifyCurrentPositionChanged(position);
    mCoreTotalDurationChangedListener = duration -> notifyTotalDurationChanged(duration);
    mCoreCreateAudioPlayerListener = this::createAudioPlayer;
    // CopyOnWriteArrayList lets the notify loops iterate a snapshot while listeners are added or
    // removed on other threads.
    mTotalDurationChangedListenerRunners = new CopyOnWriteArrayList<>();
    mCurrentPositionChangedListenerRunners = new CopyOnWriteArrayList<>();
    mAudioPlayers = new ArrayList<>();
    mKmlTourStatusChangedListener = e -> handleStatusChanged(e);


    Validation.checkNotNull(kmlTourController, "kmlTourController");
    // Used as the source of every position and duration event built below.
    mKmlTourController = kmlTourController;
    mCoreKMLTourController = new CoreKMLTourController();

    mCoreKMLTourController.setCreateAudioPlayerListener(mCoreCreateAudioPlayerListener);

    mCoreKMLTourController.setCurrentPositionChangedListener(mCoreCurrentPositionChangedListener);
    mCoreKMLTourController.setTotalDurationChangedListener(mCoreTotalDurationChangedListener);
  }

  // The audio players of a tour are dropped once it is reset or has finished.
  private void handleStatusChanged(KmlTourStatusChangedEvent e) {
    if (e.getStatus() == KmlTourStatus.INITIALIZED || e.getStatus() == KmlTourStatus.COMPLETED) {
      mAudioPlayers.clear();
    }
  }

  public void setKmlTour(KmlTour kmlTour) {
    // The status listener is removed from the previous tour so that tour's later status changes no
    // longer clear this bridge's audio players. The same listener instance is reused, so removal
    // finds the one that was added.
    if (mKmlTour != null) {
      mKmlTour.removeStatusChangedListener(mKmlTourStatusChangedListener);
    }

    mKmlTour = kmlTour;
    if (kmlTour != null) {
      mCoreKMLTourController.setTour(kmlTour.getInternal());
      mKmlTour.addStatusChangedListener(mKmlTourStatusChangedListener);
    } else {
      // Passing null clears the native controller's tour; the cast fixes the argument type of the
      // null.
      mCoreKMLTourController.setTour((CoreKMLTour) null);
    }
  }

  public KmlTour getKmlTour() {
    return this.mKmlTour;
  }

  public double getCurrentPosition() {
    return mCoreKMLTourController.getCurrentPosition();
  }

  public double getTotalDuration() {
    return mCoreKMLTourController.getTotalDuration();
  }

  public void pause() {
    mCoreKMLTourController.pause();
  }

  public void play() {
    mCoreKMLTourController.play();
  }

  public void reset() {
    mCoreKMLTourController.reset();
  }

  public void addTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
    Validation.checkNotNull(listener, "listener");
    // Each call adds a new runner, so adding the same listener twice makes it notified twice per
    // event.
    mTotalDurationChangedListenerRunners.add(new ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent>(listener) {
      @Override
      protected void notifyListener(KmlTourTotalDurationChangedEvent args) {
        listener.totalDurationChanged(args);
      }
    });
  }

  public boolean removeTotalDurationChangedListener(KmlTourTotalDurationChangedListener listener) {
    return ListenerRunner.removeListener(mTotalDurationChangedListenerRunners, listener);
  }

  public void addCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {
    Validation.checkNotNull(listener, "listener");
    mCurrentPositionChangedListenerRunners.add(new ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent>(listener) {
      @Override
      protected void notifyListener(KmlTourCurrentPositionChangedEvent args) {
        listener.currentPositionChanged(args);
      }
    });
  }

  public boolean removeCurrentPositionChangedListener(KmlTourCurrentPositionChangedListener listener) {
    return ListenerRunner.removeListener(mCurrentPositionChangedListenerRunners, listener);
  }

  /**
   * The bridge object and its native player are recorded in different places: the bridge in
   * mAudioPlayers, and the native player with the native controller.
   */
  public void addAudioPlayer(AudioPlayerBridge audioPlayerInternal, CoreKMLAudioPlayer audioPlayer) {
    mAudioPlayers.add(audioPlayerInternal);
    mCoreKMLTourController.addAudioPlayer(audioPlayer);
  }

  private void notifyCurrentPositionChanged(double currentPosition) {
    // Skips building an event when nobody listens; otherwise one event, with the public controller
    // as its source, is shared by every runner.
    if (!this.mCurrentPositionChangedListenerRunners.isEmpty()) {
      KmlTourCurrentPositionChangedEvent e = new KmlTourCurrentPositionChangedEvent(mKmlTourController, currentPosition);
      for (ListenerRunner<KmlTourCurrentPositionChangedListener, KmlTourCurrentPositionChangedEvent> listenerRunner : mCurrentPositionChangedListenerRunners) {
        listenerRunner.dispatch(e);
      }
    }
  }

  private void notifyTotalDurationChanged(double totalDuration) {
    // Same pattern as for position: a new duration of 120.5 produces one event carrying 120.5,
    // which each registered runner dispatches.
    if (!this.mTotalDurationChangedListenerRunners.isEmpty()) {
      KmlTourTotalDurationChangedEvent e = new KmlTourTotalDurationChangedEvent(mKmlTourController, totalDuration);
      for (ListenerRunner<KmlTourTotalDurationChangedListener, KmlTourTotalDurationChangedEvent> listenerRunner : mTotalDurationChangedListenerRunners) {
        listenerRunner.dispatch(e);
      }
    }
  }
}
