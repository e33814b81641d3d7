/*
 * Shows the main menu: five text buttons sized from the screen, a title drawn from a grid of
 * numbers in the title string array, and a click handler that opens the chosen screen. onResume
 * reloads settings and enables Continue only once BoardState.ready is set, which GameSelector does
 * when it loads a puzzle.
 */
package com.zallenia.pentamino7;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.util.AdManager;
import app.board.BoardState;
import app.board.MusicActivity;
import app.board.PieceBitmaps;
import app.util.AppUtils;

public class Main extends MusicActivity
{


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		AppUtils.showBannerAds(this);

 		Point screenSize = AdManager.getScreenSize(this);
 		int screenWidth = screenSize.x;
 		int screenHeight = screenSize.y;
 				
 		int cellSize;

 		// Landscape gets a 22nd of the width per cell and portrait a 14th; a portrait screen 1080
 		// pixels wide gives 77.
 		if (screenWidth >= screenHeight)
 		{
 			// Landscape
 			cellSize = (int)(screenWidth / 22);
 		}
 		else
 		{
 			// Portrait
 			cellSize = (int)(screenWidth / 14);
 		}
 		

    	// Load button bitmap
    	Bitmap buttonBitmap = PieceBitmaps.createButtonBitmap(cellSize);
    	
    	// New game button
    	AppUtils.setTextButtonImage(this, buttonBitmap, (ImageButton)findViewById(R.id.new_game), getString(R.string.new_game));
    	
    	// Continue button
    	AppUtils.setTextButtonImage(this, buttonBitmap, (ImageButton)findViewById(R.id.continue_game), getString(R.string.continue_game));
    	
    	// Options button
    	AppUtils.setTextButtonImage(this, buttonBitmap, (ImageButton)findViewById(R.id.options), getString(R.string.options));
    	
    	// Help button
    	AppUtils.setTextButtonImage(this, buttonBitmap, (ImageButton)findViewById(R.id.help), getString(R.string.help));
    	
    	// Authors button
    	AppUtils.setTextButtonImage(this, buttonBitmap, (ImageButton)findViewById(R.id.authors), getString(R.string.authors));
    	
    	// Load font bitmap and draw the title on the background
    	ImageView title = (ImageView)findViewById(R.id.game_title);

    	Resources res = getResources();
    	
    	Point screen = new Point ();
    	getWindowManager().getDefaultDisplay().getSize(screen);
    	
    	// Each array entry is one title row of comma-separated numbers, where nonzero means a
    	// drawn cell; the column count comes from the first row, so every row needs at least that
    	// many fields.
    	String[] title_data = getResources().getStringArray(R.array.title);
    	
		int titleRows = title_data.length;
    	int titleCols = title_data[0].split(",").length;
    	
    	// Leaves two cells of width spare: a 1080-pixel screen and 16 columns give 60-pixel cells
    	// and a bitmap 960 pixels wide, whose height adds two empty rows below the title.
    	cellSize = screen.x / (titleCols + 2);
    	Bitmap titleBitmap = Bitmap.createBitmap(titleCols * cellSize, (titleRows + 2) * cellSize, Bitmap.Config.ARGB_4444);
    	
    	Canvas canvas = new Canvas(titleBitmap);
    	Bitmap wordBitmap = PieceBitmaps.createBannerBitmap(cellSize);
    	
    	// Source tiles are squares whose side is the banner bitmap's height, indexed along its
    	// width.
    	int cellSizeSrc = wordBitmap.getHeight();
    	
    	for (int row = 0; row < titleRows; row++)
    	{
    		String[] dataLine = title_data[row].split(",");
			// letterId never changes, so every nonzero cell copies the first tile.
			int letterId = 0;
			
    		for (int col = 0; col < titleCols; col++)
    		{
    			if (Integer.parseInt(dataLine[col]) != 0)
    			{
        			Rect src = new Rect(cellSizeSrc * letterId, 0, cellSizeSrc * (letterId + 1), cellSizeSrc);
        			Rect dst = new Rect(cellSize * col, cellSize * row, cellSize * (col + 1), cellSize * (row + 1));
        			canvas.drawBitmap(wordBitmap, src, dst, null);
    			}
    		}    		
    	}    	

    	title.setBackgroundDrawable(new BitmapDrawable(res, titleBitmap));
    	
	}
	
 	public void onClick(View view) 
	{
		AppUtils.playSound(AppUtils.pressButtonSoundId);
		
		Intent intent;
		
    	switch (view.getId())
    	{
    	case R.id.new_game:
    		intent = new Intent(this, GameNew.class);
     	   break;

    	case R.id.continue_game:
    		intent = new Intent(this, Game.class);
     	   break;
     	   
    	case R.id.options:
    		intent = new Intent(this, Preferences.class);
     	   break;

    	case R.id.help:
    		intent = new Intent(this, Help.class);
     	   break;
     	   
    	case R.id.authors:
    		intent = new Intent(this, Authors.class);
     	   break;
     	   
    	// Views other than the five menu buttons start nothing.
    	default:
    		return;
    	}

		startActivity(intent);
	}

	public void onResume()
	{
    	// Load settings
		Context context = this;
                
		// Settings are read from the default shared preferences each time the menu resumes, before
		// super.onResume.
		AppUtils.loadSettings(PreferenceManager.getDefaultSharedPreferences(context));

		super.onResume();
		
		// GameSelector.onClick sets BoardState.ready once a puzzle is loaded.
		findViewById(R.id.continue_game).setEnabled(BoardState.ready);
	}
}
