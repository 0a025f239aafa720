/*
 * Callback contract that hands a finished task's results over as a Bundle.
 */
package info.bratavel;

import android.os.Bundle;

public interface AsyncTaskCompleteListener<T>
{
  public void onTaskComplete(Bundle result);
}
