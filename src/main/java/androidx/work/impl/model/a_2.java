/*
 * Exposes a RawWorkInfoDao_Impl as a one-argument function: invoke casts its argument to HashMap
 * and passes it, with the stored dao, to a static helper picked by kind.
 */
package androidx.work.impl.model;

import app.fn.UnaryFunction;

public final class a_2 implements UnaryFunction
{
   public final int kind;
   public final RawWorkInfoDao_Impl dao;

   public a_2( final RawWorkInfoDao_Impl dao, final int kind )
   {
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final Object invoke( final Object p )
   {
      // Only kind 0 reaches b; every other value, negatives included, goes to a.
      switch( kind )
      {
         case 0:
            return RawWorkInfoDao_Impl.b( dao, (java.util.HashMap)p );
         default:
            return RawWorkInfoDao_Impl.a( dao, (java.util.HashMap)p );
      }
   }
}
