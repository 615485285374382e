package unnamed;

/**
 * Stops a player playback after 3 seconds.
 *
 */
final class PlaybackStopper extends Thread
{
    /**
     * The owner of the thread.
     */
    final AudioPlayer owner;

    /**
     * Constructs the thread.
     *
     * @param audioPlayer player parent
     */
    PlaybackStopper(AudioPlayer audioPlayer)
    {
        owner = audioPlayer;
    }

    @Override
    public final void run()
    {
        try
        {
            // Blocks this thread for 3000 ms; the stop below runs only after that delay.
            Thread.sleep(3000);
            // Checks the shared static player, not owner, so any playback still running then is
            // stopped.
            if (AudioPlayer.player.isPlaying())
            {
                AudioPlayer.player.stop();
            }
        }
        catch (Exception e)
        {

        }
    }
}
