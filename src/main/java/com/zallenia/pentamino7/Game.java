/*
 * Hosts the puzzle board and its on-screen controls, building its layout in code instead of
 * inflating a layout resource. A BoardView fills the screen, with five image buttons on top. Four
 * of them are transform buttons, kept in static fields so the static showControls and hideControls
 * can move and show them around BoardView.dragPiece; the fifth is a hint button that opens
 * ActivityHint. Each click plays a sound, changes dragPiece or starts the hint screen, then
 * redraws the board. When the hint screen returns, onSolved checks whether every piece is placed
 * and, once per save key, shows a toast and a fireworks animation of all twelve pieces. onPause
 * saves BoardState.
 */
package com.zallenia.pentamino7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.AdManager;
import app.util.AppUtils;

import app.board.BoardState;
import app.board.BoardView;
import app.board.MusicActivity;
import app.board.Piece;
import app.board.PieceBitmaps;

import java.util.Random;

public class Game extends MusicActivity implements View.OnClickListener {

	/**
	 * Static so showControls and hideControls can reach them without an instance; they refer to
	 * the buttons made by the most recent onCreate.
	 */
	public static ImageButton rotateCwButton;
	public static ImageButton rotateCcwButton;
	public static ImageButton flipHorButton;
	public static ImageButton flipVertButton;
	public static ImageButton hintButton;
	public BoardView board;

	/**
	 * The board counts as solved only when every entry in BoardState.pieces is placed; an empty
	 * list also counts as solved.
	 */
	public void onSolved() {
		boolean isSolved = true;
		for (int i = 0; i < BoardState.pieces.size(); i++) {
			Piece p = BoardState.pieces.get(i);
			isSolved = (isSolved && p.placed);
		}
		if (isSolved) {
			// A solved board disables the hint button; onCreate reads ready as well to set the
			// button's state.
			BoardState.ready = false;
			findViewById(R.id.ib_hint).setEnabled(BoardState.ready);

			// The saveKey flag lets the toast and fireworks run only once per key; commit writes
			// it synchronously before the animation starts.
			if (BoardState.prefs.getBoolean(BoardState.saveKey, false) == false) {
				Toast.makeText(this,
						this.getResources().getString(R.string.congratulations),
						Toast.LENGTH_SHORT).show();
			
				SharedPreferences.Editor ed = BoardState.prefs.edit();
				ed.putBoolean(BoardState.saveKey, true);
				ed.commit();
			
				//Animate the fireworks!
				Activity act = BoardState.game;

				// The views go into the activity stored in BoardState.game, which onCreate sets to
				// the current Game.
				Resources resources = act.getResources();
				DisplayMetrics metrics = resources.getDisplayMetrics();

				Random rnd = new Random();
				ImageView im[] = new ImageView[12];
				rnd.setSeed(System.currentTimeMillis());

				// Add image views and bitmap source
				FrameLayout frame = (FrameLayout) act.findViewById(R.id.root);
				FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.NO_GRAVITY);
				Canvas cs = new Canvas();
				// The banner bitmap holds one texture tile per piece id in a row; src below picks
				// tile p.id, so with cellSize 40, piece id 3 reads x 120 to 160.
				Bitmap bmp = PieceBitmaps.createBannerBitmap(BoardState.cellSize);

				// Each image is a square of 5x5 cells, the size of a piece's grid.
				int imageSize = 5 * BoardState.cellSize;

				Rect src = new Rect();
				Rect dst = new Rect();

				for (int i = 0; i < 12; i++) {
					im[i] = new ImageView(act);
					Bitmap im_bmp = Bitmap.createBitmap(imageSize, imageSize,
							Bitmap.Config.ARGB_8888);
					cs.setBitmap(im_bmp);
					// Piece with random orientation
					Piece p = new Piece(i + 1);
					// Seven random moves give a random orientation; case 1 applies three
					// rotations, as the counter-clockwise button does.
					for (int j = 0; j < 7; j++) {
						int rot = rnd.nextInt(4);
						switch (rot) {
						case 0:
							p.rotate();
							break;
						case 1:
							p.rotate();
							p.rotate();
							p.rotate();
							break;
						case 2:
							p.flipHorizontal();
							break;
						default:
							p.flipVertical();
							break;
						}
					}
					// Draw over image view
					src.left = p.id * BoardState.cellSize;
					src.right = src.left + BoardState.cellSize;
					src.top = 0;
					src.bottom = BoardState.cellSize;
					for (int y = 0; y < 5; y++) {
						for (int x = 0; x < 5; x++) {
							if (p.cells[y * 5 + x] != 0) {
								// Each filled grid cell gets one copy of the tile; with cellSize
								// 40, cell (2,1) lands at x 80..120, y 40..80.
								dst.left = x * BoardState.cellSize;
								dst.right = dst.left + BoardState.cellSize;
								dst.top = y * BoardState.cellSize;
								dst.bottom = dst.top + BoardState.cellSize;
								cs.drawBitmap(bmp, src, dst, null);
							}
						}
					}
					im[i].setBackgroundDrawable(new BitmapDrawable(resources,
							im_bmp));
					
					// Index 0 puts each image beneath the existing children, so the pieces drift
					// behind the board and buttons.
					frame.addView(im[i], 0, flp);
				}
				// Animate added pieces
				for (int i = 0; i < 12; i++) {
					// Each piece crosses the screen from a random side: 0 goes left to right, 1
					// right to left, 2 top to bottom, and anything else bottom to top. It starts
					// one image size off screen and ends at the far edge of the parent, while the
					// other coordinate moves between two random pixel offsets.
					int side = rnd.nextInt(4);
					TranslateAnimation tanim = null;
					// nextInt needs a positive bound, so the screen's height and width must each
					// be larger than imageSize.
					switch (side) {
					case 0:
						tanim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
								-1.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
								Animation.ABSOLUTE, rnd.nextInt(metrics.heightPixels - imageSize),
								Animation.ABSOLUTE, rnd.nextInt(metrics.heightPixels - imageSize));
						break;
					case 1:
						tanim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
								1.0f, Animation.RELATIVE_TO_SELF, -1.0f,
								Animation.ABSOLUTE, rnd.nextInt(metrics.heightPixels - imageSize),
								Animation.ABSOLUTE, rnd.nextInt(metrics.heightPixels - imageSize));
						break;
					case 2:
						tanim = new TranslateAnimation(Animation.ABSOLUTE,
								rnd.nextInt(metrics.widthPixels - imageSize),
								Animation.ABSOLUTE,
								rnd.nextInt(metrics.widthPixels - imageSize), Animation.RELATIVE_TO_SELF, -1.0f,
								Animation.RELATIVE_TO_PARENT, 1.0f);
						break;
					default:
						tanim = new TranslateAnimation(Animation.ABSOLUTE,
								rnd.nextInt(metrics.widthPixels - imageSize),
								Animation.ABSOLUTE,
								rnd.nextInt(metrics.widthPixels - imageSize), Animation.RELATIVE_TO_PARENT, 1.0f,
								Animation.RELATIVE_TO_SELF, -1.0f);
						break;
					}
					
					// Durations run from 14 s to just under 28 s, so the pieces drift at different
					// speeds, repeating forever.
					tanim.setDuration(14000 + rnd.nextInt(14000));
					tanim.setInterpolator(new LinearInterpolator());
					tanim.setRepeatCount(Animation.INFINITE);

					im[i].startAnimation(tanim);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The sound plays first for every button; the buttons' own click sounds are turned off in
		// onCreate.
		AppUtils.playSound(AppUtils.pressButtonSoundId);

		switch (v.getId()) {
		case R.id.ib_rotate_cw:
			BoardView.dragPiece.rotate();
			break;
		case R.id.ib_rotate_ccw:
			// Three clockwise turns make one counter-clockwise turn.
			BoardView.dragPiece.rotate();
			BoardView.dragPiece.rotate();
			BoardView.dragPiece.rotate();
			break;
		case R.id.ib_flip_hor:
			BoardView.dragPiece.flipHorizontal();
			break;
		case R.id.ib_flip_vert:
			BoardView.dragPiece.flipVertical();
			break;
		case R.id.ib_hint:
			Intent hintIntent = new Intent(this, ActivityHint.class);
			// onActivityResult ignores the request code and result and just rechecks the board,
			// since the hint may have placed the last piece.
			startActivityForResult(hintIntent, 1);
			break;
		default:
		}
		// Redraws after each click so the changed dragPiece shows at once.
		board.invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create layout programmatically
		FrameLayout frame = new FrameLayout(this);
		// The id lets onSolved find this frame through findViewById(R.id.root) to add the
		// fireworks.
		frame.setId(R.id.root);
		frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The transform buttons are anchored top-left so showControls can position them with plain
		// left and top margins; the hint button sits top-right.
		FrameLayout.LayoutParams rotCwFlp = new FrameLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
			Gravity.TOP | Gravity.LEFT);
		FrameLayout.LayoutParams rotCcwFlp = new FrameLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
			Gravity.TOP | Gravity.LEFT);
		FrameLayout.LayoutParams flipHorFlp = new FrameLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
			Gravity.TOP | Gravity.LEFT);
		FrameLayout.LayoutParams flipVertFlp = new FrameLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
			Gravity.TOP | Gravity.LEFT);
		FrameLayout.LayoutParams hintFlp = new FrameLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
			Gravity.TOP | Gravity.RIGHT);

		rotateCwButton = new ImageButton(this);
		rotateCwButton.setId(R.id.ib_rotate_cw);
		rotateCwButton.setPadding(0, 0, 0, 0);
		// A null background and zero padding leave only the generated image visible.
		rotateCwButton.setBackgroundDrawable(null);
		rotateCwButton.setOnClickListener(this);
		rotateCwButton.setSoundEffectsEnabled(false);

		rotateCcwButton = new ImageButton(this);
		rotateCcwButton.setId(R.id.ib_rotate_ccw);
		rotateCcwButton.setPadding(0, 0, 0, 0);
		rotateCcwButton.setBackgroundDrawable(null);
		rotateCcwButton.setOnClickListener(this);
		rotateCcwButton.setSoundEffectsEnabled(false);

		flipHorButton = new ImageButton(this);
		flipHorButton.setId(R.id.ib_flip_hor);
		flipHorButton.setPadding(0, 0, 0, 0);
		flipHorButton.setBackgroundDrawable(null);
		flipHorButton.setOnClickListener(this);
		flipHorButton.setSoundEffectsEnabled(false);

		flipVertButton = new ImageButton(this);
		flipVertButton.setId(R.id.ib_flip_vert);
		flipVertButton.setPadding(0, 0, 0, 0);
		flipVertButton.setBackgroundDrawable(null);
		flipVertButton.setOnClickListener(this);
		flipVertButton.setSoundEffectsEnabled(false);

		hintButton = new ImageButton(this);
		hintButton.setId(R.id.ib_hint);
		// The hint button keeps 8 px padding around its image.
		hintButton.setPadding(8, 8, 8, 8);
		hintButton.setBackgroundDrawable(null);
		hintButton.setOnClickListener(this);
		hintButton.setSoundEffectsEnabled(false);

		board = new BoardView(this);

		frame.addView(board, flp);
		frame.addView(rotateCwButton, rotCwFlp);
		frame.addView(rotateCcwButton, rotCcwFlp);
		frame.addView(flipHorButton, flipHorFlp);
		frame.addView(flipVertButton, flipVertFlp);
		frame.addView(hintButton, hintFlp);

		// The button side is a fraction of the screen width: one twenty-second in landscape, one
		// fourteenth in portrait. For example, a 1080 px wide portrait screen gives 77 px, and a
		// 1920 px landscape screen gives 87 px.
		int buttonSizePx = 0;
		Point screenSize = AdManager.getScreenSize(this);
		if (screenSize.x >= screenSize.y)
			buttonSizePx = screenSize.x / 22;
		else
			buttonSizePx = screenSize.x / 14;
			
		// buttonbmp holds the up image in its left square and the pressed image in the square to
		// its right; the two drawBitmap calls copy them into separate bitmaps.
		Bitmap buttonbmp = PieceBitmaps.createButtonBitmap(buttonSizePx);
		Resources res = getResources();
		Bitmap upbmp = Bitmap.createBitmap(buttonSizePx, buttonSizePx, 
				Bitmap.Config.ARGB_8888);
		Bitmap downbmp = Bitmap.createBitmap(buttonSizePx, buttonSizePx, 
				Bitmap.Config.ARGB_8888);
		// The emboss light comes from the upper left, and the texture shader fills the glyph.
		Paint pnt = new Paint(Paint.ANTI_ALIAS_FLAG);
		float dirvec[] = {-1.0f, -1.0f, 1.0f};
		pnt.setMaskFilter(new EmbossMaskFilter(dirvec, 0.5f, 4.0f, 
			(float) buttonSizePx * 0.015f));
		pnt.setShader(PieceBitmaps.textureShader);

		Canvas c = new Canvas();
		c.setBitmap(upbmp);
		c.drawBitmap(buttonbmp, 
				new Rect(0, 0, buttonSizePx, buttonSizePx), 
				new Rect(0, 0, buttonSizePx, buttonSizePx), null);
		c.setBitmap(downbmp);
		c.drawBitmap(buttonbmp, 
				new Rect(buttonSizePx, 0, buttonSizePx * 2, buttonSizePx), 
				new Rect(0, 0, buttonSizePx, buttonSizePx), null);

		pnt.setTextSize(buttonSizePx);
		pnt.setTypeface(AppUtils.gameFont);
		pnt.setTextAlign(Align.CENTER);
		Rect r = new Rect();
		String tmpstr = "e";
		pnt.getTextBounds(tmpstr, 0, tmpstr.length(), r);
		c.setBitmap(upbmp);
		// Align.CENTER centres the glyph horizontally, and a baseline half its height below the
		// middle centres it vertically. With size 77 and a bound height of 40, x is 38 and the
		// baseline is 38 + 20 = 58.
		AppUtils.drawTextCompat(c, tmpstr, (float) (buttonSizePx / 2), 
			buttonSizePx / 2 + r.height() / 2, pnt);
		c.setBitmap(downbmp);
		AppUtils.drawTextCompat(c, tmpstr, (float) (buttonSizePx / 2), 
			buttonSizePx / 2 + r.height() / 2, pnt);

		AppUtils.setButtonImage(res, hintButton, upbmp, downbmp);

		// onSolved draws the fireworks into BoardState.game, so it must point at this activity.
		BoardState.game = this;
		// A new ImageButton is visible, so hideControls hides all four transform buttons at start.
		hideControls();

		// Set view
		setContentView(frame);

		// The first-launch help toast is shown once; apply clears the flag and writes it in the
		// background.
		if (BoardState.prefs.getBoolean("firt_start", true)) {
			Toast.makeText(this, 
				getResources().getString(R.string.help_2), 
				Toast.LENGTH_LONG).show();
			SharedPreferences.Editor ed = BoardState.prefs.edit();
			ed.putBoolean("firt_start", false);
			ed.apply();
		}

		// Hint is available only while BoardState.ready is true; onSolved clears it.
		findViewById(R.id.ib_hint).setEnabled(BoardState.ready);
	}

	static
	public void showControls(Context ctx)
	{
		// dragPiece's x and y are used directly as pixel margins, putting one button at each
		// corner of its 5x5 grid, four cells apart. Flip-horizontal goes top-left, flip-vertical
		// top-right, rotate-counter-clockwise bottom-left and rotate-clockwise bottom-right.
		Piece p = BoardView.dragPiece;
		int cellSize = BoardState.cellSize;

		FrameLayout.LayoutParams flp = 
			(FrameLayout.LayoutParams) rotateCwButton.getLayoutParams();
		flp.setMargins(p.x + cellSize * 4, p.y + cellSize * 4, 0, 0);
		rotateCwButton.setLayoutParams(flp);

		flp = (FrameLayout.LayoutParams) rotateCcwButton.getLayoutParams();
		flp.setMargins(p.x, p.y + cellSize * 4, 0, 0);
		rotateCcwButton.setLayoutParams(flp);

		flp = (FrameLayout.LayoutParams) flipHorButton.getLayoutParams();
		flp.setMargins(p.x, p.y, 0, 0);
		flipHorButton.setLayoutParams(flp);

		flp = (FrameLayout.LayoutParams) flipVertButton.getLayoutParams();
		flp.setMargins(p.x + cellSize * 4, p.y, 0, 0);
		flipVertButton.setLayoutParams(flp);

		// Each button gets its glyph label drawn for the dragged piece's id.
		AppUtils.setLabelButtonImage(ctx, rotateCwButton, "a", BoardView.dragPiece.id);
		AppUtils.setLabelButtonImage(ctx, rotateCcwButton, "b", BoardView.dragPiece.id);
		AppUtils.setLabelButtonImage(ctx, flipHorButton, "d", BoardView.dragPiece.id);
		AppUtils.setLabelButtonImage(ctx, flipVertButton, "c", BoardView.dragPiece.id);

		flipVertButton.setVisibility(View.VISIBLE);
		flipHorButton.setVisibility(View.VISIBLE);
		rotateCwButton.setVisibility(View.VISIBLE);
		rotateCcwButton.setVisibility(View.VISIBLE);

		AppUtils.playSound(AppUtils.pressButtonSoundId);
	}

	static
	public void hideControls()
	{
		// In this class the four buttons are always shown and hidden together, so checking one is
		// enough.
		if (flipVertButton.getVisibility() == View.VISIBLE) {
			flipVertButton.setVisibility(View.GONE);
			flipHorButton.setVisibility(View.GONE);
			rotateCwButton.setVisibility(View.GONE);
			rotateCcwButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		onSolved();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Saves the board each time the activity leaves the foreground, including when
		// ActivityHint opens over it.
		BoardState.saveState();
	}
}
