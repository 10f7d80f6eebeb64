/*
 * Audio processor that resamples each incoming float buffer by a speed factor, producing factor
 * times as many samples, and replaces the event's buffer with the result. Filter state lives in a
 * Resampler between calls: the input window, fractional time and pending output. Because of this,
 * consecutive buffers are processed as one continuous stream. Each output sample is computed with
 * SincFilter, using filterUp at factors of 1 or more and filterUpDown below 1.
 */
package be.tarsos.dsp.resample;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

import java.nio.FloatBuffer;
import java.util.Objects;

import filter.SincFilter;

public class RateTransposer implements AudioProcessor {

	public double factor;
	public Resampler resampler;

	public RateTransposer(final double factor) {
		this.factor = factor;
		this.resampler = new Resampler(false, 0.1, 4.0);
	}

	public void setFactor(final double factor) {
		this.factor = factor;
	}

	@Override
	public boolean process(final AudioEvent audioEvent) {
		final float[] buffer = audioEvent.getFloatBuffer();
		final double factor = this.factor;
		// The output length is truncated; e.g. 1024 samples at factor 1.5 give 1536 slots, and at
		// 0.3 they give 307.
		final int outLength = (int) (buffer.length * factor);
		final float[] transposedBuffer = new float[outLength];
		final Resampler resampler = this.resampler;
		Objects.requireNonNull(resampler);
		final FloatBuffer inBuffer = FloatBuffer.wrap(buffer, 0, buffer.length);
		final FloatBuffer outBuffer = FloatBuffer.wrap(transposedBuffer, 0, outLength);
		// Only factors from 0.1 to 4.0 are accepted, the same bounds passed to the Resampler
		// constructor.
		if (factor < 0.1 || factor > 4.0) {
			throw new IllegalArgumentException("factor " + factor + " is not between minFactor=" + 0.1 + " and maxFactor="
					+ 4.0);
		}
		final int outRemaining = outBuffer.remaining();
		final int inRemaining = inBuffer.remaining();
		final float[] impulse = resampler.a;
		final float[] impulseDeltas = resampler.b;
		final int wingLength = resampler.d;
		int written;
		// Flush output samples left over from the previous call
		if (resampler.k != 0 && outRemaining > 0) {
			final int count = Math.min(outRemaining, resampler.k);
			outBuffer.put(resampler.j, 0, count);
			written = count;
			// Samples that did not fit are shifted to the front of resampler.j and stay counted in
			// k for the next call.
			final int pending = resampler.k - count;
			for (int n = 0; n < pending; n++) {
				resampler.j[n] = resampler.j[n + count];
			}
			resampler.k = pending;
		} else {
			written = 0;
		}
		// New input is read only once no output is pending. Otherwise this call ends after the
		// flush with its input unread.
		if (resampler.k == 0) {
			float gain = 1.0F;
			if (factor < 1.0) {
				// Below factor 1 the output is scaled by the factor; e.g. 0.5 halves the
				// amplitude.
				gain = (float) (1.0F * factor);
			}
			int consumed = 0;
			do {
				// Fill the input window with as many samples as fit
				int toRead = resampler.e - resampler.h;
				final int inLeft = inRemaining - consumed;
				if (toRead >= inLeft) {
					toRead = inLeft;
				}
				inBuffer.get(resampler.f, resampler.h, toRead);
				consumed += toRead;
				// processable is the updated h minus twice i. Zero or less means too little input,
				// which ends the loop.
				final int processable = (resampler.h += toRead) - resampler.i * 2;
				if (processable <= 0) {
					break;
				}
				int produced;
				if (factor >= 1.0) {
					final float[] samples = resampler.f;
					final float[] output = resampler.j;
					double time = resampler.l;
					// Time advances by 1/factor input samples per output sample; e.g. factor 2
					// steps by 0.5, giving two outputs per input sample.
					final double step = 1.0 / factor;
					final double endTime = processable + time;
					produced = 0;
					for (; time < endTime; time += step) {
						final double phase = time - Math.floor(time);
						final int index = (int) time;
						output[produced] = (SincFilter.filterUp(impulse, impulseDeltas, wingLength, false, samples, index, phase, -1)
								+ SincFilter.filterUp(impulse, impulseDeltas, wingLength, false, samples, index + 1, 1.0 - phase, 1)) * gain;
						produced++;
					}
					resampler.l = time;
				} else {
					final float[] samples = resampler.f;
					final float[] output = resampler.j;
					double time = resampler.l;
					final double step = 1.0 / factor;
					// This branch runs only below 1, so min always picks factor times 4096; e.g.
					// factor 0.5 gives 2048.
					final double filterStep = Math.min(4096.0, factor * 4096.0);
					final double endTime = processable + time;
					produced = 0;
					while (time < endTime) {
						final double phase = time - Math.floor(time);
						final int index = (int) time;
						output[produced] = (SincFilter.filterUpDown(impulse, impulseDeltas, wingLength, false, samples, index, phase, -1, filterStep)
								+ SincFilter.filterUpDown(impulse, impulseDeltas, wingLength, false, samples, index + 1, 1.0 - phase, 1, filterStep)) * gain;
						time += step;
						produced++;
					}
					resampler.l = time;
				}
				// Move the time and input window forward past the processed samples
				final double remainder = resampler.l - processable;
				resampler.l = remainder;
				final int position = resampler.g += processable;
				final int offset = resampler.i;
				// The shift realigns l and g so that l's integer part equals i. E.g. with i at 10
				// and a remainder of 12.3, the shift is 2, l becomes 10.3 and g moves 2 further.
				final int shift = (int) remainder - offset;
				if (shift != 0) {
					resampler.l = remainder - shift;
					resampler.g = position + shift;
				}
				// Samples from g minus i onward are copied to the front of the window so the next
				// pass reads them again.
				final int keep = resampler.h - (resampler.g - offset);
				for (int n = 0; n < keep; n++) {
					resampler.f[n] = resampler.f[resampler.g - resampler.i + n];
				}
				resampler.h = keep;
				resampler.g = resampler.i;
				resampler.k = produced;
				if (produced != 0) {
					// New samples go out as far as space allows and the rest stay pending in j. A
					// nonzero k then ends the do-while.
					final int space = outRemaining - written;
					if (space > 0) {
						final int count = Math.min(space, produced);
						outBuffer.put(resampler.j, 0, count);
						written += count;
						final int pending = resampler.k - count;
						for (int n = 0; n < pending; n++) {
							resampler.j[n] = resampler.j[n + count];
						}
						resampler.k = pending;
					}
				}
			} while (resampler.k == 0);
		}
		new Resampler.Result(inBuffer.position(), outBuffer.position());
		// The event now carries buffer.length times factor samples. Returning true does not stop
		// the processing chain.
		audioEvent.setFloatBuffer(transposedBuffer);
		return true;
	}

	@Override
	public void processingFinished() {
	}

}
