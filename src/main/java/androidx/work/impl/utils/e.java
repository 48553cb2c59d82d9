/*
 * Defers one of six calls behind a no-argument function: kind picks the call, and the four Object
 * slots carry its arguments in order, cast back inside invoke. Kinds 0 to 2 return whatever the
 * delegated method returns; the rest do their work and return UnitValue.INSTANCE. The board branch
 * removes collapsed tiles and tray item views from a GameView, then makes freed tiles clickable
 * again.
 */
package androidx.work.impl.utils;

import android.content.Context;

import androidx.work.ForegroundInfo;

import app.game.model.CellState;
import app.game.model.CollapseTilesChange;
import app.game.model.TrayStoneAnimationData;

import app.chest.TleInfo;

import com.jalralix.threetiles.content.data.TilePosition;
import com.jalralix.threetiles.game.view.fieldview.GameView;
import com.jalralix.threetiles.game.view.view.StoneDecorView;
import com.jalralix.threetiles.game.vm.GameViewModel;
import com.jalralix.threetiles.gandalf.CampaignEvent;
import com.jalralix.threetiles.inapps.RefillParams;
import com.jalralix.threetiles.inapps.BonusEventCategorized;
import com.jalralix.threetiles.inapps.BonusSource;
import com.jalralix.threetiles.inapps.model.ProductBonus;
import com.jalralix.threetiles.inapps.simple.SimpleInAppViewModel;
import com.jalralix.threetiles.inapps.triple.TripleProductViewModel;
import com.jalralix.threetiles.theme.Theme;
import com.jalralix.threetiles.tle.data.TleType;
import com.jalralix.threetiles.tle.map.view.TleMapDialogsKt;

import game.fieldview.FieldViewItem;
import game.fieldview.ExtraViewType;

import app.fn.NoArgFunction;

import lang.UnitValue;

import app.levelmap.GameMode2;

import app.levels.Level;

import tiles.TileCategoriesKt;

import app.tle.usecase.ConvertTleBoostersUseCase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class e implements NoArgFunction
{
   public final int kind;
   /**
    * The slots have no fixed type; each branch casts them, so a slot of the wrong type for the
    * chosen kind throws ClassCastException when invoke runs, not at construction.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public e( final int kind, final Object first, final Object second, final Object third, final Object fourth )
   {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke()
   {
      int kind = this.kind;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      switch( kind )
      {
         case 0:
            return WorkForegroundUpdater.a( (WorkForegroundUpdater)first, (UUID)second, (ForegroundInfo)third, (Context)fourth );
         // Kinds 1 and 2 call the same-named runNextChainEvent on two different view model types
         // with the same argument shapes.
         case 1:
            return SimpleInAppViewModel.runNextChainEvent( (SimpleInAppViewModel)first, (CampaignEvent)second, (Map)third, (LinkedHashMap)fourth );
         case 2:
            return TripleProductViewModel.runNextChainEvent( (TripleProductViewModel)first, (CampaignEvent)second, (Map)third, (LinkedHashMap)fourth );
         case 3:
            List removedItems = (List)first;
            List trayAnimations = (List)second;
            CollapseTilesChange change = (CollapseTilesChange)third;
            GameView gameView = (GameView)fourth;
            int index = GameView.defaultIndex;

            // Each removed item's view comes off the board and its position slot is set to null,
            // so the unlock pass below finds nothing at those positions and skips them.
            for( FieldViewItem item : (List<FieldViewItem>)removedItems )
            {
               gameView.removeView( item, true );
               gameView.fieldItems.set( item.getPosition(), null );
            }

            // Tray animation data only supply views to remove; the field map is left as it is.
            for( TrayStoneAnimationData animation : (List<TrayStoneAnimationData>)trayAnimations )
            {
               gameView.removeView( animation.getTrayItemView(), true );
            }

            List<TilePosition> toUnlock = change.getToUnlock();
            // A null unlock list means nothing to free, and the branch still returns
            // UnitValue.INSTANCE.
            if( toUnlock != null )
            {
               for( TilePosition position : toUnlock )
               {
                  FieldViewItem item = (FieldViewItem)gameView.fieldItems.get( position );
                  // Positions with no item, including ones cleared above, are skipped.
                  if( item != null )
                  {
                     item.getTileView().setState( CellState.Clickable );
                     gameView.refreshItem( item );
                     // Only stone tiles get their decor switched on, and only when a StoneDecor
                     // extra view is attached.
                     if( TileCategoriesKt.isStone( item.getTile() ) )
                     {
                        StoneDecorView decorView = (StoneDecorView)item.getExtraViews().get( ExtraViewType.StoneDecor );
                        if( decorView != null )
                        {
                           decorView.setDecorEnabled( true );
                        }
                     }
                  }
               }
            }

            return UnitValue.INSTANCE;
         case 4:
            GameViewModel viewModel = (GameViewModel)first;
            Theme theme = (Theme)second;
            TleInfo tleInfo = (TleInfo)third;
            Level level = (Level)fourth;
            // Opens the map in Victory mode for the TleInfo's type, with the id taken from the
            // Level slot.
            TleMapDialogsKt.openTleMap(viewModel.dialogManager, theme, GameMode2.Victory, tleInfo.getType(), false, level.getId());
            return UnitValue.INSTANCE;
         // Any kind other than 0 to 4 lands here: the bonus is granted with a TleConversation
         // source and the category of the given TleType.
         default:
            ConvertTleBoostersUseCase useCase = (ConvertTleBoostersUseCase)first;
            ProductBonus bonus = (ProductBonus)second;
            TleType tleType = (TleType)third;
            RefillParams params = (RefillParams)fourth;
            useCase.bonusController.grantBonus( bonus, new BonusEventCategorized( BonusSource.TleConversation, tleType.getCategory() ), params );
            return UnitValue.INSTANCE;
      }
   }
}
