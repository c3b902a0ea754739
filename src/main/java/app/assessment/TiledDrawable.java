/*
 * Drawable that fills the whole canvas by repeating a bitmap through a BitmapShader. The
 * constructor turns any Drawable into that bitmap first, and alpha and colour filter changes are
 * applied to the shared Paint.
 */
package app.assessment;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class TiledDrawable extends Drawable {
    public final Paint paint;

    public TiledDrawable(Drawable drawable, Shader.TileMode tileMode) {
        this.paint = new Paint();
        Bitmap createBitmap;
        // A BitmapDrawable's bitmap is reused directly. Any other drawable is rendered into a new
        // ARGB_8888 bitmap at its intrinsic size, which must be positive or createBitmap throws
        // IllegalArgumentException.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            createBitmap = bitmap;
        } else {
            createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // The bounds must be set before draw so the drawable fills the bitmap; this also
            // changes the bounds of the drawable passed in.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(new Canvas(createBitmap));
        }
        paint.setShader(new BitmapShader(createBitmap, tileMode, tileMode));
    }

    public void draw(Canvas canvas) {
        // drawPaint fills the canvas clip rather than this drawable's bounds.
        canvas.drawPaint(this.paint);
    }

    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter filter) {
        this.paint.setColorFilter(filter);
    }

    public int getOpacity() {
        // Always reports translucent, whatever the bitmap holds.
        return PixelFormat.TRANSLUCENT;
    }
}
