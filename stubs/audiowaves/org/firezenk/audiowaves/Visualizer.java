/*
 * Stand-in for the audio-waves library (package org.firezenk.audiowaves), which is not served on
 * Maven Central. Written from this app's call sites; only the members the app uses.
 */
package org.firezenk.audiowaves;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Bars that follow the microphone's loudness: while listening, a thread reads the microphone
 * (AudioRecord) and each buffer's peak amplitude becomes the newest bar; the view draws the latest
 * bars centred on its middle line. With no microphone (or no permission) the bars stay flat.
 */
public class Visualizer extends View {

    private static final String TAG = "Visualizer";
    private static final int SAMPLE_RATE = 8000;
    private static final int BAR_COUNT = 32;

    private final float[] levels = new float[BAR_COUNT];
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile boolean listening;
    private Thread reader;

    public Visualizer(Context context) {
        this(context, null);
    }

    public Visualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#1E88E5"));
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readMicrophone();
            }
        }, "audiowaves");
        reader.start();
    }

    public void stopListening() {
        listening = false;
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
        synchronized (levels) {
            java.util.Arrays.fill(levels, 0f);
        }
        postInvalidate();
    }

    private void readMicrophone() {
        AudioRecord record = null;
        try {
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize <= 0) {
                bufferSize = SAMPLE_RATE / 10 * 2;
            }
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            record.startRecording();
            short[] buffer = new short[bufferSize / 2];
            while (listening) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    Thread.sleep(50);
                    continue;
                }
                int peak = 0;
                for (int i = 0; i < read; i++) {
                    peak = Math.max(peak, Math.abs((int) buffer[i]));
                }
                push(Math.min(1f, peak / 32768f));
                if (peak == 0) {
                    // Silence from a source that never blocks: do not spin.
                    Thread.sleep(30);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            // SecurityException without RECORD_AUDIO, or no microphone: the bars stay flat.
            Log.w(TAG, "microphone not available: " + e);
        } finally {
            if (record != null) {
                try {
                    if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        record.stop();
                    }
                } catch (RuntimeException ignored) {
                }
                record.release();
            }
        }
    }

    private void push(float level) {
        synchronized (levels) {
            System.arraycopy(levels, 1, levels, 0, BAR_COUNT - 1);
            levels[BAR_COUNT - 1] = level;
        }
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopListening();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / BAR_COUNT;
        barPaint.setStrokeWidth(Math.max(1f, slot * 0.6f));
        float middle = getPaddingTop() + height / 2f;
        float minimum = barPaint.getStrokeWidth() / 2f;
        synchronized (levels) {
            for (int i = 0; i < BAR_COUNT; i++) {
                float x = getPaddingLeft() + slot * (i + 0.5f);
                float half = Math.max(minimum, levels[i] * height / 2f);
                canvas.drawLine(x, middle - half, x, middle + half, barPaint);
            }
        }
    }
}
