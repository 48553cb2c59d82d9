/*
 * Packages one of two deferred calls as a Callable: the IdGenerator constructor sets kind 0, and
 * call returns IdGenerator.a(owner, first, second); the AddCellBlinkView constructor sets kind 1,
 * and call returns createRoundedBitmap(first, second, view).
 */
package androidx.work.impl.utils;

import com.jalralix.threetiles.view.AddCellBlinkView;

import java.util.concurrent.Callable;

public final class d implements Callable
{
   public final int kind;
   public final int first;
   public final int second;
   /**
    * Typed as Object because it holds either owner; call casts it by kind, which only the
    * constructors set, so the cast matches.
    */
   public final Object owner;

   public d( final IdGenerator owner, final int first, final int second )
   {
      this.kind = 0;
      this.owner = owner;
      this.first = first;
      this.second = second;
   }

   public d( final int first, final int second, final AddCellBlinkView owner )
   {
      this.kind = 1;
      this.first = first;
      this.second = second;
      this.owner = owner;
   }

   @Override
   public final Object call()
   {
      switch( this.kind )
      {
         case 0:
            return IdGenerator.a( (IdGenerator)this.owner, this.first, this.second );
         default:
            AddCellBlinkView view = (AddCellBlinkView)this.owner;
            return AddCellBlinkView.createRoundedBitmap( this.first, this.second, view );
      }
   }
}
