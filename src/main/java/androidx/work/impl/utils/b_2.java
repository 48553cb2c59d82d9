/*
 * Defers a name-based cancellation as a Runnable: run passes the stored database, name and
 * WorkManagerImpl to CancelWorkRunnable$forTag$1.a for kind 0, or to CancelWorkRunnable.a
 * otherwise.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

public final class b_2 implements Runnable
{
   /**
    * Set directly by the caller, so any non-zero value, negatives included, takes the
    * CancelWorkRunnable.a branch.
    */
   public final int kind;
   public final WorkDatabase database;
   public final String name;
   public final WorkManagerImpl workManager;

   public b_2( final WorkDatabase database, final String name, final WorkManagerImpl workManager, final int kind )
   {
      this.kind = kind;
      this.database = database;
      this.name = name;
      this.workManager = workManager;
   }

   @Override
   public final void run()
   {
      switch( this.kind )
      {
         case 0:
            String value = this.name;
            WorkManagerImpl manager = this.workManager;
            CancelWorkRunnable$forTag$1.a( this.database, value, manager );
            return;
         default:
            value = this.name;
            manager = this.workManager;
            CancelWorkRunnable.a( this.database, value, manager );
      }
   }
}
