/* Stand-in for ArcGIS Runtime 100.x internal CoreKMLTourController (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

import java.util.ArrayList;
import java.util.List;

public class CoreKMLTourController {
    private CoreKMLTour mTour;
    private double mCurrentPosition;
    private double mTotalDuration;
    private final List<CoreKMLAudioPlayer> mAudioPlayers = new ArrayList<>();
    private CreateAudioPlayerCallbackListener mCreateAudioPlayerListener;
    private CurrentPositionChangedCallbackListener mCurrentPositionChangedListener;
    private TotalDurationChangedCallbackListener mTotalDurationChangedListener;

    public void setCreateAudioPlayerListener(CreateAudioPlayerCallbackListener listener) {
        mCreateAudioPlayerListener = listener;
    }

    public void setCurrentPositionChangedListener(CurrentPositionChangedCallbackListener listener) {
        mCurrentPositionChangedListener = listener;
    }

    public void setTotalDurationChangedListener(TotalDurationChangedCallbackListener listener) {
        mTotalDurationChangedListener = listener;
    }

    public void setTour(CoreKMLTour tour) {
        mTour = tour;
        mCurrentPosition = 0;
    }

    public double getCurrentPosition() {
        return mCurrentPosition;
    }

    public double getTotalDuration() {
        return mTotalDuration;
    }

    public void addAudioPlayer(CoreKMLAudioPlayer audioPlayer) {
        mAudioPlayers.add(audioPlayer);
    }

    /**
     * Play and pause are empty here, so the position never advances and no listener is called. The
     * runtime's native controller actually plays the tour.
     */
    public void play() {
    }

    public void pause() {
    }

    public void reset() {
        mCurrentPosition = 0;
        if (mCurrentPositionChangedListener != null) {
            mCurrentPositionChangedListener.currentPositionChanged(0);
        }
    }
}
