/*
 * Tests hints and the puzzle solver. The hint test puts up to three pieces on free spots that
 * differ from a solver-made solution and then asks for a hint. Exactly one piece must then sit
 * where the solution has it, and each of those pieces stays placed only if it does not overlap the
 * hinted one. The rules test checks the solver's region rule on tiny boards, then solves every
 * puzzle in two asset folders and checks that each of the 12 piece ids fills five cells.
 */
package com.zallenia.pentamino7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import app.board.BoardState;
import app.board.Piece;
import app.board.PuzzleSolver;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HintTest {
	static HashSet<Integer> cellsOf(Piece p) {
		HashSet<Integer> cells = new HashSet<>();
		for (int i = 0; i < 25; i++)
			if (p.cells[i] != 0)
				cells.add((p.y + i / 5) * BoardState.cols + p.x + i % 5);
		return cells;
	}

	/** Three pieces placed off the solution; the hint then places one piece where the solution has it. */
	static void hintPlacesOnePieceOfTheSolution() throws Exception {
		Game game = Screens.openPuzzle(Screens.start(), 0, 0);
		ActivityHint solved = Screens.solve();
		ArrayList<Piece> mine = new ArrayList<>();
		ArrayList<HashSet<Integer>> mineCells = new ArrayList<>();
		for (Piece piece : new ArrayList<>(BoardState.pieces)) {
			Point spot = PlayTest.freeSpot(piece);
			// Pieces are skipped once three are placed, and also where their free spot would
			// already match the solution, so none of them is placed correctly before the hint.
			if (mine.size() == 3 || spot.equals(Screens.spot(solved.solution, solved.boardSize, piece)))
				continue;
			Screens.drag(game.board, piece, spot.x, spot.y);
			assertTrue(piece.placed);
			mine.add(piece);
			mineCells.add(cellsOf(piece));
		}

		Game.hintButton.performClick();
		ActivityHint hint = Screens.next(game, ActivityHint.class);
		// Waits up to 30 seconds for the solve, then runs the main looper so the hint finishes.
		hint.solveTask.get(30, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
		assertTrue(hint.isFinishing());
		// Robolectric does not hand activity results back on its own, so Game receives one here by
		// hand.
		shadowOf(game).receiveResult(new Intent(game, ActivityHint.class), Activity.RESULT_CANCELED, null);

		Piece hinted = null;
		for (Piece p : BoardState.pieces)
			if (p.placed && new Point(p.x, p.y).equals(Screens.spot(solved.solution, solved.boardSize, p))) {
				// At most one piece may sit on its solution spot; cellsOf below then needs one to
				// exist.
				assertEquals(null, hinted);
				hinted = p;
			}
		HashSet<Integer> hintedCells = cellsOf(hinted);
		for (int i = 0; i < mine.size(); i++) {
			if (mine.get(i) == hinted)
				continue;
			HashSet<Integer> cells = mineCells.get(i);
			// Each of those pieces must stay placed exactly when its cells miss the hinted piece's
			// cells.
			cells.retainAll(hintedCells);
			assertEquals(cells.isEmpty(), mine.get(i).placed);
		}
	}

	static boolean tileable(int width, String cells) {
		PuzzleSolver solver = new PuzzleSolver();
		// The number of rows is the string length divided by the width; workBoard is scratch space
		// the size of the board.
		solver.boardSize = new Point(width, cells.length() / width);
		solver.workBoard = new int[cells.length()];
		int[] board = new int[cells.length()];
		for (int i = 0; i < board.length; i++)
			board[i] = cells.charAt(i) - '0';
		return solver.isTileable(board);
	}

	@Test
	public void solverRules() throws Exception {
		// Every empty region must hold a multiple of 5 cells, not just the whole board.
		assertTrue(tileable(5, "11111" + "00000" + "11111"));
		assertFalse(tileable(4, "1111" + "1111"));
		// There are 10 free cells in all, but they split into regions of 3 and 7, so the board
		// cannot be tiled.
		assertFalse(tileable(7, "1101111" + "1001110"));

		Context context = RuntimeEnvironment.getApplication();
		for (String category : new String[] {"cat_0", "cat_1"})
			for (String file : context.getAssets().list(category)) {
				Point size = new Point();
				BoardState.loadLevel(context, category + "/" + file, BoardState.occupancy, size);
				BoardState.cols = size.x;
				BoardState.rows = size.y;
				int[] solution = Screens.solve().solution;
				// Solution cells hold id + 1 for piece id, so an entry of 1 would be a free cell
				// left unfilled; all 12 pieces must cover 5 cells each.
				int[] count = new int[14];
				for (int i = 0; i < size.x * size.y; i++)
					count[solution[i]]++;
				assertEquals(0, count[1]);
				for (int id = 1; id <= 12; id++)
					assertEquals(file, 5, count[id + 1]);
			}
	}

	@Test
	public void hintThroughAdMob() throws Exception {
		hintPlacesOnePieceOfTheSolution();
		assertFalse(AppUtils.isRussian);
	}

	@Test
	@Config(qualifiers = "ru")
	public void hintThroughYandex() throws Exception {
		hintPlacesOnePieceOfTheSolution();
		assertTrue(AppUtils.isRussian);
	}
}
