/*
 * Builds the category menu: one image button per category, each showing the first puzzle stored in
 * that category's asset folder, laid out in centred horizontal rows that wrap at the screen width.
 * A click stores the category index in BoardState.level and opens GameSelector, which lists that
 * category's puzzles.
 */
package com.zallenia.pentamino7;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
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
import app.board.PieceBitmaps;
import app.util.AppUtils;

import java.io.IOException;

public class GameNew extends MusicActivity implements OnClickListener 
{
	public void onClick(View view) 
	{
		AppUtils.playSound(AppUtils.pressButtonSoundId);

		// Buttons get ids of 1000 plus the category index in onCreate, so subtracting 1000 gives
		// back the index; for example, id 1003 selects category 3.
		BoardState.level = view.getId() - 1000;

		Intent intent = new Intent(this, GameSelector.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_cat);

		AppUtils.showBannerAds(this);

		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll_root);

    	LayoutParams parent = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
    	parent.setMargins(0, 0, 0, 0);

    	LinearLayout line = null;
    	
    	Resources resources = getResources();
    	String packageName = getPackageName();
    	AssetManager assetManager = getAssets();

		Point screenSize = AdManager.getScreenSize(this);
		int screenWidth = screenSize.x;
		int screenHeight = screenSize.y;

		// A 40th of the shorter screen side; on a 1080 by 1920 screen that gives 27 pixels per
		// cell.
		int cellSize = Math.min(screenWidth, screenHeight) / 40;

		// Create button bitmap
		Bitmap buttonBitmap = PieceBitmaps.createButtonBitmap(cellSize);

		// Add a button for each category to the linear layout
		int id = 0;
		
		int currentWidth = 0;
		
		// Categories are numbered from 0 with no gaps; the loop ends at the first index that has
		// no cat_N string resource, because getIdentifier returns 0 for an unknown name.
		while (true)
		{

			int current_id = resources.getIdentifier("cat_" + id, "string", packageName);
			if (current_id == 0) break;

			// Get puzzles in category	
			String path;
			// If the asset folder can't be listed, the whole menu is abandoned and the activity
			// closes.
			try
			{
				String files[] = assetManager.list("cat_" + id);
				path = new StringBuilder("cat_").append(id).append("/").append(files[0]).toString();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				finish();
				return;
			}

			Point boardSize = new Point();
			int[] puzzle = new int[50 * 50];			
			BoardState.loadLevel(this, path, puzzle, boardSize);

			// Create the button
			ImageButton button = new ImageButton(this);
			button.setBackgroundDrawable(null);
			// Category previews are always drawn as unsolved.
			boolean alreadySolved = false;
			// Load and set correct button image
			AppUtils.setTiledButtonImage(this, button, buttonBitmap, puzzle, boardSize, alreadySolved);
			// Handle clicks; the button ID identifies the category
			button.setOnClickListener(this);

			button.setId(1000 + id);

			final int buttonPaddingSize = cellSize / 2;
			button.setPadding(buttonPaddingSize, buttonPaddingSize, buttonPaddingSize, buttonPaddingSize);
			// The click sound comes from AppUtils.playSound in onClick, so the view's own click
			// sound is turned off.
			button.setSoundEffectsEnabled(false);

			int shadowSize = 3;

			// The width counts the board columns plus 3 cells of shadow; with cellSize 27, a
			// 10-column board needs 351 pixels, so three fit in 1080 and a fourth starts a new
			// row.
			int buttonWidth = (boardSize.x + shadowSize) * cellSize;
			if (currentWidth == 0 || currentWidth + buttonWidth > screenWidth)
			{
				line = new LinearLayout(this);
				line.setOrientation(LinearLayout.HORIZONTAL);
				line.setGravity(Gravity.CENTER);      
				linearLayout.addView(line, parent);
				
				currentWidth = (boardSize.x + shadowSize) * cellSize;
			}
			else
			{
				currentWidth = currentWidth + buttonWidth;
			}
			
			// Add item
			line.addView(button, parent);

			id++;
		}

	}
}
