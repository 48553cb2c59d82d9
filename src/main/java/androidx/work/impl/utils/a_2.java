/*
 * Defers a cancellation call as a Runnable: the constructor used fixes kind, and run dispatches on
 * it to CancelWorkRunnable$forAll$1.a or CancelWorkRunnable$forId$1.a with the stored
 * WorkManagerImpl.
 */
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import java.util.UUID;

public final class a_2 implements Runnable
{
   public final int kind;
   /**
    * Holds a WorkDatabase when kind is 0 and a UUID when kind is 1; run casts by kind, so the pair
    * stays consistent because each constructor sets both.
    */
   public final Object argument;
   public final WorkManagerImpl workManager;

   public a_2( final WorkDatabase argument, final WorkManagerImpl workManager )
   {
      this.kind = 0;
      this.argument = argument;
      this.workManager = workManager;
   }

   @Override
   public final void run()
   {
      switch( this.kind )
      {
         case 0:
            CancelWorkRunnable$forAll$1.a( (WorkDatabase)this.argument, this.workManager );
            return;
         default:
            UUID id = (UUID)this.argument;
            CancelWorkRunnable$forId$1.a(this.workManager, id);
      }
   }

   public a_2( final WorkManagerImpl workManager, final UUID argument )
   {
      this.kind = 1;
      this.workManager = workManager;
      this.argument = argument;
   }
}
