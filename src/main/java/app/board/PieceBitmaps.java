/*
 * Builds shared paint shaders for the pieces and draws bitmaps from them. loadTextures must run
 * first: it decodes the piece texture into a repeating background shader, makes one tinted copy
 * per pieceColors entry, and loads a second texture shader. createButtonBitmap and
 * createBannerBitmap then paint embossed rounded squares with these static shaders. The banner
 * call also shifts each piece shader's local matrix, and that shift persists for any later use.
 */
package app.board;

import static android.graphics.Paint.ANTI_ALIAS_FLAG;
import static android.graphics.Shader.TileMode.REPEAT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.zallenia.pentamino7.R;

import java.util.Random;

import app.util.AppUtils;

public class PieceBitmaps
{
    /*******************************************************************
     * PIECE COLORS, TEXTURES, AND BUTTONS
     */

    public static final int[] pieceColors =
            {
                    0x00F00000,
                    0x00F08000,
                    0x00F0F000,
                    0x0080F000,
                    0x0000F000,
                    0x0000F080,
                    0x0000F0F0,
                    0x0040A0F0,
                    0x004040F0,
                    0x00A040F0,
                    0x00F000F0,
                    0x00F00080,
            };

    /**
     * Index-aligned with pieceColors; entries stay null until loadTextures fills them, and
     * createBannerBitmap would throw on a null entry.
     */
    public static BitmapShader[] pieceShaders = new BitmapShader[pieceColors.length];

    public static BitmapShader backgroundShader;

    public static BitmapShader textureShader;


    public static Bitmap createButtonBitmap(int height)
    {
        // Three square cells side by side, each height pixels wide, filled with the background,
        // the second texture, then piece shader 4. The corner radius uses integer division, so a
        // height of 64 gives 4 px and any height below 16 gives 0.
        Bitmap buttonBitmap = Bitmap.createBitmap(height * 3, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(buttonBitmap);
        Paint currentPaint = new Paint(ANTI_ALIAS_FLAG);

        currentPaint.setMaskFilter(new EmbossMaskFilter(new float[] { +1,+1,+1 }, 0.5f, 4, height * 0.025f));
        currentPaint.setShader(backgroundShader);
        canvas.drawRoundRect(new RectF(0, 0, height, height), height / 16, height / 16, currentPaint);

        currentPaint.setShader(textureShader);
        canvas.drawRoundRect(new RectF(height, 0, height * 2, height), height / 16, height / 16, currentPaint);

        currentPaint.setShader(pieceShaders[4]);
        canvas.drawRoundRect(new RectF(height * 2, 0, height * 3, height), height / 16, height / 16, currentPaint);

        return buttonBitmap;
    }


    public static void loadTextures(Context context)
    {
        // base piece texture
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.piece);

        // background
        backgroundShader = new BitmapShader(sourceBitmap, REPEAT, REPEAT);

        // piece tiles
        for (int i = 0; i < pieceColors.length; ++i)
        {
            Bitmap overlay = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(overlay);

            // Adding 0xFF000000 gives the color an opaque alpha. Each channel becomes a factor
            // from 0 to 1, so a channel of 0xF0 gives 240 / 255, about 0.94, and a zero channel
            // gives 0.
            float colorR = Color.red(0xFF000000 + pieceColors[i]) / 255f;
            float colorG = Color.green(0xFF000000 + pieceColors[i]) / 255f;
            float colorB = Color.blue(0xFF000000 + pieceColors[i]) / 255f;

            Paint tintedPaint = new Paint(ANTI_ALIAS_FLAG);
            // Scales the texture's red, green and blue by those factors and leaves alpha
            // unchanged, so the texture's shading stays visible under the tint.
            ColorMatrix colorMatrix = new ColorMatrix(
                    new float[]
                            {
                                    colorR, 0, 0, 0, 0,
                                    0, colorG, 0, 0, 0,
                                    0, 0, colorB, 0, 0,
                                    0, 0, 0, 1, 0
                            });

            tintedPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            canvas.drawBitmap(sourceBitmap, 0, 0, tintedPaint);

            pieceShaders[i] = new BitmapShader(overlay, REPEAT, REPEAT);
        }

        // load texture
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.texture);
        textureShader = new BitmapShader(sourceBitmap, REPEAT, REPEAT);
    }


    public static Bitmap createBannerBitmap(int pieceSize)
    {
        // One cell per color plus a leading background cell; with the 12 colors shown and a
        // pieceSize of 60, the banner is 780 by 60.
        int bannerSize = pieceSize * (pieceColors.length + 1);

        Bitmap bannerBitmap = Bitmap.createBitmap(bannerSize,
                pieceSize,
                Bitmap.Config.ARGB_8888);

        Canvas bannerCanvas = new Canvas(bannerBitmap);

        Paint currentPaint = new Paint(ANTI_ALIAS_FLAG);
        // Heavy emboss for the piece squares, light emboss for the background cell, and an
        // inverted light direction for the optional circles.
        EmbossMaskFilter embossHeavyMaskFilter = new EmbossMaskFilter(new float[]{+1, +1, +1}, 0.5f, 4, pieceSize * 0.025f);
        EmbossMaskFilter embossLightMaskFilter = new EmbossMaskFilter(new float[]{+1, +1, +1}, 0.5f, 4, pieceSize * 0.005f);
        EmbossMaskFilter embossInvertedMaskFilter = new EmbossMaskFilter(new float[]{-1, -1, +1}, 0.5f, 4, pieceSize * 0.015f);

        Matrix shaderRotationMatrix = new Matrix();
        Random rand = new Random();

        // Seeding from the clock gives a different texture placement on each call.
        rand.setSeed(System.currentTimeMillis());
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(pieceSize * 2 / 3);
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);

        Rect textBounds = new Rect();

        currentPaint.getTextBounds("0", 0, 1, textBounds);

        for (int i = 0; i < pieceColors.length; ++i)
        {
            currentPaint.setMaskFilter(embossHeavyMaskFilter);
            // The same matrix is reused, so the offsets add up: piece i is shifted by the sum of
            // the first i+1 random pairs, each value 0 to 255 pixels.
            shaderRotationMatrix.postTranslate(rand.nextInt(256), rand.nextInt(256));
            pieceShaders[i].setLocalMatrix(shaderRotationMatrix);

            currentPaint.setShader(pieceShaders[i]);
            // Piece i goes in cell i+1, which leaves cell 0 for the background drawn after the
            // loop.
            bannerCanvas.drawRoundRect(new RectF(pieceSize * (i + 1), 0, pieceSize * (i + 2), pieceSize), pieceSize / 16, pieceSize / 16, currentPaint);

            // circlesEnabled is read on each call, so toggling it affects only banners built
            // afterwards.
            if (AppUtils.circlesEnabled)
            {
                currentPaint.setMaskFilter(embossInvertedMaskFilter);
                bannerCanvas.drawCircle(pieceSize * (i + 1) + pieceSize / 2, pieceSize / 2, pieceSize * 0.4f, currentPaint);
            }
        }

        currentPaint.setMaskFilter(embossLightMaskFilter);
        currentPaint.setShader(backgroundShader);
        bannerCanvas.drawRect(new RectF(0, 0, pieceSize, pieceSize), currentPaint);

        return bannerBitmap;
    }
}
