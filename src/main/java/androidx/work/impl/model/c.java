/*
 * Exposes a WorkSpecDao_Impl as a one-argument function: invoke casts its argument to HashMap and
 * hands it, with the stored dao, to a static helper chosen by kind.
 */
package androidx.work.impl.model;

import app.fn.UnaryFunction;

public final class c implements UnaryFunction
{
   public final int kind;
   public final WorkSpecDao_Impl dao;

   public c( final WorkSpecDao_Impl dao, final int kind )
   {
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final Object invoke( final Object p )
   {
      // Kind 0 calls b; any other value calls a.
      switch( kind )
      {
         case 0:
            return WorkSpecDao_Impl.b( dao, (java.util.HashMap)p );
         default:
            return WorkSpecDao_Impl.a( dao, (java.util.HashMap)p );
      }
   }
}
