package info.bratavel;

import android.os.Bundle;

/**
 * Callback fired when background work ends; the result is delivered as a Bundle.
 */
public abstract interface AsyncTaskCompleteListener<T>
{
  public abstract void onTaskComplete(Bundle paramBundle);
}
