/*
 * Static helpers and process-wide state for an Android game: ad setup and banners, sound and
 * music, settings flags, button bitmaps, hashing, word splitting, argument and state checks,
 * bundle comparison and stream reading. setupAds sets isRussian, which showBannerAds reads later
 * to choose the banner network, so setupAds should run first. loadSettings fills the four option
 * flags and loadSounds creates the sound pool and music player, both of which playSound,
 * pauseMusic and resumeMusic use. The button builders draw normal and pressed bitmaps and wrap
 * them in a StateListDrawable. The check helpers throw standard exceptions whose messages are
 * built by lenientFormat only when a check fails.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.gms.ads.AdView;
import com.zallenia.pentamino7.R;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

import app.board.AdInitializer;
import app.board.BoardState;
import app.board.BoardView;
import app.board.EmptyCallback;
import app.board.PieceBitmaps;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

/**
 * All members are static, so the fields hold one shared copy for the whole process.
 */
public final class AppUtils {
  /**
   * Stays null until loadGameFont runs, and setLabelButtonImage reads it when setting the label
   * typeface.
   */
  public static Typeface gameFont;

  /** Whether the sounds are enabled. */
  public static boolean soundEnabled;
  /** Whether the music is enabled. */
  public static boolean musicEnabled;
  /** Whether the field's border should be shown. */
  public static boolean fieldBorderEnabled;
  /** Whether the circles option is enabled. */
  public static boolean circlesEnabled;

  /**
   * Created by loadSounds; playSound uses it without a null check, so loadSounds must run before
   * any sound is played.
   */
  public static SoundPool soundPool;
  /**
   * Sample ids returned by SoundPool.load, which callers pass back to playSound.
   */
  public static int dropTileSoundId;
  public static int pressButtonSoundId;
  /**
   * Loops once created; pauseMusic and resumeMusic check for null because they can run before
   * loadSounds.
   */
  public static MediaPlayer musicPlayer;

  /** Indicates whether the device's locale is Russian. */
  public static boolean isRussian;

  // Sets up the application ads according to the device's locale.
  public static void setupAds(Context context) {
    // On API 24 and later the first entry of the user's locale list is used, and older systems
    // fall back to the single default locale.
    Locale locale = Build.VERSION.SDK_INT >= 24 ?
        LocaleList.getDefault().get(0) : Locale.getDefault();
    // The same flag later decides in showBannerAds which banner view is shown and loaded.
    isRussian = locale.getLanguage().equalsIgnoreCase("ru");
    try {
      if (isRussian) {
        MobileAds.setUserConsent(true);
        // The Yandex SDK is initialized after user consent is set, and AdInitializer receives its
        // completion callback.
        MobileAds.initialize(context, new AdInitializer(context));
      } else {
        // Initialize the Google Mobile Ads SDK.
        com.google.android.gms.ads.MobileAds.initialize(context, new EmptyCallback());
        // The interstitial load is requested right after the Google SDK initialize call, without
        // waiting for its callback.
        AdManager.loadAdmobInterstitial(context);
      }
    } catch (RuntimeException ex) {
      // Any runtime exception from either SDK's setup ends the process with status 1 instead of
      // propagating.
      System.exit(1);
    }
  }

  /**
   * Compares the main looper with the caller's looper; a thread without a looper has null here, so
   * it fails this check too.
   */
  public static void ensureOnMainThread(String message) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new IllegalStateException(message);
    }
  }

  /**
   * Mirror of ensureOnMainThread: only the thread that owns the main looper is rejected.
   */
  public static void ensureNotOnMainThread(String message) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      throw new IllegalStateException(message);
    }
  }

  /**
   * Computes a 32-bit MurmurHash3-style hash of the string's bytes with seed 0: each whole 4-byte
   * block is read little-endian, mixed and folded into h1, the 1 to 3 tail bytes are mixed without
   * the rotate-and-add step, then the length and a final avalanche are applied. The empty string
   * returns 0, because every step keeps h1 at zero.
   */
  public static int murmurHash32(String data) {
    byte[] key;

    try {
      // Hashes the UTF-8 bytes, so any non-ASCII character contributes two to four bytes; the
      // platform default charset is only a fallback.
      key = data.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      key = data.getBytes();
    }

    int c1 = 0xcc9e2d51;
    int c2 = 0x1b873593;

    int h1 = 0;
    // The default seed.
    int seed = 0;

    // Length rounded down to a multiple of 4, so 7 bytes give 4: one block is read from bytes 0 to
    // 3 and bytes 4 to 6 form the tail. The seed is 0, so adding it changes nothing.
    int roundedEnd = (key.length & 0xfffffffc) + seed;

    // Read 4 bytes from the data at a time.
    for (int i = seed; i < roundedEnd; i += 4) {
      int k1 = key[i] & 0xff;
      k1 |= (key[i + 1] & 0xff) << 8;
      k1 |= (key[i + 2] & 0xff) << 16;
      // The top byte is not masked because its sign-extension bits are shifted past bit 31 and
      // dropped.
      k1 |= key[i + 3] << 24;
      k1 *= c1;
      // Rotates k1 left by 15 bits; the unsigned shift keeps the wrapped bits free of sign
      // extension.
      k1 = (k1 << 15) | (k1 >>> 17);
      k1 *= c2;
      h1 ^= k1;
      h1 = (h1 << 13) | (h1 >>> 19);
      h1 = (h1 * 5) + 0xe6546b64;
    }

    // Process any remaining bytes that weren't a multiple of 4.
    int k1 = 0;
    // Cases fall through on purpose, so a 3-byte tail ORs in all three bytes before the single mix
    // in case 1; a length that is a multiple of 4 skips the tail.
    switch (key.length & 0x03) {
      case 3:
        k1 = (key[roundedEnd + 2] & 0xff) << 16;
      case 2:
        k1 |= (key[roundedEnd + 1] & 0xff) << 8;
      case 1:
        k1 |= key[roundedEnd] & 0xff;
        k1 *= c1;
        k1 = (k1 << 15) | (k1 >>> 17);
        k1 *= c2;
        h1 ^= k1;
    }

    // Finalize the hash.
    h1 ^= key.length;
    // Final avalanche: alternating xor-shifts and multiplications spread every input bit across
    // the whole result.
    h1 ^= h1 >>> 16;
    h1 *= 0x85ebca6b;
    h1 ^= h1 >>> 13;
    h1 *= 0xc2b2ae35;
    h1 ^= h1 >>> 16;
    return h1;
  }

  /**
   * Exactly one of the two views is made visible and loaded; isRussian is false until setupAds
   * runs, so the AdMob banner is the default.
   */
  public static void showBannerAds(AdView admobView, BannerAdView yandexView) {
    if (isRussian) {
      admobView.setVisibility(View.GONE);
      yandexView.setVisibility(View.VISIBLE);
      // The Yandex ad unit id is read from string resources through the view's own context.
      yandexView.setAdUnitId(yandexView.getContext().getString(R.string.yandex_banner_id));
      yandexView.setAdSize(AdSize.BANNER_728x90);
      // Build the request parameters and load the banner ad.
      AdRequest adRequest = new AdRequest.Builder().build();
      yandexView.loadAd(adRequest);
    } else {
      admobView.setVisibility(View.VISIBLE);
      yandexView.setVisibility(View.GONE);
      com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
      admobView.loadAd(adRequest);
    }
  }

  /**
   * Both views are found by id in the activity's layout, so that layout must contain an AdView and
   * a BannerAdView with these ids or the casts fail.
   */
  public static void showBannerAds(Activity activity) {
    showBannerAds((AdView) activity.findViewById(R.id.admob_view),
        (BannerAdView) activity.findViewById(R.id.yandex_view));
  }

  // Updates the button to have a text image drawn with the texture shader.
  public static void setTextButtonImage(Activity activity, Bitmap srcBitmap, ImageButton button, String text) {
    // Left-pads the text so it sits centered in 10 cells: "PLAY" has 4 letters, giving (10 - 4) /
    // 2 = 3 spaces and letters in cells 3 to 6. Text of 10 or more letters gets no padding, and
    // letters past the tenth cell are never drawn.
    int subsCount = Math.max((10 - text.length()) / 2, 0);
    StringBuilder textBuilder = new StringBuilder();
    for (int i = 0; i < subsCount; i++) {
      textBuilder.append(' ');
    }
    text = textBuilder.append(text).toString();
    Resources resources = activity.getResources();
    // The source bitmap is read as a strip of square cells of its height: cell 0 is the normal
    // background and cell 1 the pressed one.
    int side = srcBitmap.getHeight();
    Bitmap normalBitmap = Bitmap.createBitmap(10 * side, side, Bitmap.Config.ARGB_8888);
    Bitmap pressedBitmap = Bitmap.createBitmap(10 * side, side, Bitmap.Config.ARGB_8888);
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Glyph size is two thirds of a cell with integer division, so a 90-pixel cell gives 60.
    textPaint.setTextSize(side * 2 / 3);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    Rect textBounds = new Rect();
    // The height of "0" is measured before the filters are set and is used to center the baseline:
    // side / 2 + height / 2.
    textPaint.getTextBounds("0", 0, 1, textBounds);
    // The emboss and the shared piece texture shader both apply to every letter drawn with this
    // paint, so PieceBitmaps.textureShader must be set up before this call.
    textPaint.setMaskFilter(new EmbossMaskFilter(new float[]{-1, -1, 1}, 0.5F, 4,
        side * 0.015f));
    textPaint.setShader(PieceBitmaps.textureShader);
    Canvas g = new Canvas();
    // Each pass paints one cell's background on both bitmaps, then its letter if any, switching
    // the canvas target between them.
    for (int i = 0; i < 10; i++) {
      g.setBitmap(normalBitmap);
      g.drawBitmap(srcBitmap, new Rect(0, 0, side, side), new Rect(i * side, 0, (i + 1) * side, side),
          null);
      g.setBitmap(pressedBitmap);
      g.drawBitmap(srcBitmap, new Rect(side, 0, 2 * side, side), new Rect(i * side, 0, (i + 1) * side,
          side), null);

      // Cells past the padded text keep only their background.
      if (i < text.length()) {
        // Each character is upper-cased on its own and drawn centered in its cell.
        String subString = text.substring(i, i + 1).toUpperCase();
        g.setBitmap(normalBitmap);
        drawTextCompat(g, subString, i * side + side / 2,
            side / 2 + textBounds.height() / 2, textPaint);
        g.setBitmap(pressedBitmap);
        drawTextCompat(g, subString, i * side + side / 2,
            side / 2 + textBounds.height() / 2, textPaint);
      }
    }
    StateListDrawable image = new StateListDrawable();
    // Pressed and disabled states share the pressed bitmap; the empty state set is added last
    // because a StateListDrawable uses the first entry that matches.
    image.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(resources, pressedBitmap));
    image.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(resources, pressedBitmap));
    image.addState(new int[]{}, new BitmapDrawable(resources, normalBitmap));
    button.setImageDrawable(image);
  }

  /**
   * Builds a (tiled.x + 2) by (tiled.y + 2) cell image, giving a one-cell margin around the grid:
   * the whole area is filled with source cell 1, then BoardView.drawGridScaled draws over it,
   * receiving 2 when pressed is true and 0 otherwise.
   */
  public static void setTiledButtonImage(Context context, ImageButton button, Bitmap srcBitmap,
                                         int[] scaledIndexes, Point tiled, boolean pressed) {
    int side = srcBitmap.getHeight();
    Bitmap normalBitmap = Bitmap.createBitmap(side * (tiled.x + 2), side * (tiled.y + 2),
        Bitmap.Config.ARGB_4444);
    Canvas g = new Canvas(normalBitmap);
    for (int i = 0; i < tiled.y + 2; i++) {
      for (int j = 0; j < tiled.x + 2; j++) {
        g.drawBitmap(srcBitmap, new Rect(side, 0, 2 * side, side),
            new Rect(j * side, i * side, (j + 1) * side, (i + 1) * side), null);
      }
    }
    BoardView.drawGridScaled(g, srcBitmap, scaledIndexes, tiled.x, tiled.y, side, side,
        pressed ? 2 : 0);
    Bitmap pressedBitmap = Bitmap.createBitmap(side * (tiled.x + 2), side * (tiled.y + 2),
        Bitmap.Config.ARGB_4444);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The lighting filter multiplies each color channel by 0xA0 / 0xFF, about 63 percent, so the
    // pressed copy is a darker version of the finished normal image.
    paint.setColorFilter(new LightingColorFilter(0xFFA0A0A0, 0));
    g.setBitmap(pressedBitmap);
    g.drawBitmap(normalBitmap, 0, 0, paint);
    // The normal image must be complete before it is copied, because the pressed bitmap is drawn
    // from it.
    setButtonImage(context.getResources(), button, normalBitmap, pressedBitmap);
  }

  /**
   * Builds one-cell bitmaps from the BoardState tile strip: the pressed image uses strip cell 13
   * with dark gray text, the normal image uses cell backgroundTile with white text, both with the
   * baseline at five sixths of the cell height.
   */
  public static void setLabelButtonImage(Context context, ImageButton button, String label,
                                         int backgroundTile) {
    Resources resources = context.getResources();
    Bitmap normalBitmap = Bitmap.createBitmap(BoardState.cellSize, BoardState.cellSize,
        Bitmap.Config.ARGB_8888);
    Bitmap pressedBitmap = Bitmap.createBitmap(BoardState.cellSize, BoardState.cellSize,
        Bitmap.Config.ARGB_8888);
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(Color.DKGRAY);
    textPaint.setTextSize(BoardState.cellSize);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTypeface(AppUtils.gameFont);
    // The pressed bitmap is drawn first because textPaint's color changes to white before the
    // normal text is drawn.
    Canvas g = new Canvas(pressedBitmap);
    g.drawBitmap(BoardState.tileBitmap, new Rect(13 * BoardState.cellSize, 0, 14 * BoardState.cellSize,
        BoardState.cellSize), new Rect(0, 0, BoardState.cellSize, BoardState.cellSize), null);
    g.drawText(label, BoardState.cellSize / 2, BoardState.cellSize * 5 / 6, textPaint);
    g.setBitmap(normalBitmap);
    g.drawBitmap(BoardState.tileBitmap, new Rect(backgroundTile * BoardState.cellSize, 0, (backgroundTile + 1) * BoardState.cellSize,
        BoardState.cellSize), new Rect(0, 0, BoardState.cellSize, BoardState.cellSize), null);
    textPaint.setColor(Color.WHITE);
    g.drawText(label, BoardState.cellSize / 2, BoardState.cellSize * 5 / 6, textPaint);
    StateListDrawable image = new StateListDrawable();
    image.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(resources, pressedBitmap));
    image.addState(new int[]{}, new BitmapDrawable(resources, normalBitmap));
    button.setImageDrawable(image);
  }

  /**
   * Same state mapping as setTextButtonImage; one pressed drawable instance serves both the
   * pressed and disabled entries.
   */
  public static void setButtonImage(Resources resources, ImageButton button, Bitmap normal,
                                    Bitmap pressed) {
    StateListDrawable image = new StateListDrawable();
    BitmapDrawable pressedDrawable = new BitmapDrawable(resources, pressed);
    image.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
    image.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
    image.addState(new int[]{}, new BitmapDrawable(resources, normal));
    button.setImageDrawable(image);
  }

  public static void loadGameFont(Context context) {
    // The font is loaded from the app's assets each time this is called and replaces the shared
    // typeface.
    gameFont = Typeface.createFromAsset(context.getAssets(), "fonts/software_kit_7.ttf");
  }

  public static void loadSounds(Context context) {
    // Up to 8 sounds can play at once on the music stream, and both samples are loaded with
    // priority 1.
    soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    dropTileSoundId = soundPool.load(context, R.raw.drop_tile, 1);
    pressButtonSoundId = soundPool.load(context, R.raw.press_button, 1);
    // Create a looping music player.
    musicPlayer = MediaPlayer.create(context, R.raw.music);
    musicPlayer.setLooping(true);
  }

  // Plays the sound with the specified identifier.
  public static void playSound(int soundId) {
    // Play only when the sounds are enabled.
    if (AppUtils.soundEnabled) {
      // Plays at full volume on both channels, priority 0, no loop, normal rate.
      soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
  }

  // Pauses the music while a screen is away. The player may not exist yet.
  public static void pauseMusic() {
    if (musicPlayer != null && musicPlayer.isPlaying()) {
      musicPlayer.pause();
    }
  }

  // Restarts the music when a screen resumes, only while music is enabled.
  public static void resumeMusic() {
    if (musicPlayer != null && musicEnabled) {
      musicPlayer.start();
    }
  }

  /** Preferences helpers. */

  public static void loadSettings(SharedPreferences preferences) {
    // Missing keys fall back to sound, music and field border on and circles off.
    soundEnabled = preferences.getBoolean("sound", true);
    musicEnabled = preferences.getBoolean("music", true);
    fieldBorderEnabled = preferences.getBoolean("field_border", true);
    circlesEnabled = preferences.getBoolean("circles", false);
  }

  /** Text drawing helpers. */

  public static void drawTextCompat(Canvas canvas, String text, float x, float y, Paint paint) {
    // On API 26 and 27 the text is drawn as a path instead.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
      // The glyph outline is turned into a path and filled with the same paint, so its shader and
      // emboss filter still apply.
      Path path = new Path();
      paint.getTextPath(text, 0, text.length(), x, y, path);
      canvas.drawPath(path, paint);
    } else {
      canvas.drawText(text, x, y, paint);
    }
  }

  /** Utility hashing methods. */

  public static int smearHash(int hashCode) {
    // Same per-block mixing as murmurHash32: multiply, rotate left 15, multiply. The first product
    // is done in long and truncated, which wraps like int multiplication; 0 maps to 0.
    return (int) (0x1b873593 * Integer.rotateLeft((int) (hashCode * 0xcc9e2d51L), 15));
  }

  /** Object helpers. */

  public static int smearedHashCode(@CheckForNull Object object) {
    // A null object hashes as 0, so the result is 0.
    return smearHash((object == null) ? 0 : object.hashCode());
  }

  /**
   * Replaces each "%s" in order with the next argument; extra arguments are appended in brackets
   * and extra placeholders stay literal. For example, ("a %s b", 1, 2) gives "a 1 b [2]" and ("%s
   * %s", "x") gives "x %s".
   */
  public static String lenientFormat(
          @CheckForNull String template, @CheckForNull Object... args) {
    // The caller's varargs array is overwritten in place with the string forms, so a throwing
    // toString cannot escape the formatting.
    int i = 0;
    while (i < args.length) {
      args[i] = lenientToString(args[i]);
      i++;
    }
    // The buffer is presized at 16 characters per argument on top of the template length.
    StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
    int templateStart = 0;
    i = 0;
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      // Resumes scanning after the two placeholder characters.
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }

  /**
   * Turns an argument into text that never throws: null becomes "null", and a failing toString
   * becomes "<ClassName@hexIdentityHash threw ExceptionClass>" after a warning is logged.
   */
  private static String lenientToString(@CheckForNull Object o) {
    if (o == null) {
      return "null";
    } else {
      try {
        return o.toString();
      } catch (Exception e) {
        // Default toString() behavior - see Object.toString()
        String objectToString =
                o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
        // Logs under a fixed logger name and source method, with the exception attached.
        Logger.getLogger("com.google.common.base.Strings")
                .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for " + objectToString, e);
        return "<" + objectToString + " threw " + e.getClass().getName() + ">";
      }
    }
  }

  public static boolean equalOrNull(@CheckForNull Object a, @CheckForNull Object b) {
    // The identity test covers two nulls and same-object cases before equals is called.
    return (a == b) || (a != null && a.equals(b));
  }

  /** Object behaviour helpers. */

  @EnsuresNonNull("#1")
  public static <T> T checkNotNull(T reference) {
    // Fails with a fixed message; otherwise returns the argument so the check can be used inline.
    if (reference == null) {
      throw new NullPointerException("null reference");
    }
    return reference;
  }

  @EnsuresNonNull("#1")
  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      // String.valueOf turns a null message into the text "null".
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  public static Object checkNotNull(@CheckForNull Object reference,
                                    String errorMessageTemplate, @CheckForNull Object errorMessageArg) {
    if (reference == null) {
      // The message is formatted only when the check fails, so the success path does no string
      // work.
      throw new NullPointerException(lenientFormat(errorMessageTemplate, errorMessageArg));
    }
    return reference;
  }

  public static Object requireNonNull(@CheckForNull Object reference, @CheckForNull Object errorMessage) {
    if (reference == null) {
      // The message is cast, so it must be a String or null.
      throw new NullPointerException((String) errorMessage);
    }
    return reference;
  }

  /**
   * Returns true if at least one add changed the collection; adding duplicates to a set leaves it
   * false, and the iterator is drained either way.
   */
  public static boolean addAllFrom(Collection c, Iterator iterator) {
    boolean modified = false;
    while (iterator.hasNext()) {
      modified |= c.add(iterator.next());
    }
    return modified;
  }

  public static boolean mapsEqual(Map map, @CheckForNull Object object) {
    // The same instance is equal without comparing entries; otherwise only another Map can match,
    // compared by entry sets.
    if (map == object) {
      return true;
    } else if (object instanceof Map) {
      Map o = (Map) object;
      return map.entrySet().equals(o.entrySet());
    }
    return false;
  }

  public static int checkElementIndex(int index, int size, String desc) {
    // Valid element indexes are 0 to size - 1. For desc "index", index 5 and size 3 the message
    // is "index (5) must be less than size (3)".
    if (index >= 0 && index < size) {
      return index;
    }
    String message;
    // A negative size is reported only when the index is non-negative; a negative index is
    // reported first.
    if (index >= 0) {
      if (size < 0) {
        throw new IllegalArgumentException("negative size: " + size);
      }
      message = lenientFormat("%s (%s) must be less than size (%s)", desc, index, size);
    } else {
      message = lenientFormat("%s (%s) must not be negative", desc, index);
    }
    throw new IndexOutOfBoundsException(message);
  }

  @Pure
  public static int checkElementIndex(int index, int size) {
    // Same range as the three-argument form but throws without a message.
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException();
    }
    return index;
  }

  public static void checkPositionIndexes(int start, int end, int size) {
    // Valid when 0 <= start <= end <= size, so end may equal size; start 2, end 1, size 5 fails
    // with "end index (1) must not be less than start index (2)".
    if (start < 0 || end < start || end > size) {
      throw new IndexOutOfBoundsException(badPositionIndexes(start, end, size));
    }
  }

  private static String badPositionIndexes(int start, int end, int size) {
    // Start is checked before end, so when both are out of range only the start is reported.
    if (start < 0 || start > size) {
      return badIndexMessage(start, size, "start index");
    }
    if (end < 0 || end > size) {
      return badIndexMessage(end, size, "end index");
    }
    // end < start
    return lenientFormat("end index (%s) must not be less than start index (%s)",
            end, start);
  }

  public static int checkPositionIndex(int index, int size, String desc) {
    // A position index may equal size, one past the last element, unlike an element index.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(badIndexMessage(index, size, desc));
    }
    return index;
  }

  /**
   * Expects an index already known to lie outside 0 to size; a non-negative index with a
   * non-negative size is reported as too large.
   */
  public static String badIndexMessage(int index, int size, String desc) {
    if (index < 0) {
      return lenientFormat("%s (%s) must not be negative", desc, index);
    } else if (size < 0) {
      throw new IllegalArgumentException("negative size: " + size);
    } else { // index > size
      return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
  }


  /** Assertion helpers. */

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(boolean expression, @CheckForNull Object errorMessage) {
    if (!expression) {
      // The message is cast, so it must be a String or null.
      throw new IllegalArgumentException((String) errorMessage);
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean expression, Object errorMessage) {
    if (!expression) {
      // String.valueOf lets any object or null serve as the message.
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  public static void checkHandlerThread(Handler handler) {
    Looper myLooper = Looper.myLooper();
    // Passes only when the current looper is the handler's own; a thread without a looper is named
    // "null current looper" in the message.
    if (myLooper != handler.getLooper()) {
      String myLooperName =
          myLooper != null ? myLooper.getThread().getName() : "null current looper";
      String handlerName = handler.getLooper().getThread().getName();
      StringBuilder sb = new StringBuilder(
          36 + String.valueOf(handlerName).length() + String.valueOf(myLooperName).length());
      sb.append("Must be called on ").append(handlerName).append(" thread, but got ").append(myLooperName).append(".");
      throw new IllegalStateException(sb.toString());
    }
  }

  public static Object[] checkElementsNotNull(Object[] array, int size) {
    // Only the first size slots are checked, and the first null found is reported with its index.
    for (int i = 0; i < size; i++) {
      checkElementNotNull(array[i], i);
    }
    return array;
  }

  public static Object checkElementNotNull(@CheckForNull Object element, int index) {
    if (element == null) {
      throw new NullPointerException("at index " + index);
    }
    return element;
  }

  @Pure  public static void checkContainerInput(boolean expression, String errorMessage) throws ParserException {
    if (!expression) {
      // Signals malformed container data through ExoPlayer's ParserException, with no cause
      // attached.
      throw ParserException.createForMalformedContainer(errorMessage, null);
    }
  }

  @EnsuresNonNull("#1")  public static String checkNotEmpty(String string) {
    // Both null and a zero-length string are rejected.
    if (TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return string;
  }

  @EnsuresNonNull("#1")
  @Pure
  public static Object checkInitialized(Object object) {
    // A missing value is reported as a state error rather than a null pointer.
    if (object == null) {
      throw new IllegalStateException();
    }
    return object;
  }

  /**
   * Splits text into words and returns null for null input. Letters, digits and the non-spacing
   * and combining mark types extend a word; letters in the CJK, kana and Hangul blocks, or in two
   * fixed code point ranges, each become a single-character token. With apostrophes, "don't stop"
   * gives ["don't", "stop"], without them ["don", "t", "stop"], and "ab中cd" gives ["ab", "中",
   * "cd"].
   */
  public static String[] splitWords(String target, boolean includesApostrophes) {
    if (target == null) {
      return null;
    }
    char[] chars = target.toCharArray();
    ArrayList<String> list = new ArrayList<>();
    final int length = target.length();
    int currentWord = -1;
    boolean runningInWord = false;

    int codePoint;
    Character.UnicodeBlock currentUnicodeBlock;
    // Advances by whole code points, so a surrogate pair counts as one character while word
    // offsets stay in UTF-16 units.
    for (int i = 0; i < length; i += Character.charCount(codePoint)) {
      codePoint = Character.codePointAt(chars, i);
      if (Character.isLetter(codePoint)) {
        currentUnicodeBlock = Character.UnicodeBlock.of(codePoint);
        if (currentUnicodeBlock.equals(Character.UnicodeBlock.BOPOMOFO)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.BOPOMOFO_EXTENDED)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.CJK_COMPATIBILITY)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.HANGUL_JAMO)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.HANGUL_SYLLABLES)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.HIRAGANA)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.KATAKANA)
                || currentUnicodeBlock.equals(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS)
                || (codePoint >= 65382 && codePoint <= 65437)
                || (codePoint >= 65441 && codePoint <= 65500)) {
          if (runningInWord) {
            // Any word in progress is flushed before the single ideographic character is added.
            list.add(new String(chars, currentWord, i - currentWord));
          }

          list.add(new String(chars, i, Character.charCount(codePoint)));
          runningInWord = false;
          continue;
        }
      }

      if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == 6
              || Character.getType(codePoint) == 8) {
        if (!runningInWord) {
          currentWord = i;
        }

        runningInWord = true;
      } else if (!includesApostrophes || Character.charCount(codePoint) != 1
              || Character.toChars(codePoint)[0] != '\'') {
        // Any other character ends the current word, including an apostrophe when they are not
        // enabled.
        if (runningInWord) {
          list.add(new String(chars, currentWord, i - currentWord));
          runningInWord = false;
        }
      } else {
        // An enabled apostrophe can start or continue a word, so "'tis" stays one word.
        if (!runningInWord) {
          currentWord = i;
        }

        runningInWord = true;
      }
    }

    // A word still open at the end of the input is flushed.
    if (runningInWord) {
      list.add(new String(chars, currentWord, length - currentWord));
    }

    return list.toArray(new String[list.size()]);
  }

  public static void clearIterator(Iterator iterator) {
    // Removes every remaining element through the iterator, so it must support remove.
    if (iterator == null) {
      throw new NullPointerException();
    }
    while (iterator.hasNext()) {
      iterator.next();
      iterator.remove();
    }
  }

  /**
   * Copies until read returns -1 and returns the bytes copied. When closeIn is true both streams
   * are closed afterwards, even after a failure, and close errors are ignored; when it is false
   * both stay open.
   */
  @Deprecated
  public static long copyStream(
          InputStream in, OutputStream out, boolean closeIn, int bufferSize) throws IOException {
    byte[] buffer = new byte[bufferSize];
    long transferred = 0;
    try {
      int read;
      while ((read = in.read(buffer, 0, bufferSize)) != -1) {
        transferred += read;
        out.write(buffer, 0, read);
      }
    } finally {
      if (closeIn) {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            // ignore
          }
        }

        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            // ignore
          }
        }
      }
    }
    return transferred;
  }

  public static boolean bundlesEqual(Bundle bundle1, Bundle bundle2) {
    if (bundle1 == null || bundle2 == null) {
      // Two nulls are equal, but a null against a bundle is not.
      return bundle1 == null && bundle2 == null;
    }
    // Equal sizes plus each key of the first being present in the second mean the key sets match.
    if (bundle1.size() != bundle2.size()) {
      return false;
    }
    for (String key1 : bundle1.keySet()) {
      if (!bundle2.containsKey(key1)) {
        return false;
      }
      Object value1 = bundle1.get(key1);
      Object value2 = bundle2.get(key1);
      // Nested bundles are compared recursively, arrays by length and then element by element with
      // equalOrNull, and other values with equals; a null value matches only another null.
      if (value1 != null && value2 != null) {
        if (value1 instanceof Bundle) {
          if (!(value2 instanceof Bundle) || !bundlesEqual((Bundle) value1, (Bundle) value2)) {
            return false;
          }
        } else if (value1.getClass().isArray()) {
          int length = Array.getLength(value1);
          if (!value2.getClass().isArray() || length != Array.getLength(value2)) {
            return false;
          }
          for (int index = 0; index < length; index++) {
            if (!equalOrNull(Array.get(value1, index), Array.get(value2, index))) {
              return false;
            }
          }
        } else if (!value1.equals(value2)) {
          return false;
        }
      } else if (value1 != null || value2 != null) {
        return false;
      }
    }
    return true;
  }

  // Reads until the length is reached or the input ends; returns the number of bytes read.
  public static int readFullyOrEof(ExtractorInput src, byte[] dst, int offset, int length)
      throws IOException {
    int total;
    int read;
    // Keeps reading until length bytes are in or the input ends: asking for 10 and getting 4, then
    // 3, then -1 returns 7, and the -1 is never added to the total.
    for (total = 0; total < length; total += read) {
      read = src.read(dst, offset + total, length - total);
      if (read == -1) {
        break;
      }
    }
    return total;
  }

  // Returns false instead of throwing when the input ends and that is allowed.
  public static boolean readFully(ExtractorInput src, byte[] dst, int length, boolean allowEndOfInput)
      throws IOException {
    try {
      // An EOFException from the input becomes false only when the end of input is allowed;
      // otherwise it is rethrown.
      return src.readFully(dst, 0, length, allowEndOfInput);
    } catch (EOFException e) {
      if (!allowEndOfInput) {
        throw e;
      }
      return false;
    }
  }

}
