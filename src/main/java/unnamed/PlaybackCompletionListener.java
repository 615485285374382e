/*
 * Cleans up a VoicePlayer when its clip finishes.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

//播放结束
final class PlaybackCompletionListener implements OnCompletionListener
{
	final VoicePlayer player;
	
	PlaybackCompletionListener(VoicePlayer player)
	{
		this.player = player;
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		// The player is released and nulled first, so stop(), which only stops and releases a
		// non-null player, skips it. stop still resets the icon and the playing flag.
		player.mediaPlayer.release();
		player.mediaPlayer = null;
		player.stop();
	}
}
