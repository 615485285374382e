/*
 * Plays a chat voice message when its bubble is clicked and animates the bubble icon while it
 * plays. The static fields isPlaying, current and currentMessage track the one playing clip across
 * all instances. A click therefore stops whatever is playing, and a second click on the same
 * message works as a toggle. play sends audio to the speaker or the earpiece according to the chat
 * settings, and the first play of a received message marks it read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.VoiceMessageBody;
import com.pridatra.together.R;

import java.io.File;

public final class VoicePlayer implements OnClickListener
{
	private Context context;
	Activity activity;
	/**
	 * Shared by all instances: play sets the playing state, the playing instance and its message
	 * together, and onClick reads them.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayer current = null;
	static EMMessage currentMessage = null;
	ImageView iconView;
	ImageView unreadView;
	EMMessage message;
	VoiceMessageBody body;
	
	
	private String chatId;
	private ChatType chatType;
	
	private AnimationDrawable animation = null;

	MediaPlayer mediaPlayer = null;
	
	public VoicePlayer(EMMessage message,
			ImageView iconView, ImageView unreadView, Context context,
			Activity activity, String chatId)
	{
		this.message = message;
		body = (VoiceMessageBody)message.getBody();
		this.unreadView = unreadView;
		this.context = context;
		this.iconView = iconView;
		this.activity = activity;
		this.chatId = chatId;
		chatType = message.getChatType();
	}
	
	/**
	 * This needs animation to be set, which play does once playback starts. The icon goes back to
	 * the still image for the message's direction.
	 */
	public final void stop()
	{
		animation.stop();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			iconView
					.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			iconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		
		// Skipped when the completion listener has already released and nulled the player.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		
		isPlaying = false;
	}
	
	private void play(String file)
	{
        // A missing file plays nothing and leaves the shared playing state unchanged.
        if (new File(file).exists())
        {
        	AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        	mediaPlayer = new MediaPlayer();
        	// Speaker setting: normal mode with speakerphone on, using the ring stream. Otherwise
        	// in-call mode on the voice-call stream, so sound comes from the earpiece.
        	if (ChatManager.getInstance().getSettings().useSpeaker) {
        		audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        	} else {
        		audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        	}
            
            try {
                mediaPlayer.setDataSource(file);
                // prepare runs synchronously on the local file, so start can follow directly.
                mediaPlayer.prepare();
                mediaPlayer
                        .setOnCompletionListener(new PlaybackCompletionListener(this));
                
                // These are set before start so that a click during playback finds this instance
                // as the one to stop.
                isPlaying = true;
                current = this;
                currentMessage = message;
                mediaPlayer.start();
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    iconView.setImageResource(R.anim.voice_from_icon);
                } else {
                    iconView.setImageResource(R.anim.voice_to_icon);
                }
                // The animated drawable set just above is read back so it can be started.
                animation = (AnimationDrawable)iconView.getDrawable();
                animation.start();
                
                // 收到的语音首次播放时标记为已读
                try {
                    // Only received messages that are not yet acked get here, so this runs on the
                    // first successful play only.
                    if (!message.isAcked && message.direct == EMMessage.Direct.RECEIVE) {
                    	message.isAcked = true;
                    	
                    	if (unreadView != null) {
	                        if (unreadView.getVisibility() == View.VISIBLE) {
	                            unreadView.setVisibility(View.INVISIBLE);
	                            DbManager.getInstance().clearUser(
	                            		message.getMsgId());
	                        }
                    	}
                        
                        // For group chats only the local flag and the unread dot change;
                        // one-to-one messages also get markRead with the sender and message id.
                        if (chatType != ChatType.GroupChat) {
                            ChatManager
									.getInstance().markRead(message.getFrom(), message.getMsgId());
                        }
                    }
                } catch (Exception e) {
                	// Undoing the flag lets the next play try to mark the message read again.
                	message.isAcked = false;
                }

            } catch (Exception e) {
                // If setup or start fails, the player is freed and the playing flag is cleared.
                mediaPlayer.release();
                isPlaying = false;
            }
        } 
	}
	
	@Override
	public final void onClick(View v) {
		
		// 停止正在播放的
    	if (isPlaying) {
    		current.stop();
    		
    		// The same message by hashCode means this click stopped its own clip, so it works as a
    		// stop and does not restart playback.
    		if (currentMessage != null &&
    			currentMessage.hashCode() == message.hashCode()) {
    			currentMessage = null;
    			return;
    		}
    	}
    	// Sent messages go straight to play, which checks that the file exists. A received message
    	// must also be a regular file, so a missing received file does nothing.
    	if (message.direct == EMMessage.Direct.SEND)
        {
            play(body.getLocalUrl());
        }
        else
        {
            File file = new File(body.getLocalUrl());
            if (file.exists() && file.isFile()) {
                play(body.getLocalUrl());
            }
        }
	}
	
}
