/*
 * Collects stateless static helpers (unchecked casts and instanceof checks for platform telephony
 * and exit-info objects, PathBuilder shortcuts, string concatenation passed to gb_2.a, and Pair
 * building) beside one instance type whose int kind picks the branch each implemented interface
 * method takes. The static helpers share no state and can be called in any order; those that take
 * a PathBuilder append to it in place, so successive calls extend the same node list. Instance
 * methods read only kind, fixed in the constructor.
 */
package androidx.work.impl.utils;

import android.app.ApplicationExitInfo;
import android.net.Uri;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellSignalStrengthNr;
import android.util.Pair;
import android.view.SurfaceView;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.my.target.gb_2;
import com.yandex.div.histogram.CpuUsageHistogramReporter;
import com.yandex.div.histogram.HistogramFilter;
import com.yandex.div.histogram.util.Cancelable;

import extractor.ExtractorFactoryDefaults;

import app.fn.UnaryFunction;

import io.bidmachine.Function;
import io.bidmachine.LabelData;
import io.bidmachine.PrivacySheetData;
import io.oblatec.internal.i.h;
import io.oblatec.internal.r.c0_2;
import io.oblatec.internal.r.w_2;

import preview.DebugPreviewProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class c implements Cancelable, HistogramFilter, Function, DebugPreviewProvider, io.oblatec.internal.i.l
{
   /**
    * Each interface method reads its own cases: report treats 2 specially, apply 4, and
    * createExtractors() 7 through 10; every other value takes that method's default branch.
    */
   public final int kind;

   public c( final int kind )
   {
      this.kind = kind;
   }

   /**
    * Each as- helper is an unchecked cast: null passes through as null, and an object of another
    * type throws ClassCastException.
    */
   public static ApplicationExitInfo asApplicationExitInfo( Object $this$asApplicationExitInfo )
   {
      return (ApplicationExitInfo)$this$asApplicationExitInfo;
   }

   public static CellIdentityNr asCellIdentityNr( Object $this$asCellIdentityNr )
   {
      return (CellIdentityNr)$this$asCellIdentityNr;
   }

   public static CellInfoTdscdma asCellInfoTdscdma( Object $this$asCellInfoTdscdma )
   {
      return (CellInfoTdscdma)$this$asCellInfoTdscdma;
   }

   public static CellSignalStrengthNr asCellSignalStrengthNr( Object $this$asCellSignalStrengthNr )
   {
      return (CellSignalStrengthNr)$this$asCellSignalStrengthNr;
   }

   public static PathBuilder moveTo( final float x, final float y )
   {
      PathBuilder builder = new PathBuilder();
      builder.moveTo(x, y);
      return builder;
   }

   /**
    * The relative line is measured from the moved-to point: x=2, y=3, dx=4, dy=0 draws from (2,3)
    * to (6,3).
    */
   public static PathBuilder moveAndLineToRelative( final float x, final float y, final float dx, final float dy )
   {
      PathBuilder builder = new PathBuilder();
      builder.moveTo( x, y );
      builder.lineToRelative( dx, dy );
      return builder;
   }

   /**
    * charAt's char is boxed before invoke receives it; an index outside 0 to length minus 1 throws
    * IndexOutOfBoundsException before the function runs.
    */
   public static Object mapCharAt( final CharSequence $this$mapCharAt, final int index, final UnaryFunction function )
   {
      return function.invoke( $this$mapCharAt.charAt( index ) );
   }

   /**
    * Both targets are absolute, and close joins back to the subpath start, so after a move to A
    * the shape is the triangle A, first, second. The returned list is the builder's whole node
    * list, including earlier steps.
    */
   public static List lineToTriangle( final PathBuilder $this$lineToTriangle, final float firstX, final float firstY, final float secondX, final float secondY )
   {
      $this$lineToTriangle.lineTo(firstX, firstY);
      $this$lineToTriangle.lineTo(secondX, secondY);
      $this$lineToTriangle.close();
      return $this$lineToTriangle.getNodes();
   }

   public static void lineAndVerticalClose( final PathBuilder $this$lineAndVerticalClose, final float x, final float y, final float dy )
   {
      $this$lineAndVerticalClose.lineTo(x, y);
      $this$lineAndVerticalClose.verticalLineToRelative(dy);
      $this$lineAndVerticalClose.close();
   }

   /**
    * Leaves the subpath open: after a move to (0,0), lineDx=5 and lineDy=5 end the pen at (5,5).
    */
   public static void moveHorizontalVertical( final PathBuilder $this$moveHorizontalVertical, final float moveX, final float moveY, final float lineDx, final float lineDy )
   {
      $this$moveHorizontalVertical.moveTo(moveX, moveY);
      $this$moveHorizontalVertical.horizontalLineToRelative(lineDx);
      $this$moveHorizontalVertical.verticalLineToRelative(lineDy);
   }

   public static void logConcatenated( final String prefix, final String suffix )
   {
      gb_2.a(prefix + suffix);
   }

   public static void addPair( final String first, final String second, final ArrayList list )
   {
      list.add(new Pair(first, second));
   }

   /**
    * The builder may already hold a prefix; the message is appended after it, and a null message
    * appends the text null.
    */
   public static void logError( final Throwable $this$logError, final StringBuilder $this$logError_u24lambda_u240 )
   {
      $this$logError_u24lambda_u240.append($this$logError.getMessage());
      gb_2.a($this$logError_u24lambda_u240.toString());
   }

   /**
    * instanceof is false for null, so these checks never throw, unlike the casting helpers.
    */
   public static boolean isCellInfoNr( Object $this$isCellInfoNr )
   {
      return $this$isCellInfoNr instanceof CellInfoNr;
   }

   public static PathBuilder moveToLine( final float x, final float y, final float lineX, final float lineY )
   {
      PathBuilder builder = new PathBuilder();
      builder.moveTo( x, y );
      builder.lineTo( lineX, lineY );
      return builder;
   }

   public static List lineToRelativeClose( final PathBuilder $this$lineToRelativeClose, final float firstDx, final float firstDy, final float secondDx, final float secondDy )
   {
      $this$lineToRelativeClose.lineToRelative(firstDx, firstDy);
      $this$lineToRelativeClose.lineToRelative(secondDx, secondDy);
      $this$lineToRelativeClose.close();
      return $this$lineToRelativeClose.getNodes();
   }

   public static boolean isCellInfoTdscdma( Object $this$isCellInfoTdscdma )
   {
      return $this$isCellInfoTdscdma instanceof CellInfoTdscdma;
   }

   /**
    * The first pair is the control point and the second the end point, both relative to the
    * current point; the other control point is the reflection of the previous curve's.
    */
   public static List reflectiveCurveClose( final PathBuilder $this$reflectiveCurveClose, final float x1, final float y1, final float x2, final float y2 )
   {
      $this$reflectiveCurveClose.reflectiveCurveToRelative(x1, y1, x2, y2);
      $this$reflectiveCurveClose.close();
      return $this$reflectiveCurveClose.getNodes();
   }

   @Override
   public Object apply( final Object value )
   {
      // Kind 4 casts to LabelData, every other kind to PrivacySheetData; the value is returned
      // unchanged, and one of the wrong type throws ClassCastException.
      switch( this.kind )
      {
         case 4:
            return (LabelData)value;
         default:
            return (PrivacySheetData)value;
      }
   }

   @Override
   public void cancel()
   {
      CpuUsageHistogramReporter.NoOp.a();
   }

   @Override
   public h[] createExtractors()
   {
      // Kinds 7 to 10 each have their own factory; all other kinds use w_2.a.
      switch( this.kind )
      {
         case 7:
            return io.oblatec.internal.r.a_2.a();
         case 8:
            return io.oblatec.internal.r.c.a();
         case 9:
            return c0_2.b();
         case 10:
            return io.oblatec.internal.r.e.a();
         default:
            return w_2.a();
      }
   }

   @Override
   public SurfaceView getDebugPreviewSurfaceView( final int width, final int height )
   {
      // Returns null whatever the width and height.
      return null;
   }

   @Override
   public boolean report( final String name )
   {
      switch( this.kind )
      {
         case 2:
            return HistogramFilter.Companion.a( name );
         default:
            return HistogramFilter.Companion.b( name );
      }
   }

   @Override
   public h[] createExtractors( final Uri uri, final Map headers )
   {
      // Delegates to ExtractorFactoryDefaults.createExtractors, passing this instance with the uri
      // and headers.
      int kind = this.kind;
      return ExtractorFactoryDefaults.createExtractors( this, uri, headers );
   }
}
