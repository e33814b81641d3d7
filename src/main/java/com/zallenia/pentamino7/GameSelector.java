/*
 * Lists the puzzles of the category in BoardState.level as image buttons, one per asset file, each
 * marked solved from the saved preferences. A click saves the current game, loads the chosen
 * puzzle into BoardState's board and occupancy arrays, restores any saved piece positions and
 * shapes from preferences, then opens Game. The clicked button is kept so that onResume can redraw
 * it once the puzzle is saved as solved.
 */
package com.zallenia.pentamino7;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import app.util.AdManager;
import app.board.BoardState;
import app.board.MusicActivity;
import app.board.Piece;
import app.board.PieceBitmaps;
import app.util.AppUtils;

import java.io.IOException;

public class GameSelector extends MusicActivity implements OnClickListener 
{
	public int cellSize;
	public Bitmap pieceBitmap;
	/**
	 * Set in onClick and read in onResume; it is null until the first puzzle is chosen.
	 */
	public ImageButton selected_button;

	public void onClick(View view) 
	{
		AppUtils.playSound(AppUtils.pressButtonSoundId);

		selected_button = (ImageButton)view;

		// Runs before saveName and saveKey change, while BoardState still describes the puzzle
		// being left.
		BoardState.saveState();

		// Change current puzzle
		BoardState.saveName = (String)view.getTag();
		// Each tag holds the asset file name set in onCreate, so the key is the puzzle's asset
		// path, cat_ plus the level, a slash and that name; onCreate and onResume read this same
		// key as the solved flag.
		BoardState.saveKey = new StringBuilder("cat_").append(BoardState.level).append("/").append(BoardState.saveName).toString();

		// Load puzzle
		Point size = new Point();
		BoardState.loadLevel(this, BoardState.saveKey, BoardState.workBoard, size);
		BoardState.cols = size.x;
		BoardState.rows = size.y;

		// Reset pieces
		for (int pieceID = 0; pieceID < BoardState.pieces.size(); pieceID++)
		{
			Piece piece = BoardState.pieces.get(pieceID);
			piece.placed = false;
		}

		// Reset occupancy map
		for (int k = 0; k < BoardState.occupancy.length; k++)

		{
			// Reads workBoard index by index, so workBoard must be at least as long as occupancy.
			BoardState.occupancy[k] = BoardState.workBoard[k];
		}
		BoardState.ready = true;

		// Recreate piece positions etc.

		// For each piece, restore its saved state
		for (int pieceID = 0; pieceID < BoardState.pieces.size(); pieceID++)
		{

			// Get the piece
			Piece piece = BoardState.pieces.get(pieceID);

			//  Retrieve its header, if empty break.
			String header = BoardState.prefs.getString(BoardState.saveKey + "_piece_header_" + pieceID, "");

			// No saved data for this piece
			if (header.length() == 0)
			{
				// Restoring stops at the first piece with no header, so that piece and every one
				// after it stays unplaced with its current shape.
				break;
			}

			// From the header, recreate information about the piece (position, placed/not-placed, orientation in grid etc)
			String[] headerTokens = header.split("[|]");
			// The header fields are split on '|': a first field starting with '0' means not placed
			// and anything else means placed, followed by id, x and y; for example, 1|4|7|2 gives
			// a placed piece with id 4 at x 7, y 2.
			piece.placed = (headerTokens[0].charAt(0) == '0') ? false : true;
			piece.id = Integer.parseInt(headerTokens[1]);
			piece.x = Integer.parseInt(headerTokens[2]);
			piece.y = Integer.parseInt(headerTokens[3]);

			// Get pentomino description
			String cellData = BoardState.prefs.getString(BoardState.saveKey + "_piece_field_" + pieceID, "");

			// From pentomino data recreate the shape

			if (cellData.length() != 25) continue;

			// Shape data must be exactly 25 characters, or the current shape is kept; each '0'
			// clears a cell and any other character sets it.
			for (int k = 0; k < 25; k++)
			{
				piece.cells[k] = cellData.charAt(k) == '0' ? 0 : 1;
			}
		}


		// Start the game
		Intent intent = new Intent(this, Game.class);
		startActivity(intent);

		// Show an interstitial ad, except on the first start
		boolean first_start = BoardState.prefs.getBoolean("firt_start", true);
		// The first-start preference defaults to true, so no interstitial appears until it has
		// been stored as false.
		if (!first_start)
		{
			// When AppUtils.isRussian is set, interstitialAd is shown only if it has loaded;
			// otherwise admobInterstitial is shown whenever it is non-null.
			if (AppUtils.isRussian)
			{
				if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded())
				{
					AdManager.interstitialAd.show();
				}
			}
			else
			{
				if (AdManager.admobInterstitial != null)
				{
					AdManager.admobInterstitial.show(this);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_cat);

		AppUtils.showBannerAds(this);

		AssetManager assetManager = getAssets();
		String files[];

		try
		{
			// An unreadable category folder closes the activity before any button is built.
			files = assetManager.list("cat_" + BoardState.level);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			finish();
			return;
		}

		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_root);

		LayoutParams parent = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		parent.setMargins(0, 0, 0, 0);

		LinearLayout line = null;
		int lineLength = 0;

		getResources();

		Point screenSize = AdManager.getScreenSize(this);

		// A 50th of the shorter side, smaller than the category menu's 40th; a 1080 by 1920 screen
		// gives 21 pixels.
		cellSize = Math.min(screenSize.x, screenSize.y) / 50;

		// Create button bitmap
		pieceBitmap = PieceBitmaps.createButtonBitmap(cellSize);

		int shadowSize = 3;
		
		// Add level button to the linear layout
		for (int i = 0; i < files.length; i++)
		{
			String fileName = files[i];
			String key = new StringBuilder("cat_").append(BoardState.level).append("/").append(fileName).toString();

			boolean alreadySolved = BoardState.prefs.getBoolean(key, false);

			// Create puzzle bitmap
			Point boardSize = new Point();
			int[] puzzle = new int[50 * 50];
			BoardState.loadLevel(this, key, puzzle, boardSize);

			// Create the button
			ImageButton button = new ImageButton(this);
			AppUtils.setTiledButtonImage(this, button, pieceBitmap, puzzle, boardSize, alreadySolved);
			button.setBackgroundDrawable(null);
			button.setOnClickListener(this);
			button.setSoundEffectsEnabled(false);
			// The file name travels in the tag to onClick.
			button.setTag(files[i]);

			button.setPadding(cellSize / 2, cellSize / 2, cellSize / 2, cellSize / 2);

			int newSize = (boardSize.x + shadowSize) * cellSize;

			// Rows wrap the same way as in the category menu: board width plus 3 shadow cells,
			// with a new centred row when the next button would pass the screen width.
			if (lineLength == 0 || lineLength + newSize > screenSize.x)
			{
				line = new LinearLayout(this);
				line.setOrientation(LinearLayout.HORIZONTAL);
				line.setGravity(Gravity.CENTER);      
				linearLayout.addView(line, parent);
				
				lineLength = (boardSize.x + shadowSize) * cellSize;
			}
			else
			{
				lineLength = lineLength + newSize;
			}
			
			// Add item
			line.addView(button, parent);
		}
	}
	public void onResume() 
	{
		super.onResume();

		if (selected_button != null)
		{
			// Only a newly solved puzzle changes the button; its board is loaded into a fresh
			// buffer, so BoardState.workBoard is not overwritten.
			boolean alreadySolved = BoardState.prefs.getBoolean(BoardState.saveKey, false);

			if (alreadySolved)
			{
				// Load puzzle
				Point size = new Point();

				int[] workBoard = new int[50 * 50];

				BoardState.loadLevel(this, BoardState.saveKey, workBoard, size);

				// Load and set correct button image
				AppUtils.setTiledButtonImage(this, selected_button, pieceBitmap, workBoard, size, alreadySolved);
			}				
		}
	}

}
