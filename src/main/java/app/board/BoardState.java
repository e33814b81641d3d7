/*
 * Holds the puzzle's shared state in static fields, along with the routines that use it. These
 * routines load a level mask from an asset, create twelve pieces, scatter loose pieces around the
 * field once the view size is known, stamp placed pieces onto a copy of the mask, and save piece
 * state to shared preferences. A placed piece keeps x and y as grid cells relative to the field,
 * while a loose piece keeps them as view pixels, so code that reads a position must check placed
 * first. loadPieces has to run before saveState, because it is what sets prefs.
 */
package app.board;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.preference.PreferenceManager;

import app.util.AppUtils;
import com.zallenia.pentamino7.Game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class BoardState {
	/**
	 * Field size in cells; occupancy and workBoard are indexed row*cols+col with these, so only
	 * their first cols*rows entries are used.
	 */
	public static int cols, rows;
	/**
	 * Nonzero entries mark field cells that a piece may cover; zero means the cell is outside the
	 * playing area.
	 */
	public static int[] occupancy = new int[50*50];			// all maps fit into 50x50 grid
	/**
	 * Filled by BoardView on each drop as occupancy with the cells of placed pieces cleared, so
	 * zero there means off the field or already covered.
	 */
	public static int[] workBoard = new int[50*50];      // scratch copy used to check where a piece may drop

	/**
	 * List order is both drawing order and hit-test order; BoardView moves a grabbed piece to the
	 * end so it stays on top.
	 */
	public static ArrayList<Piece> pieces = new ArrayList<Piece>();
	public static Random random = new Random();
	/**
	 * Pixel position of the field's top-left corner inside the view.
	 */
	public static int offsetX, offsetY;
	public static int cellSize;
	public static int shadowOffset;
	public static Bitmap tileBitmap;
	public static int viewWidth, viewHeight;
	public static int level;
	public static String saveKey, saveName;
	public static SharedPreferences prefs;
	public static boolean ready = false;
	public static Game game;
	
	
    /**
     * Returns the trimmed text after the first '=' as an int, e.g. "DX = 12" gives 12; throws
     * NumberFormatException when that text is not an integer.
     */
    public static int parseValue(String line) {
    	int j = line.indexOf("=");
    	line = line.substring(j+1).trim();
    	return Integer.parseInt(line);
    }

	/**
	 * Linear scan; returns null when no piece has this id.
	 */
	public static Piece findPieceById(int id) {
		for(Piece p : pieces) {
			if(p.id == id) return p;
		}
		return null;
	}

	/**
	 * Writes two keys per piece, suffixed with its current list position, which shifts as pieces
	 * are grabbed. The header is placed|id|x|y, e.g. a placed piece 3 at column 2, row 4 gives
	 * "1|3|2|4"; the field key concatenates the 25 cell values row by row. Nothing is written
	 * while saveKey is null.
	 */
	public static void saveState() {
		if(BoardState.saveKey == null) return;
		String s, t;
		SharedPreferences.Editor editor = BoardState.prefs.edit();
		for(int cp = 0; cp < BoardState.pieces.size(); cp ++) {
			Piece p = BoardState.pieces.get(cp);
			s = (p.placed ? "1" : "0");
			s += "|"+p.id;
			s += "|"+p.x;
			s += "|"+p.y;
			editor.putString(BoardState.saveKey+"_piece_header_"+cp, s);
			
			t = "";
			for(int i = 0; i < 25; i ++)
				t += ""+p.cells[i];
			editor.putString(BoardState.saveKey+"_piece_field_"+cp, t);
		}
		editor.apply();
	}
    
    public static void loadPieces(Context context) {
        // Pieces 1 to 12 are created only on the first call, so later calls keep existing
        // positions and orientations.
        if(BoardState.pieces.size() == 0) {
        	for(int n = 1; n <= 12; n ++) {
        		Piece p = new Piece(n);
        		BoardState.pieces.add(p);
        	}
        }

    	BoardState.prefs = PreferenceManager.getDefaultSharedPreferences(context);		
	}
    
    public static void layoutPieces(Context context, int w, int h) {
        context.getResources();
        BoardState.viewWidth = w;
        BoardState.viewHeight = h;

        // Fits the field, plus two spare cells per side when the border is on, into the view: a
        // 1080x1920 view with a 10x6 field and the border on gives min(1080/14, 1920/10) = min(77,
        // 192) = 77.
        BoardState.cellSize = Math.min(viewWidth / (BoardState.cols+(AppUtils.fieldBorderEnabled ? 4 : 0)),  
      		  			  viewHeight / (BoardState.rows+(AppUtils.fieldBorderEnabled ? 4 : 0)));
        // compute shadow offset
      	BoardState.shadowOffset = BoardState.cellSize/4;
      	
        // Centres the field: with the numbers above, offsetX = (1080-770)/2 = 155 and offsetY =
        // (1920-462)/2 = 729.
        BoardState.offsetX = (BoardState.viewWidth-BoardState.cols*BoardState.cellSize)/2;
        BoardState.offsetY = (BoardState.viewHeight-BoardState.rows*BoardState.cellSize)/2;
      	
        BoardState.tileBitmap = PieceBitmaps.createBannerBitmap(BoardState.cellSize);
      	// initialize all pieces
        
        Rect gridRect = new Rect();
        gridRect.left = BoardState.offsetX;
        gridRect.right = BoardState.offsetX+BoardState.cols*BoardState.cellSize;
        gridRect.top = BoardState.offsetY;
        gridRect.bottom = BoardState.offsetY+BoardState.rows*BoardState.cellSize;
        
        for(int cp = 0; cp < BoardState.pieces.size(); cp ++) {
      		Piece p = BoardState.pieces.get(cp);
      		// Placed pieces keep their grid cell; only loose ones are scattered.
      		if(p.placed) continue;
      		
      		int trial = 0; 
      		boolean found = false;
      		while(trial < 1000) {
      			trial ++;
      			
      			// The origin can start up to five cells left of or above the view, so a candidate
      			// can hang off-screen; such candidates are rejected by the view-bound test below.
      			p.x = random.nextInt(BoardState.viewWidth)-BoardState.cellSize*5;
      			p.y = random.nextInt(BoardState.viewHeight)-BoardState.cellSize*5;
      			
      			// A value of 3 leaves the orientation alone; transforms are applied to the piece
      			// itself, so they pile up across failed tries.
      			int n = random.nextInt(4);
      			switch(n) {
      				case 0:
      					p.flipVertical();
      					break;
      				case 1:
      					p.rotate();
      					break;
      				case 2:
      					p.flipHorizontal();
      					break;
      			}
      			// test intersection with field and every piece laid out before it
      			Rect piece = new Rect();
      			Rect ent = new Rect();
      			Rect r = new Rect();
      			boolean ok = true;
      			
      			// test field
      			for(int iy = 0; iy < BoardState.rows; iy ++) {
      				for(int ix = 0; ix < BoardState.cols; ix ++) {
      					// A candidate is compared only with cells that belong to the field.
      					if(occupancy[iy*BoardState.cols+ix] == 0) continue;
      					for(int iy1 = 0; iy1 < 5; iy1 ++) {
      						for(int ix1 = 0; ix1 < 5; ix1 ++) {
      							if(p.cells[iy1*5+ix1] == 0) continue;
      			      			piece.left = p.x+ix1*BoardState.cellSize;
      			  				piece.right = piece.left+BoardState.cellSize;
      			  				piece.top = p.y+iy1*BoardState.cellSize;
      			  				piece.bottom = piece.top+BoardState.cellSize;
      			  				
      			  				ent.left = BoardState.offsetX+ix*BoardState.cellSize;
      			  				ent.right = ent.left+BoardState.cellSize;
      			  				ent.top = BoardState.offsetY+iy*BoardState.cellSize;
      			  				ent.bottom = ent.top+BoardState.cellSize;
      			  							  				
      			  				// Rect.setIntersect counts only overlaps of nonzero area, so cells
      			  				// that merely touch do not collide.
      			  				if((r.setIntersect(piece, ent)) || (piece.left < 0) || (piece.top < 0) || (piece.right > BoardState.viewWidth) || (piece.bottom > BoardState.viewHeight))
      			  					// overlaps the field or leaves the view
      			  					ok = false;
      						}
      					}
      				}	
      			}

      			// test pieces
      			for(int cp1 = 0; cp1 < cp; cp1 ++) {
      				Piece p1 = BoardState.pieces.get(cp1);
      				int ox, oy, cx, cy;
      				// Loose pieces already hold pixels; placed ones are converted from grid cells
      				// to pixels so both kinds can be compared the same way.
      				if(!p1.placed) {
      					ox = p1.x;
      					oy = p1.y;
      				}
      				else {
      					ox = BoardState.offsetX+p1.x*BoardState.cellSize;
      					oy = BoardState.offsetY+p1.y*BoardState.cellSize;
      				}
      				for(int iy = 0; iy < 5; iy ++) {
      					for(int ix = 0; ix < 5; ix ++) {
      						if(p.cells[iy*5+ix] == 0) continue;
      		      			piece.left = p.x+ix*BoardState.cellSize;
      		  				piece.right = piece.left+BoardState.cellSize;
      		  				piece.top = p.y+iy*BoardState.cellSize;
      		  				piece.bottom = piece.top+BoardState.cellSize;
      	
      						for(int iy1 = 0; iy1 < 5; iy1 ++) {
      		      				for(int ix1 = 0; ix1 < 5; ix1 ++) {
      		      					if(p1.cells[iy1*5+ix1] == 0) continue;
      		      					cx = ox+ix1*BoardState.cellSize;
      		      					cy = oy+iy1*BoardState.cellSize;
      	
      		      					ent.left = cx;
      		      					ent.right = cx+BoardState.cellSize;
      		      					ent.top = cy;
      		      					ent.bottom = cy+BoardState.cellSize;
      		      					if(r.setIntersect(piece, ent))
      		      						ok = false;
      		      				}
      		      			}
      					}
      				}
      			}
      			// The first candidate that clears both the field test and the piece test is kept.
      			if(ok) {
      				found = true;
      				break;
      			}
      		}
      		// if we reach this point, pentamino has not been successfully 
      		// distributed - place it randomly
      		if(!found) {
      			// Keeps the whole 5x5 box inside the view without any overlap test; Random.nextInt
      			// throws IllegalArgumentException unless the view is more than five cells wide and
      			// high.
      			p.x = random.nextInt(BoardState.viewWidth-BoardState.cellSize*5);
      			p.y = random.nextInt(BoardState.viewHeight-BoardState.cellSize*5);
      		}
      	}    
    }
        
    
	/**
	 * Reads the asset twice: the first pass takes DX and DY, where the last match wins, and the
	 * second pass fills the rows. For example, "ROW_3 = 01110" with DX 5 writes dst[10..14] =
	 * 0,1,1,1,0, and any character other than '0' counts as 1. Rows shorter than DX are skipped,
	 * and dst must hold DX*DY entries.
	 */
	public static void loadLevel(Context context, String fileName, int[] dst, Point dim) {
		int w = 0, h = 0;
		
		try {
		    BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
		    String line;

		    while ((line = in.readLine()) != null) {
		    	// Upper-casing makes the keys case-insensitive.
		    	line = line.toUpperCase();
		    	if(line.indexOf("DX") != -1) 
		    		w = parseValue(line);
		    	if(line.indexOf("DY") != -1) 
		    		h = parseValue(line);
		    }
		    in.close();

		    in = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
			while ((line = in.readLine()) != null) {
				line = line.toUpperCase();
				if(line.indexOf("ROW_") != -1) {
					int start = line.indexOf("ROW_")+4;
					int eq = line.indexOf("=");
					int row = Integer.parseInt(line.substring(start, eq).trim())-1;
					String cells = line.substring(eq+1).trim();
					if(cells.length() >= w) {
						for(int ix = 0; ix < w; ix ++)
							dst[w*row+ix] = cells.charAt(ix) == '0' ? 0 : 1;
					}
				}
		    }
		    in.close();
		} catch (IOException e) {
			// On a read failure the trace is printed and dim still gets whatever sizes were read
			// before it.
			e.printStackTrace();
		}
		dim.x = w;
		dim.y = h;
	}
    
    /**
     * Returns a new cells.x*cells.y array: the mask is copied, then every filled cell of each
     * placed piece is set to id+1. With a 0/1 mask, piece 1 therefore shows as 2, and 1 is left to
     * mean an uncovered field cell.
     */
    public static int[] buildBoard(int[] mask, Point cells, ArrayList<Piece> pieces) {
    	int cellCount = cells.x*cells.y;
    	int dst[] = new int[cellCount];
    	for(int i = 0; i < cellCount; i ++)
    		 dst[i] = mask[i];

        for(Piece p : pieces) {
        	if(!p.placed) continue;
	        for(int iy = 0; iy < 5; iy ++) {
	        	for(int ix = 0; ix < 5; ix ++) {
	        		if(p.cells[iy*5+ix] == 0) continue;
	        		dst[(p.y+iy)*(int)cells.x+p.x+ix] = p.id+1;
	        	}
	        }
        }
        return dst;
    }
}
