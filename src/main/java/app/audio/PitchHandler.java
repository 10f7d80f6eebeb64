/*
 * Turns each pitch result from TarsosDSP into new layout sizes for the entries of visualizer.u.
 * handlePitch posts a Runnable through visualizer.s. For each index of u, that Runnable divides
 * the pitch by r.nextInt(9) + 1 and builds LinearLayout.LayoutParams in the shape chosen by
 * visualizer.a. It writes them to the shared field visualizer.t and then applies them to that
 * entry.
 */
package app.audio;

import android.widget.LinearLayout;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;

import org.firezenk.audiowaves.Visualizer;

public class PitchHandler implements PitchDetectionHandler {

    public final Visualizer visualizer;

    public PitchHandler(Visualizer visualizer) {
        this.visualizer = visualizer;
    }

    @Override
    public void handlePitch(PitchDetectionResult result , AudioEvent event) {
        // Held in a final local so the posted Runnable can still read it after handlePitch
        // returns.
        final float pitch = result.getPitch();
        visualizer.s.post(new Runnable() {
            @Override
            public void run() {
                // A pitch of zero or below becomes 1, so volume is at least 1; a pitch of 440.7
                // gives 440.
                int volume = pitch > 0f ? (int)pitch : 1;
                for (int i = 0; i < visualizer.u.size(); i++) {
                    // E.g. volume 440 with nextInt returning 3 gives 440 / 4 = 110.
                    final int height = volume / (visualizer.r.nextInt(9) + 1);

                    // For a value outside 0 to 3 no case runs, and the params last stored in t are
                    // applied again.
                    switch (visualizer.a) {

                        case 0:
                            visualizer.t = new LinearLayout.LayoutParams(height < visualizer.g ? visualizer.g : height, visualizer.h);
                            visualizer.t.setMargins(0, visualizer.j, 0, visualizer.j);
                            break;
                        case 1:
                            visualizer.t = new LinearLayout.LayoutParams(height >= visualizer.g ? height / 2 : visualizer.g, height >= visualizer.i ? height / 2 : visualizer.i);
                            visualizer.t.setMargins(0, visualizer.j, 0, visualizer.j);
                            break;
                        case 2:
                            visualizer.t = new LinearLayout.LayoutParams(visualizer.f, height < visualizer.i ? visualizer.i : height);
                            visualizer.t.setMargins(visualizer.j, 0, visualizer.j, 0);
                            break;
                        case 3:
                            visualizer.t = new LinearLayout.LayoutParams(height >= visualizer.g ? height / 2 : visualizer.g, height >= visualizer.i ? height / 2 : visualizer.i);
                            visualizer.t.setMargins(visualizer.j, 0, visualizer.j, 0);
                            break;

                    }
                    visualizer.u.get(i).setLayoutParams(visualizer.t);
                }
            }
        });
    }
   

}
