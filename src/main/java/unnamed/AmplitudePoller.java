/*
 * Polls the recorder's peak amplitude and posts each level to its handler as a message's what code
 * until the recording flag clears.
 */
package unnamed;

import android.os.Message;
import android.os.SystemClock;

final class AmplitudePoller implements Runnable {
	final VoiceRecorder recorder;

	AmplitudePoller(VoiceRecorder recorder) {
		this.recorder = recorder;
	}

	public final void run() {
		try {
			// Report the amplitude scaled to 0..13 every 100 ms while recording
			while (recorder.isRecording) {
				Message message = new Message();
				// Integer division truncates, so a peak of 16384 gives 6.
				message.what = recorder.mediaRecorder.getMaxAmplitude() * 13 / 32767;
				recorder.handler.sendMessage(message);
				SystemClock.sleep(100L);
			}
		} catch (Exception e) {
			AppLogger.info("voice", e.toString());
		}

	}
}
