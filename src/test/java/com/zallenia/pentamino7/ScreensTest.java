/*
 * Drives the app's screens through the Screens helpers under Robolectric and checks what a player
 * sees and hears: the new-game menus, the help and authors texts, the options and their effect on
 * Main and the game field, and the sounds and music across screens. Settings are read back through
 * the static fields of AppUtils and BoardState, which all screens share, and sounds through the
 * shadow of AppUtils.soundPool.
 */
package com.zallenia.pentamino7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.board.BoardState;
import app.board.Piece;
import app.board.PieceBitmaps;
import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Gathers a view tree's text depth first: a TextView gives its text, a ViewGroup the joined
	 * text of its children in order, and any other view gives nothing; a layout holding a title
	 * and a body gives the title then the body, with no separator.
	 */
	static String textOf(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		String text = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text += textOf(((ViewGroup) view).getChildAt(i));
		return text;
	}

	@Test
	public void newGameListsCategoriesAndACategoryItsPuzzles() throws Exception {
		Main main = Screens.start();
		main.findViewById(R.id.new_game).performClick();
		GameNew gameNew = Screens.next(main, GameNew.class);
		// GameNew holds its category buttons in rows under R.id.ll_root, so puzzleButtons counts
		// them too: two categories.
		assertEquals(2, Screens.puzzleButtons(gameNew).size());
		// Category buttons carry the id 1000 plus their index, so 1001 is the second category,
		// whose puzzles come from the cat_1 asset folder.
		assertNotNull(gameNew.findViewById(1001));
		gameNew.findViewById(1001).performClick();
		GameSelector selector = Screens.next(gameNew, GameSelector.class);
		assertEquals(selector.getAssets().list("cat_1").length, Screens.puzzleButtons(selector).size());
	}

	@Test
	public void helpAndAuthorsShowTheirText() {
		Main main = Screens.start();
		main.findViewById(R.id.help).performClick();
		assertEquals(main.getString(R.string.help_text), textOf(Screens.next(main, Help.class).findViewById(android.R.id.content)));
		// The Help intent was already taken from the started-activity queue, so the next one read
		// is the intent that the authors click started.
		main.findViewById(R.id.authors).performClick();
		assertEquals(main.getString(R.string.authors_text), textOf(Screens.next(main, Authors.class).findViewById(android.R.id.content)));
	}

	@Test
	public void optionsShowTheSettingsAndTheirChangesTakeEffectInMain() {
		Main main = Screens.start();
		main.findViewById(R.id.options).performClick();
		Preferences options = Screens.next(main, Preferences.class);
		String[] keys = {"sound", "music", "field_border", "circles"};
		// Sound, music and field border start checked and circles unchecked; each box is flipped
		// so that every setting leaves its default.
		boolean[] defaults = {true, true, true, false};
		for (int i = 0; i < keys.length; i++) {
			CheckBoxPreference box = (CheckBoxPreference) options.findPreference(keys[i]);
			assertEquals(defaults[i], box.isChecked());
			box.setChecked(!defaults[i]);
		}
		// The banner row: a list row is a root of its own, so it is searched directly.
		assertNotNull(options.getListView().getChildAt(4).findViewById(R.id.admob_view));

		// Back in Main, which a screen's pause and resume cross.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		controller.pause().resume();
		assertFalse(AppUtils.soundEnabled);
		assertFalse(AppUtils.musicEnabled);
		assertFalse(AppUtils.musicPlayer.isPlaying());
		assertFalse(AppUtils.fieldBorderEnabled);
		assertTrue(AppUtils.circlesEnabled);
		// Clears sounds played earlier, while sound was still on, so the check below sees only the
		// clicks through to the puzzle.
		shadowOf(AppUtils.soundPool).clearPlayed();
		Game game = Screens.openPuzzle(controller.get(), 0, 0);
		assertFalse(shadowOf(AppUtils.soundPool).wasResourcePlayed(R.raw.press_button));
		// No border: the field takes the whole width or height.
		assertEquals(Math.min(game.board.getWidth() / 10, game.board.getHeight() / 6), BoardState.cellSize);
		// The tile bitmap drawn with circles on is kept; circles are then turned off directly in
		// AppUtils, and a bitmap made afresh at the same cell size must differ from it.
		Bitmap withCircles = BoardState.tileBitmap;
		AppUtils.circlesEnabled = false;
		assertFalse(withCircles.sameAs(PieceBitmaps.createBannerBitmap(BoardState.cellSize)));
	}

	@Test
	public void buttonsAndDropsPlaySoundsAndMusicFollowsTheScreens() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		assertTrue(AppUtils.musicPlayer.isPlaying());
		controller.pause();
		assertFalse(AppUtils.musicPlayer.isPlaying());
		// Options, a screen of another kind, plays it too.
		ActivityController<Preferences> options = Robolectric.buildActivity(Preferences.class).setup();
		assertTrue(AppUtils.musicPlayer.isPlaying());
		options.pause();
		assertFalse(AppUtils.musicPlayer.isPlaying());
		controller.resume();
		assertTrue(AppUtils.musicPlayer.isPlaying());

		Main main = controller.get();
		Game game = Screens.openPuzzle(main, 0, 0);
		assertTrue(shadowOf(AppUtils.soundPool).wasResourcePlayed(R.raw.press_button));
		assertFalse(shadowOf(AppUtils.soundPool).wasResourcePlayed(R.raw.drop_tile));
		// The first piece is dragged to the cell that freeSpot returns; the drop sound was
		// asserted absent just before, so only this drag can have played it.
		Piece piece = BoardState.pieces.get(0);
		Point spot = PlayTest.freeSpot(piece);
		Screens.drag(game.board, piece, spot.x, spot.y);
		assertTrue(shadowOf(AppUtils.soundPool).wasResourcePlayed(R.raw.drop_tile));
	}
}
