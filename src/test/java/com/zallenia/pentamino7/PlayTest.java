/*
 * Plays puzzles through BoardView touch events under Robolectric. The tests check that loose
 * pieces start off the field, that a drop onto free cells places a piece in grid coordinates, and
 * that drops onto pieces, holes or off the field leave it loose. They also check that the turn and
 * flip buttons match Piece's own transforms, and that placing all twelve pieces where the solver
 * puts them finishes the puzzle. A last test checks that a partly played puzzle comes back when
 * reopened. freeSpot and board are shared helpers; HintTest uses freeSpot too.
 */
package com.zallenia.pentamino7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.board.BoardState;
import app.board.BoardView;
import app.board.Piece;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** The first frame origin where the piece lies wholly on free field cells, or null. */
	static Point freeSpot(Piece piece) {
		// A cell counts as free where the built board holds 1.
		int[] board = BoardState.buildBoard(BoardState.occupancy, new Point(BoardState.cols, BoardState.rows), BoardState.pieces);
		for (int y = -2; y < BoardState.rows; y++)
			for (int x = -2; x < BoardState.cols; x++) {
				boolean free = true;
				for (int i = 0; i < 25 && free; i++) {
					int cx = x + i % 5, cy = y + i / 5;
					// Empty frame cells never block. A filled cell must lie inside the field and
					// be free, and the bounds are checked before board is indexed.
					free = piece.cells[i] == 0 || cx >= 0 && cy >= 0 && cx < BoardState.cols
							&& cy < BoardState.rows && board[cy * BoardState.cols + cx] == 1;
				}
				if (free)
					return new Point(x, y);
			}
		return null;
	}

	@Test
	public void loosePiecesLieOffTheFieldAndADropSnapsOntoIt() {
		Game game = Screens.openPuzzle(Screens.start(), 0, 0);
		// The field's rectangle is in view pixels: the offset plus the grid size times cellSize.
		Rect field = new Rect(BoardState.offsetX, BoardState.offsetY,
				BoardState.offsetX + BoardState.cols * BoardState.cellSize,
				BoardState.offsetY + BoardState.rows * BoardState.cellSize);
		assertEquals(12, BoardState.pieces.size());
		for (Piece p : BoardState.pieces) {
			assertFalse(p.placed);
			// Loose pieces keep pixel x and y, so each filled cell's square starts at x + column *
			// cellSize, and no square may touch the field.
			for (int i = 0; i < 25; i++)
				if (p.cells[i] != 0)
					assertFalse(Rect.intersects(field, new Rect(p.x + i % 5 * BoardState.cellSize,
							p.y + i / 5 * BoardState.cellSize, p.x + (i % 5 + 1) * BoardState.cellSize,
							p.y + (i / 5 + 1) * BoardState.cellSize)));
		}

		Piece piece = BoardState.pieces.get(3);
		Point spot = freeSpot(piece);
		Screens.drag(game.board, piece, spot.x, spot.y);

		assertTrue(piece.placed);
		// After a drop, x and y hold the grid origin of the frame, no longer pixels.
		assertEquals(spot, new Point(piece.x, piece.y));
	}

	@Test
	public void dropRules() {
		Game game = Screens.openPuzzle(Screens.start(), 1, 0);
		Piece first = BoardState.pieces.get(0);
		Point spot = freeSpot(first);
		Screens.drag(game.board, first, spot.x, spot.y);
		assertTrue(first.placed);

		// Onto the placed piece: stays loose.
		Piece second = BoardState.pieces.get(0);
		Screens.drag(game.board, second, spot.x, spot.y);
		assertFalse(second.placed);
		// Partly off the field: stays loose.
		Screens.drag(game.board, second, BoardState.cols - 2, 0);
		assertFalse(second.placed);
		// Onto the hole in the middle of the 8x8 field: stays loose.
		Screens.drag(game.board, second, 2, 2);
		assertFalse(second.placed);
		// Wholly off the field: stays loose, out of the way.
		Screens.drag(game.board, second, -8, -8);
		assertFalse(second.placed);

		// A placed piece is picked up again and dragged off.
		Point grab = Screens.grabPoint(first, BoardState.offsetX + first.x * BoardState.cellSize,
				BoardState.offsetY + first.y * BoardState.cellSize);
		Screens.touch(game.board, MotionEvent.ACTION_DOWN, grab.x, grab.y);
		// Pressing on a placed piece lifts it at once and starts a drag.
		assertFalse(first.placed);
		assertTrue(BoardView.dragging);
		// Releasing at pixel (5, 5), near the view's corner, leaves the piece loose.
		Screens.touch(game.board, MotionEvent.ACTION_UP, 5, 5);
		assertFalse(first.placed);
	}

	@Test
	public void tapOnALoosePieceShowsControlsThatTurnAndFlipIt() {
		Game game = Screens.openPuzzle(Screens.start(), 0, 0);
		// Id 8 is the P shape, at shapes[7].
		Piece piece = BoardState.findPieceById(8);
		Point tap = Screens.grabPoint(piece, piece.x, piece.y);
		Screens.touch(game.board, MotionEvent.ACTION_DOWN, tap.x, tap.y);
		Screens.touch(game.board, MotionEvent.ACTION_UP, tap.x, tap.y);

		// A press and release at the same point shows all four controls.
		int[] ids = {R.id.ib_rotate_cw, R.id.ib_rotate_ccw, R.id.ib_flip_hor, R.id.ib_flip_vert};
		for (int id : ids)
			assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
		// Each expected shape starts from the piece's current cells, so the four clicks build on
		// each other. A counter-clockwise turn is three clockwise turns.
		for (int id : ids) {
			Piece expected = new Piece(8);
			expected.copyFrom(piece);
			if (id == R.id.ib_rotate_cw)
				expected.rotate();
			else if (id == R.id.ib_rotate_ccw) {
				expected.rotate();
				expected.rotate();
				expected.rotate();
			} else if (id == R.id.ib_flip_hor)
				expected.flipHorizontal();
			else
				expected.flipVertical();
			game.findViewById(id).performClick();
			assertArrayEquals(expected.cells, piece.cells);
		}
		// Pins the clockwise turn. Cell (row 2, col 1) reads src[(4 - 1) * 5 + 2], which is frame
		// row 3, col 2 of the P, a filled cell. This gives rows 01110 and 00110.
		Piece turned = new Piece(8);
		turned.rotate();
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0},
				turned.cells);
	}

	@Test
	public void placingEveryPieceSolvesThePuzzle() {
		Main main = Screens.start();
		main.findViewById(R.id.new_game).performClick();
		GameNew gameNew = Screens.next(main, GameNew.class);
		gameNew.findViewById(1000).performClick();
		GameSelector selector = Screens.next(gameNew, GameSelector.class);
		ImageButton button = (ImageButton) Screens.puzzleButtons(selector).get(3);
		button.performClick();
		Game game = Screens.next(selector, Game.class);
		ViewGroup root = game.findViewById(R.id.root);
		// The child count is recorded, so the 12 views added on completion can be counted.
		int views = root.getChildCount();

		ActivityHint solved = Screens.solve();
		ArrayList<Piece> orientations = new ArrayList<>();
		for (int id = 1; id <= 12; id++) {
			Piece piece = BoardState.findPieceById(id);
			// Each distinct orientation is tried until Screens.spot finds it in the solution; the
			// piece takes that orientation's cells before it is dragged.
			piece.addOrientations(orientations);
			for (Piece orientation : orientations) {
				Point spot = Screens.spot(solved.solution, solved.boardSize, orientation);
				if (spot != null) {
					piece.copyFrom(orientation);
					Screens.drag(game.board, piece, spot.x, spot.y);
					break;
				}
			}
			assertTrue(piece.placed);
		}

		// Completion shows the congratulations toast, adds 12 views to the root, and stores true
		// under saveKey.
		assertEquals(game.getString(R.string.congratulations), ShadowToast.getTextOfLatestToast());
		assertEquals(views + 12, root.getChildCount());
		assertTrue(BoardState.prefs.getBoolean(BoardState.saveKey, false));
		// onResume is called so the puzzle button's image is rebuilt after the win.
		selector.onResume();
		Bitmap image = ((BitmapDrawable) button.getDrawable().getCurrent()).getBitmap();
		int side = selector.cellSize;
		// Samples the centre of cell (1, 1) in the button image, at 1.5 cell sizes on each axis;
		// its green channel (bits 8-15) must exceed twice its red (bits 16-23).
		int pixel = image.getPixel(side + side / 2, side + side / 2);
		assertTrue((pixel >> 8 & 0xFF) > 2 * (pixel >> 16 & 0xFF));
	}

	/** Each piece's id and placed flag; shape and place too once placed (layout reshuffles loose ones). */
	static ArrayList<String> board() {
		ArrayList<String> pieces = new ArrayList<>();
		for (Piece p : BoardState.pieces)
			pieces.add(p.id + (p.placed ? " " + Arrays.toString(p.cells) + " " + p.x + "," + p.y : ""));
		return pieces;
	}

	@Test
	public void aPuzzleIsRestoredWhenOpenedAgainAndContinueReopensIt() {
		Game game = Screens.openPuzzle(Screens.start(), 0, 1);
		for (int i = 0; i < 3; i++) {
			Piece piece = BoardState.pieces.get(0);
			Point spot = freeSpot(piece);
			Screens.drag(game.board, piece, spot.x, spot.y);
		}
		ArrayList<String> before = board();
		// onPause runs directly; opening puzzle 0,0 and then 0,1 again must bring back the same
		// board.
		game.onPause();

		Screens.openPuzzle(Screens.start(), 0, 0);
		Game again = Screens.openPuzzle(Screens.start(), 0, 1);
		assertEquals(before, board());

		Main main = Screens.start();
		View continueGame = main.findViewById(R.id.continue_game);
		// After the saved game, Continue is enabled and reopens the Game screen.
		assertTrue(continueGame.isEnabled());
		continueGame.performClick();
		assertNotNull(Screens.next(main, Game.class));
	}
}
