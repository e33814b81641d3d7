package app.text;

public final class StringUtils {
	/**
	 * The pixel edge of grid cell (cell + i), counted from offset.
	 */
	public static int computeOffset(int cell, int i, int cellSize, int offset) {
		return offset + (cell + i) * cellSize;
	}
}
