package com.zallenia.pentamino7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.board.BoardState;
import app.board.Piece;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Walks the app's real screens as a player would.
 */
final class Screens {
	static Main start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The activity that the last click on from started, created and resumed. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Main, New game, the category's button, then the puzzle's button. */
	static Game openPuzzle(Main main, int category, int puzzle) {
		main.findViewById(R.id.new_game).performClick();
		GameNew gameNew = next(main, GameNew.class);
		gameNew.findViewById(1000 + category).performClick();
		GameSelector selector = next(gameNew, GameSelector.class);
		puzzleButtons(selector).get(puzzle).performClick();
		return next(selector, Game.class);
	}

	static ArrayList<View> puzzleButtons(Activity activity) {
		ArrayList<View> buttons = new ArrayList<>();
		ViewGroup rows = activity.findViewById(R.id.ll_root);
		for (int row = 0; row < rows.getChildCount(); row++) {
			ViewGroup line = (ViewGroup) rows.getChildAt(row);
			for (int i = 0; i < line.getChildCount(); i++)
				buttons.add(line.getChildAt(i));
		}
		return buttons;
	}

	static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The centre of one of the piece's cells, its frame standing at pixel (left, top), that no
	 * other loose piece covers: a touch there reaches this piece.
	 */
	static Point grabPoint(Piece piece, int left, int top) {
		int size = BoardState.cellSize;
		for (int i = 0; i < 25; i++) {
			if (piece.cells[i] == 0)
				continue;
			int x = left + i % 5 * size + size / 2, y = top + i / 5 * size + size / 2;
			boolean covered = false;
			for (Piece other : BoardState.pieces)
				for (int j = 0; j < 25; j++)
					covered |= other != piece && !other.placed && other.cells[j] != 0
							&& new Rect(other.x + j % 5 * size, other.y + j / 5 * size,
									other.x + (j % 5 + 1) * size, other.y + (j / 5 + 1) * size).contains(x, y);
			if (!covered)
				return new Point(x, y);
		}
		throw new AssertionError("piece " + piece.id + " is covered");
	}

	/**
	 * Grabs a loose piece and drops it a third of a cell off the spot where its frame stands at
	 * grid cell (cellX, cellY).
	 */
	static void drag(View board, Piece piece, int cellX, int cellY) {
		int size = BoardState.cellSize;
		Point grab = grabPoint(piece, piece.x, piece.y);
		touch(board, MotionEvent.ACTION_DOWN, grab.x, grab.y);
		int dropX = BoardState.offsetX + cellX * size + grab.x - piece.x + size / 3;
		int dropY = BoardState.offsetY + cellY * size + grab.y - piece.y - size / 3;
		touch(board, MotionEvent.ACTION_MOVE, dropX, dropY);
		touch(board, MotionEvent.ACTION_UP, dropX, dropY);
	}

	/** Where the solution board holds this orientation, as the piece's frame origin; null if nowhere. */
	static Point spot(int[] solution, Point size, Piece orientation) {
		for (int y = -2; y < size.y; y++)
			for (int x = -2; x < size.x; x++) {
				boolean fits = true;
				for (int i = 0; i < 25 && fits; i++) {
					if (orientation.cells[i] == 0)
						continue;
					int cx = x + i % 5, cy = y + i / 5;
					fits = cx >= 0 && cy >= 0 && cx < size.x && cy < size.y
							&& solution[cy * size.x + cx] == orientation.id + 1;
				}
				if (fits)
					return new Point(x, y);
			}
		return null;
	}

	/** The hint screen's own solver run on the open puzzle; its solution and boardSize are set. */
	static ActivityHint solve() {
		ActivityHint hint = new ActivityHint();
		hint.new SolveTask().doInBackground();
		return hint;
	}

	static void shot(Activity activity, String name) throws IOException {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
