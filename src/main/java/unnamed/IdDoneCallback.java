package unnamed;

/**
 * Final callback in the id-sync chain; updates the coin display.
 */
final class IdDoneCallback implements ResultCallback2 {
  final IdSyncCallback syncCallback;
  
  IdDoneCallback(IdSyncCallback syncCallback) {
    this.syncCallback = syncCallback;
  }
  
  @Override
  public final void onResult(Object result)
  {
   // Requires MeetFragment.instance to be set.
   MeetFragment.instance.updateCoins();
  }
}
