package app.board;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One pentomino in a 5x5 frame, row-major, 1 = filled. Every shape holds the centre cell, so
 * turns and mirror images stay inside the frame. A loose piece keeps x/y in view pixels, a placed
 * one in grid cells.
 */
public class Piece {
	/**
	 * The shapes by id - 1. The solver places pieces in id order; this order
	 * (X and I first) solves every shipped puzzle in well under a second.
	 */
	public static final String[] shapes = {
		"00000" + "00100" + "01110" + "00100" + "00000", // X
		"00000" + "00000" + "11111" + "00000" + "00000", // I
		"00100" + "00100" + "00111" + "00000" + "00000", // V
		"00000" + "01000" + "01100" + "00110" + "00000", // W
		"00000" + "01100" + "00100" + "00110" + "00000", // Z
		"00000" + "00110" + "01100" + "00100" + "00000", // F
		"00100" + "00100" + "00100" + "00110" + "00000", // L
		"00000" + "00110" + "00110" + "00100" + "00000", // P
		"00100" + "00100" + "01100" + "01000" + "00000", // N
		"00000" + "00100" + "01111" + "00000" + "00000", // Y
		"00000" + "01110" + "00100" + "00100" + "00000", // T
		"00000" + "01010" + "01110" + "00000" + "00000", // U
	};

	public int id;
	public int x, y;
	public boolean placed;
	public int[] cells = new int[25];

	public Piece(int id) {
		this.id = id;
		for (int i = 0; i < 25; i++)
			cells[i] = shapes[id - 1].charAt(i) - '0';
	}

	/**
	 * A clockwise quarter turn about the centre cell.
	 */
	public void rotate() {
		int[] src = cells.clone();
		for (int row = 0; row < 5; row++)
			for (int col = 0; col < 5; col++)
				cells[row * 5 + col] = src[(4 - col) * 5 + row];
	}

	public void flipHorizontal() {
		int[] src = cells.clone();
		for (int row = 0; row < 5; row++)
			for (int col = 0; col < 5; col++)
				cells[row * 5 + col] = src[row * 5 + 4 - col];
	}

	public void flipVertical() {
		int[] src = cells.clone();
		for (int row = 0; row < 5; row++)
			for (int col = 0; col < 5; col++)
				cells[row * 5 + col] = src[(4 - row) * 5 + col];
	}

	public void copyFrom(Piece other) {
		System.arraycopy(other.cells, 0, cells, 0, 25);
	}

	/**
	 * Empties the list and fills it with this piece's distinct turns and mirror images.
	 */
	public void addOrientations(ArrayList<Piece> list) {
		list.clear();
		Piece turned = new Piece(id);
		turned.copyFrom(this);
		for (int side = 0; side < 2; side++) {
			for (int turn = 0; turn < 4; turn++) {
				boolean known = false;
				for (Piece p : list)
					known |= Arrays.equals(p.cells, turned.cells);
				if (!known) {
					Piece orientation = new Piece(id);
					orientation.copyFrom(turned);
					list.add(orientation);
				}
				turned.rotate();
			}
			turned.flipHorizontal();
		}
	}
}
