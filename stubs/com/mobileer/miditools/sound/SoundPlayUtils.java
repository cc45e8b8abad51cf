/*
 * Stand-in for the miditools library's SoundPlayUtils (not served by any registry here): plays a
 * short synthesized sound by index, with no sample files. 1..88 are the piano keys (index = MIDI
 * pitch - 20, so 1 is A0 and 49 is A4 at 440 Hz), 89..97 the nine drum pads in the order of their
 * sound indexes (kick, snare, floor tom, hi-hat pedal, right tom, hi-hat cymbal, left tom, crash,
 * ride), and 98 the count-in beep. Other indexes play nothing.
 */
package com.mobileer.miditools.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.Random;

public class SoundPlayUtils {

    private static final int RATE = 22050;

    // Per drum pad: tone frequency, share of noise (0 pure tone, 1 pure noise), length in seconds.
    private static final float[] DRUM_HZ = {55, 190, 90, 0, 150, 0, 120, 0, 0};
    private static final float[] DRUM_NOISE = {0.1f, 0.7f, 0.1f, 1, 0.1f, 1, 0.1f, 1, 0.9f};
    private static final float[] DRUM_SECONDS = {0.35f, 0.2f, 0.4f, 0.08f, 0.3f, 0.15f, 0.3f, 0.8f, 0.5f};

    private static final Random random = new Random();

    public static void play(int index) {
        short[] pcm;
        if (index >= 1 && index <= 88) {
            pcm = synth(440 * Math.pow(2, (index - 49) / 12.0), 0, 1.0f);
        } else if (index >= 89 && index <= 97) {
            int pad = index - 89;
            pcm = synth(DRUM_HZ[pad], DRUM_NOISE[pad], DRUM_SECONDS[pad]);
        } else if (index == 98) {
            pcm = synth(1760, 0, 0.08f);
        } else {
            return;
        }
        // The buffer holds the whole sound, so the write does not block the calling thread.
        int bytes = Math.max(pcm.length * 2, AudioTrack.getMinBufferSize(RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bytes, AudioTrack.MODE_STREAM);
        track.write(pcm, 0, pcm.length);
        // The track is released once its last frame has played.
        track.setNotificationMarkerPosition(pcm.length - 1);
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack t) {
                t.release();
            }

            @Override
            public void onPeriodicNotification(AudioTrack t) {
            }
        });
        track.play();
    }

    /** A decaying mix of a sine (with a little second harmonic) and white noise. */
    private static short[] synth(double hz, float noise, float seconds) {
        short[] pcm = new short[(int) (RATE * seconds)];
        for (int i = 0; i < pcm.length; i++) {
            double t = (double) i / RATE;
            double tone = Math.sin(2 * Math.PI * hz * t) + 0.3 * Math.sin(4 * Math.PI * hz * t);
            double s = (1 - noise) * tone / 1.3 + noise * (random.nextDouble() * 2 - 1);
            pcm[i] = (short) (s * Math.exp(-5 * t / seconds) * 0.6 * Short.MAX_VALUE);
        }
        return pcm;
    }
}
