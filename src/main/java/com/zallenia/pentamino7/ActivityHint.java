/*
 * Shows a rewarded video and, once the user has earned the reward, moves one piece of a computed
 * solution onto the board as a hint. onCreate starts loading the ad (Yandex when
 * AppUtils.isRussian, AdMob otherwise) and at the same time runs SolveTask, which solves the
 * current board in the background. Two separate events must both happen before a hint is applied.
 * The reward callback sets rewarded, and the solver sets solution and solutionReady; each then
 * calls showHint, so whichever comes last does the work. showHint edits the shared BoardState
 * pieces and then closes the activity.
 */
package com.zallenia.pentamino7;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import app.board.BoardState;
import app.board.HintCallback;
import app.board.MusicActivity;
import app.board.Piece;
import app.board.PuzzleSolver;
import app.util.AppUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;

public class ActivityHint extends MusicActivity {

	/**
	 * Set by the Yandex onRewarded callback; showHint does nothing while it is false.
	 */
	public boolean rewarded;
	public boolean solutionReady;
	public SolveTask solveTask;
	/**
	 * Solver output, one int per cell in row-major order with row width boardSize.x; when it is
	 * null, showHint returns at its guard without touching the board.
	 */
	public int[] solution;
	/**
	 * Columns by rows, filled in by SolveTask before the solution is published, so showHint reads
	 * the size that matches the solution.
	 */
	public Point boardSize;
	public RewardedAd rewardedAd;
	public com.google.android.gms.ads.rewarded.RewardedAd fallbackRewardedAd;

	/**
	 * The AdMob load callback; HintCallback reaches this activity through outer.
	 */
	public abstract class HintAdHandler extends RewardedAdLoadCallback {
		public final ActivityHint outer = ActivityHint.this;
	}

	/**
	 * Synchronized because it is called from the ad callback and from SolveTask.doInBackground on
	 * the worker thread; the lock makes the flag check and the reset of solutionReady one step.
	 */
	public synchronized void showHint() {
		if (rewarded == false || solutionReady == false || solution == null)
			return;
		// Whichever call gets here first applies the hint; the second one returns above.
		solutionReady = false;

		ArrayList<Piece> tmpPieces = new ArrayList<Piece>();
		Piece[] hintPieces = new Piece[12];
		Point[] hintPositions = new Point[12];
		ArrayList<Integer> hintCandidates = new ArrayList<Integer>();
		// For each piece id 1..12, find where the solution puts it and in which orientation, and
		// note whether the player already has it at that spot.
		for (int i = 0; i < 12; i++) {
			Piece tmpPiece = new Piece(i + 1);
			tmpPiece.addOrientations(tmpPieces);

			// Look in all piece orientations,
			// compare them with the solution.
			for (Piece p : tmpPieces) {
				// First position where the solution holds this piece in this orientation
				Point hintPosition = null;
				search:
				for (int y = -2; y < boardSize.y - 1; y++) {
					for (int x = -2; x < boardSize.x - 1; x++) {
						boolean fits = true;
						cells:
						for (int row = 0; row < 5; row++) {
							for (int col = 0; col < 5; col++) {
								if (p.cells[row * 5 + col] == 0)
									continue;
								int cellX = col + x;
								int cellY = row + y;
								// A placement fails at the first filled cell that falls off the
								// board or whose solution value is not p.id + 1.
								if (cellX < 0 || cellX >= boardSize.x
										|| cellY < 0 || cellY >= boardSize.y
										|| solution[cellY * boardSize.x + cellX] != p.id + 1) {
									fits = false;
									break cells;
								}
							}
						}
						if (fits) {
							hintPosition = new Point(x, y);
							break search;
						}
					}
				}
				boolean isOverlap = false;
				if (hintPosition != null) {
					hintPieces[i] = p;
					hintPositions[i] = new Point(hintPosition.x, hintPosition.y);
					// Only x and y are compared, not the orientation, so a placed piece at the
					// solution's coordinates is not offered as a hint.
					Piece pointToCompare = BoardState.findPieceById(i + 1);
					if (pointToCompare.placed
							 && pointToCompare.x == hintPosition.x
							 && pointToCompare.y == hintPosition.y) {
						isOverlap = true;
					}
					if (isOverlap == false) {
						hintCandidates.add(Integer.valueOf(i));
					}
					// Stops at the first orientation that matches; later ones are not checked for
					// this piece.
					break;
				}
			}
		}

		// With no candidates the board is left unchanged, but the activity still finishes below.
		if (hintCandidates.size() > 0) {
			// Choose offered piece randomly.
			int index = hintCandidates.get(0).intValue();
			if (hintCandidates.size() > 1) {
				Random rand = new Random();
				// nextInt gives 0..size-1, so each candidate is equally likely; with 3 candidates
				// randomIndex is 0, 1 or 2.
				int randomIndex = rand.nextInt(hintCandidates.size());
				Integer intObj = hintCandidates.get(randomIndex);
				index = intObj.intValue();
			}

			// Remove all pieces intersecting with hint
			Piece hintPiece = BoardState.findPieceById(index + 1);
			hintPiece.placed = false; // to avoid its deletion
			hintPiece.copyFrom(hintPieces[index]);
			hintPiece.x = hintPositions[index].x;
			hintPiece.y = hintPositions[index].y;
			int[] localBoard = BoardState.buildBoard(BoardState.occupancy, boardSize, BoardState.pieces);
			// All the pieces intersecting with hint are to be removed
			hintPiece.placed = true;
			for (int j = 0; j < 5; j++)
				for (int k = 0; k < 5; k++) {
					if (hintPiece.cells[j * 5 + k] == 0)
						continue;
					// The matching fit check above keeps every filled hint cell on the board. A
					// value of 1 is skipped; any other value minus one is taken as the id of a
					// piece to take off the board, with its x and y reset to 0.
					int ownerId = localBoard[(hintPiece.y + j) * boardSize.x + hintPiece.x + k];
					if (ownerId != 1) {
						ownerId--;
						Piece piece = BoardState.findPieceById(ownerId);
						piece.x = piece.y = 0;
						piece.placed = false;
					}
				}
		}
		// Reached on every pass through the guard, so the activity closes whether or not a piece
		// was moved.
		finish();
	}

	/**
	 * Runs the solver off the UI thread; doInBackground both computes the solution and, at its
	 * end, calls showHint.
	 */
	public class SolveTask extends AsyncTask<Void, Void, Void> {
		public Void doInBackground(Void... params) {
			PuzzleSolver puzzleSolver = new PuzzleSolver();
			// The size comes from BoardState.cols and rows and is stored before solution and
			// solutionReady are set.
			boardSize = new Point(BoardState.cols, BoardState.rows);
			int[] occupancy = BoardState.occupancy;
			Point size = boardSize;
			System.currentTimeMillis();
			puzzleSolver.boardSize = size;
			int cellCount = size.y * size.x;
			int[] board = puzzleSolver.startBoard = new int[cellCount];
			puzzleSolver.workBoard = new int[cellCount];
			// The solver starts from a copy of the current occupancy; workBoard is an empty buffer
			// of the same cell count.
			puzzleSolver.copyBoard(occupancy, board);

			// For every piece and orientation store its width, height
			// and the cell offsets from its top-left corner.
			for (int i = 0; i < 12; i++) {
				puzzleSolver.boardStates[i] = new int[size.y * size.x];
				new Piece(i + 1).addOrientations(puzzleSolver.pieces);
				// Each pieceShapes[i][o] holds width, height, then five x,y offset pairs measured
				// from the bounding box's top-left corner, 12 ints in all.
				puzzleSolver.pieceShapes[i] = new int[puzzleSolver.pieces.size()][];
				for (int o = 0; o < puzzleSolver.pieces.size(); o++) {
					Piece piece = puzzleSolver.pieces.get(o);
					puzzleSolver.pieceShapes[i][o] = new int[12];
					// The bounding box starts inverted (min 4, max 0) so the first filled cell
					// sets it. For example, a piece filling row 2, columns 0..4 gives width 5,
					// height 1 and offsets (0,0), (1,0), (2,0), (3,0), (4,0).
					int minX = 4;
					int minY = 4;
					int maxX = 0;
					int maxY = 0;
					for (int y = 0; y < 5; y++) {
						for (int x = 0; x < 5; x++) {
							if (piece.cells[y * 5 + x] != 0) {
								minX = Math.min(x, minX);
								minY = Math.min(y, minY);
								maxX = Math.max(x, maxX);
								maxY = Math.max(y, maxY);
							}
						}
					}
					puzzleSolver.pieceShapes[i][o][0] = maxX - minX + 1;
					puzzleSolver.pieceShapes[i][o][1] = maxY - minY + 1;
					// Offsets go after width and height; cell counts from 1, so cell * 2 gives
					// indices 2, 4 and so on up to 10.
					int cell = 1;
					for (int y = 0; y < 5; y++) {
						for (int x = 0; x < 5; x++) {
							if (piece.cells[y * 5 + x] != 0) {
								puzzleSolver.pieceShapes[i][o][cell * 2] = x - minX;
								puzzleSolver.pieceShapes[i][o][cell * 2 + 1] = y - minY;
								cell++;
							}
						}
					}
				}
			}

			int[] result;
			// The search starts at layer 0; on success the board after the twelfth layer,
			// boardStates[11], is the full solution.
			if (puzzleSolver.solveLayer(0)) {
				int[] lastBoard = puzzleSolver.boardStates[11];
				// Text form of each row; the rows are not used further.
				StringBuilder builder = new StringBuilder();
				for (int y = 0; y < puzzleSolver.boardSize.y; y++) {
					builder.setLength(0);
					for (int x = 0; x < puzzleSolver.boardSize.x; x++) {
						int cellIndex = puzzleSolver.boardSize.x * y + x;
						if (lastBoard[cellIndex] == 0) {
							builder.append(" ");
						} else {
							builder.append((char) (lastBoard[cellIndex] + 'A'));
						}
					}
				}
				result = puzzleSolver.boardStates[11];
			} else {
				System.currentTimeMillis();
				result = null;
			}
			// The solution is published before solutionReady, so showHint never sees the flag
			// without the array.
			solution = result;
			solutionReady = true;
			// If the reward has not arrived yet, this call returns at the guard and the later
			// reward callback applies the hint.
			showHint();
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hint);

		// isRussian selects the Yandex rewarded ad; otherwise the other ad path is used.
		if (AppUtils.isRussian) {
			rewardedAd = new RewardedAd(this);
			rewardedAd.setAdUnitId(getString(R.string.yandex_rewarded_id));
			// The ad is shown as soon as it loads. A load failure stops the solver and closes the
			// activity, and dismissal also closes it; only onRewarded unlocks the hint.
			rewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
				public void onAdLoaded() {
					rewardedAd.show();
				}
				public void onAdFailedToLoad(AdRequestError adRequestError) {
					solveTask.cancel(true);
					Toast.makeText(ActivityHint.this, R.string.ads_video_error, Toast.LENGTH_LONG).show();
					finish();
				}
				public void onAdShown() {
				}
				public void onImpression(ImpressionData impressionData) {
				}
				public void onAdDismissed() {
					finish();
				}
				public void onRewarded(Reward reward) {
					rewarded = true;
					showHint();
				}
				public void onReturnedToApplication() {
				}
				public void onLeftApplication() {
				}
				public void onAdClicked() {
				}
			});
			rewardedAd.loadAd(new AdRequest.Builder().build());
		} else {
			com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			// The handler passes itself to HintCallback, which reaches this activity through its
			// outer field. A load failure shows a toast and closes the activity, and onDestroy
			// then stops the solver.
			com.google.android.gms.ads.rewarded.RewardedAd.load(this, getString(R.string.adUnitId_rewarded), adRequest,
				new HintAdHandler() {
					@Override
					public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd loadedAd) {
						fallbackRewardedAd = loadedAd;
						loadedAd.show(ActivityHint.this, new HintCallback(this));
					}
					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
						Toast.makeText(ActivityHint.this, getString(R.string.ads_video_error), Toast.LENGTH_LONG).show();
						finish();
					}
				});
		}

		// Run the solver in a background thread.
		solveTask = new SolveTask();
		// Solving runs at the same time as ad loading, so the solution is often ready by the time
		// the reward arrives.
		solveTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (rewardedAd != null) {
			rewardedAd.destroy();
		}
		// Only a task that has not finished is cancelled; cancel(true) also interrupts the worker
		// thread.
		if (solveTask.getStatus() == AsyncTask.Status.RUNNING
		 || solveTask.getStatus() == AsyncTask.Status.PENDING) {
			solveTask.cancel(true);
		}
	}
}
