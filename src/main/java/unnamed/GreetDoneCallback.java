package unnamed;

/**
 * Final callback in the greet chain; updates the coin display.
 */
final class GreetDoneCallback implements ResultCallback2 {
  final GreetResultCallback resultCallback;
  
  GreetDoneCallback(GreetResultCallback resultCallback) {
    this.resultCallback = resultCallback;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // Requires MeetFragment.instance to be set.
    MeetFragment.instance.updateCoins();
  }
}
