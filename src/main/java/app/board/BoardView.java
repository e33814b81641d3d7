/*
 * Draws the field and pieces held in BoardState and turns touches into dragging, dropping and
 * lifting pieces. On a down event it grabs the topmost loose piece under the finger, or else lifts
 * a placed piece back into pixel coordinates. Move events make the piece follow the finger at a
 * fixed offset. On an up event it snaps the piece to the nearest cell and places it if every cell
 * lands on free field. The drag state sits in static fields that onDraw reads, and onSizeChanged
 * must run before drawing, since through layoutPieces it sets cellSize, the offsets and the tile
 * bitmap.
 */
package app.board;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.text.StringUtils;
import app.util.AppUtils;
import com.zallenia.pentamino7.Game;

public class BoardView extends View {
	/**
	 * Shared rects reused by every draw and hit test, so no objects are created per frame.
	 */
	public static Rect srcRect = new Rect();
	public static Rect dstRect = new Rect();
	public static Rect tmpRect = new Rect();
	public static Rect hitRect = new Rect();
	/**
	 * Piece origin minus the touch point at grab time; adding it to later touch points keeps the
	 * piece fixed relative to the finger.
	 */
	public static int dragOffsetX; 	
	public static int dragOffsetY; 
	/**
	 * Where the finger went down; used on release to tell a tap from a drag.
	 */
	public static int downX, downY;
	public static boolean dragging = false; 
	public static Piece dragPiece = null;

	
	public static Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Until BoardState.ready is set, a touch down closes the hosting activity and every other
		// event is swallowed.
		if(!BoardState.ready) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((Activity)getContext()).finish();
			return true;
		}
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_MOVE) {
			if(!dragging) 
				return true;
			dragPiece.x = x+dragOffsetX;
			dragPiece.y = y+dragOffsetY;
		}
		else if(event.getAction() == MotionEvent.ACTION_UP) {
			if(!dragging) 
				return true;
			dragPiece.x = x+dragOffsetX;
			dragPiece.y = y+dragOffsetY;
			
			dragging = false;

			// Rounds to the nearest cell, half away from zero, because Java division truncates
			// toward zero: with offsetX 155 and cellSize 77, x = 270 gives (115+38)/77 = 1 and x =
			// 100 gives (-55-38)/77 = -1.
			int ct = dragPiece.x-BoardState.offsetX;
			ct += ct > 0 ? BoardState.cellSize/2 : -BoardState.cellSize/2;
			ct /= BoardState.cellSize;
			int cl = dragPiece.y-BoardState.offsetY;
			cl += cl > 0 ? BoardState.cellSize/2 : -BoardState.cellSize/2;
			cl /= BoardState.cellSize;
			
			// copy the field and clear the cells taken by placed pieces
			for(int f = 0; f < BoardState.cols*BoardState.rows; f ++)
				BoardState.workBoard[f] = BoardState.occupancy[f];

			// Clearing these cells makes a drop onto a covered cell fail; dragPiece is loose at
			// this point, so its own earlier cells are not cleared.
			for(int cp = 0; cp < BoardState.pieces.size(); cp ++) {
				Piece p = BoardState.pieces.get(cp);
				if(!p.placed) continue;
				for(int iy = 0; iy < 5; iy ++) {
					for(int ix = 0; ix < 5; ix ++) {
						if(p.cells[iy*5+ix] == 0) continue;
						BoardState.workBoard[(p.y+iy)*BoardState.cols+p.x+ix] = 0;
					}
				}
			}
			boolean rc = true;
			// The drop is legal only if every filled cell lands inside the grid on a nonzero
			// workBoard cell; the first failure stops both loops.
			for(int iy = 0; iy < 5; iy ++) {
				for(int ix = 0; ix < 5; ix ++) {
					if(dragPiece.cells[iy*5+ix] == 0) continue;
					if(ct+ix >= 0 && ct+ix < BoardState.cols && cl+iy >= 0 && cl+iy < BoardState.rows) {
						if(BoardState.workBoard[BoardState.cols*(cl+iy)+ct+ix] == 0) {
							rc = false;
							break;
						}
					}
					else
						rc = false;

				}
				if(!rc) break;
			}
			// On success the piece switches to grid coordinates. onSolved is called after every
			// successful drop, and the cast requires the view to be hosted by a Game.
			if(rc) {
				dragPiece.placed = true;
				dragPiece.x = ct;
				dragPiece.y = cl;
				AppUtils.playSound(AppUtils.dropTileSoundId);
				((Game)getContext()).onSolved();
			}
			// A release within half a cell of the down point on both axes counts as a tap; a tap
			// on a piece that stayed loose shows the controls.
			if(Math.abs(downX-(int)event.getX()) < BoardState.cellSize/2 && Math.abs(downY-(int)event.getY()) < BoardState.cellSize/2 ) {
				if(!dragPiece.placed) {
					Game.showControls(getContext());
				}
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Loose pieces are searched from the end of the list because those are drawn last, on
			// top; the grabbed piece is moved to the end so it stays on top.
			Game.hideControls();
			boolean grab = false;
			for(int cp = BoardState.pieces.size()-1; cp >= 0; cp --) {
				if(BoardState.pieces.get(cp).placed) 
					continue;
				Piece p = BoardState.pieces.get(cp);
				for(int iy = 0; iy < 5; iy ++) {
					for(int ix = 0; ix < 5; ix ++) {
						if(p.cells[iy*5+ix] == 0) continue;
						hitRect.left = p.x+ix*BoardState.cellSize;
						hitRect.right = hitRect.left+BoardState.cellSize;
						hitRect.top = p.y+iy*BoardState.cellSize;
						hitRect.bottom = hitRect.top+BoardState.cellSize;
						if(hitRect.contains(x, y)) {
							dragging = true;
							dragPiece = p;
							dragOffsetX = dragPiece.x-x; 
							dragOffsetY = dragPiece.y-y; 
							BoardState.pieces.remove(cp);
							BoardState.pieces.add(p);
							downX = x;
							downY = y;
							grab = true;
							break;
						}
					}
					if(grab) break;
				}
				if(grab) break;
			}
			// no piece grabbed - try to remove any piece over this
			if(!dragging) {
				// now find piece under cursor
				for(int cp = BoardState.pieces.size()-1; cp >= 0; cp --) {
					if(!BoardState.pieces.get(cp).placed) continue;
					Piece p = BoardState.pieces.get(cp);
					for(int iy = 0; iy < 5; iy ++) {
						for(int ix = 0; ix < 5; ix ++) {
							if(p.cells[iy*5+ix] == 0) continue;
							hitRect.left = BoardState.offsetX+(ix+p.x)*BoardState.cellSize;
							hitRect.right = hitRect.left+BoardState.cellSize;
							hitRect.top = BoardState.offsetY+(iy+p.y)*BoardState.cellSize;
							hitRect.bottom = hitRect.top+BoardState.cellSize;
							if(hitRect.contains(x, y)) {
								// un-drop piece and pick it up
								p.placed = false;
								p.x = BoardState.offsetX+p.x*BoardState.cellSize;
								p.y = BoardState.offsetY+p.y*BoardState.cellSize;
								dragging = true;
								dragPiece = p;
								dragOffsetX = dragPiece.x-x; 
								dragOffsetY = dragPiece.y-y; 
								BoardState.pieces.remove(cp);
								BoardState.pieces.add(p);
								downX = x;
								downY = y;
								grab = true;
								break;
							}
						}
						if(grab) break;
					}
					if(grab) break;
				}
			}
			// Returning here skips invalidate, so nothing is redrawn until the next move or up
			// event.
			return true;
		}
		else
			return true;
		invalidate();
		return true;

	}
	
	public BoardView(Context context) {
		super(context);
		// ARGB black at alpha 0x30 of 0xFF, about 19% opacity.
		shadowPaint.setColor(0x30000000);
	}

	/**
	 * For each nonzero cell, the source tile is column skin of a one-row strip of cellSize
	 * squares, e.g. skin 2 at cellSize 77 reads x 154 to 231.
	 */
	public static void drawGrid(Canvas canvas, Bitmap image, int cellSize, int[] src, int w, int h, int ox, int oy, int skin) {
		for(int y = 0; y < h; y ++) {
			for(int x = 0; x < w; x ++) {
				if(src[y*w+x] == 0) continue;
				srcRect.left = skin*cellSize;
				srcRect.right = srcRect.left+cellSize;
				srcRect.top = 0;
				srcRect.bottom = cellSize;
				dstRect.left = x*cellSize+ox;
				dstRect.top = y*cellSize+oy;
				dstRect.right = dstRect.left+cellSize;
				dstRect.bottom = dstRect.top+cellSize;
				canvas.drawBitmap(image, srcRect, dstRect, null);
			}
		}
	}
	
	public static void drawGridScaled(Canvas canvas, Bitmap image, int[] src, int w, int h, int ox, int oy, int skin) {
		// The tile size comes from the bitmap height, so cells are drawn at the size the strip was
		// built with rather than at a passed-in size.
		final int cellSize = image.getHeight();
		for(int y = 0; y < h; y ++) {
			for(int x = 0; x < w; x ++) {
				if(src[y*w+x] == 0) continue;
				srcRect.left = skin*cellSize;
				srcRect.right = srcRect.left+cellSize;
				srcRect.top = 0;
				srcRect.bottom = cellSize;
				dstRect.left = x*cellSize+ox;
				dstRect.top = y*cellSize+oy;
				dstRect.right = dstRect.left+cellSize;
				dstRect.bottom = dstRect.top+cellSize;
				canvas.drawBitmap(image, srcRect, dstRect, null);
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		final int cellSize = BoardState.cellSize;
		
		// draw field
	  	drawGridScaled(canvas, BoardState.tileBitmap, BoardState.occupancy, BoardState.cols, BoardState.rows, BoardState.offsetX, BoardState.offsetY, 0);
	  	
	  	srcRect.top = 0;
		srcRect.bottom = cellSize;
		for(int cp = 0; cp < BoardState.pieces.size(); cp ++) {
			Piece p = BoardState.pieces.get(cp);
			if(!p.placed) continue;
			for(int iy = 0; iy < 5; iy ++) {
				for(int ix = 0; ix < 5; ix ++) {
					if(p.cells[iy*5+ix] == 0) continue;
					srcRect.left = p.id*cellSize;
					srcRect.right = srcRect.left+cellSize;
					srcRect.top = 0;
					srcRect.bottom = cellSize;
					// The destination for a placed piece is computed by StringUtils.computeOffset
					// from its grid position, the cell's offset within the piece, the cell size
					// and the field origin.
					dstRect.left = StringUtils.computeOffset(p.x, ix, cellSize, BoardState.offsetX);
					dstRect.top = StringUtils.computeOffset(p.y, iy, cellSize, BoardState.offsetY);
					dstRect.right = dstRect.left+cellSize;
					dstRect.bottom = dstRect.top+cellSize;
					canvas.drawBitmap(BoardState.tileBitmap, srcRect, dstRect, null);
				}
			}
		}

		// draw loose pieces, with a shadow under the dragged one
		for(int cp = 0; cp < BoardState.pieces.size(); cp ++) {
			// Loose pieces are drawn after placed ones so they cover the field, and in list order
			// so the most recently grabbed piece is topmost.
			Piece p = BoardState.pieces.get(cp);
			if(p.placed) continue;
			for(int iy = 0; iy < 5; iy ++) {
				for(int ix = 0; ix < 5; ix ++) {
					if(p.cells[iy*5+ix] == 0) continue;
					srcRect.left = p.id*cellSize;
					srcRect.right = srcRect.left+cellSize;
					srcRect.top = 0;
					srcRect.bottom = cellSize;
					dstRect.left = p.x+ix*cellSize;
					dstRect.top = p.y+iy*cellSize;
					dstRect.right = dstRect.left+cellSize;
					dstRect.bottom = dstRect.top+cellSize;
					// The shadow is drawn per cell before the tile and offset down and right by
					// shadowOffset, so only its uncovered edge shows.
					if(dragging && p.equals(dragPiece)) {
						tmpRect.set(dstRect);
						tmpRect.offset(BoardState.shadowOffset, BoardState.shadowOffset);
						canvas.drawRect(tmpRect, shadowPaint);
					}
					canvas.drawBitmap(BoardState.tileBitmap, srcRect, dstRect, null);
				}
			}
		}
	}


	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(w, h, oldw, oldh);
	    // Every resize re-runs layout, which recomputes the cell size and scatters every loose
	    // piece again; placed pieces keep their grid cells.
	    BoardState.layoutPieces(getContext(), w, h);
	}
	
}
