// Stand-in for the iflytek speech SDK (not served here): no speech engine or server is reached and no sound
// is made. startSpeaking goes through the text it is given at a steady pace, reporting on the main thread
// onSpeakBegin, onBufferProgress (all at once), onSpeakProgress as it goes and onCompleted(null) at the end;
// pauseSpeaking/resumeSpeaking halt and go on (onSpeakPaused/onSpeakResumed); stopSpeaking ends it silently.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    /** characters gone through per step */
    private static final int STEP_CHARS = 10;
    private static final long STEP_MS = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SynthesizerListener mListener;
    private int mLength;
    private int mPos;
    private boolean mSpeaking;
    private boolean mPaused;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mPos = Math.min(mLength, mPos + STEP_CHARS);
            mListener.onSpeakProgress(mLength == 0 ? 100 : mPos * 100 / mLength, 0, mPos);
            if (mPos < mLength) {
                mHandler.postDelayed(this, STEP_MS);
            } else {
                mSpeaking = false;
                mListener.onCompleted(null);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(0);
            }
        });
        return new SpeechSynthesizer();
    }

    /**
     * Settings of the engine (voice, speed, audio path...): nothing here uses them.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        mHandler.removeCallbacks(mStep);
        mListener = listener;
        mLength = text.length();
        mPos = 0;
        mSpeaking = true;
        mPaused = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSpeakBegin();
                mListener.onBufferProgress(100, 0, mLength, null);
                mHandler.postDelayed(mStep, STEP_MS);
            }
        });
        return 0;
    }

    public void pauseSpeaking() {
        if (mSpeaking && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mStep);
            mListener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (mSpeaking && mPaused) {
            mPaused = false;
            mListener.onSpeakResumed();
            mHandler.postDelayed(mStep, STEP_MS);
        }
    }

    public void stopSpeaking() {
        mSpeaking = false;
        mPaused = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
