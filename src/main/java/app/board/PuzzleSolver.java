package app.board;

import android.graphics.Point;

import java.util.ArrayList;

public class PuzzleSolver
{
    //*************************************************************************
    // PIECE COUNT

    private static final int pentSize = 12;

    //*************************************************************************
    // BOARD STATE STORAGE FOR RECURSIVE SOLUTION

    // Boards for all the layers in recursive solution.
    public int[][] boardStates = new int[pentSize][];

    // Scratch board for the tileability test.
    public int[] workBoard;

    // Starting state of the board.
    public int[] startBoard;

    // Size of the board.
    public Point boardSize;

    // The pieces.
    public ArrayList<Piece> pieces = new ArrayList<>();

    // Piece shapes per layer: width, height, then x/y offsets of the five cells.
    public int[][][] pieceShapes = new int[pentSize][][];

    // Number of first-layer placements that passed the tileability test.
    public int solutionCount = 0;

    // Number of first-layer placements that failed the tileability test.
    public int failureCount = 0;


    //*************************************************************************
    // PREPWORK

    public PuzzleSolver()
    {
    }



    //*************************************************************************
    // SOLVER ACTION

    // Recursive solver.
    public final boolean solveLayer(int layer)
    {
        if (layer == 0) {
            // Each layer starts from a copy of the previous layer's board, so undoing a placement
            // only means copying again.
            copyBoard(startBoard, boardStates[layer]);
        } else {
            copyBoard(boardStates[layer - 1], boardStates[layer]);
        }

        // Each shape row holds width, height, then five x/y offset pairs; a layer may list several
        // orientations.
        for (int shape = 0; shape < pieceShapes[layer].length; ++shape) {
            int shapeW = pieceShapes[layer][shape][0];
            int shapeH = pieceShapes[layer][shape][1];
            boolean canFit;

            // The ranges keep the shape's bounding box on the board, e.g. width 10 and shape width
            // 3 give x from 0 to 7.
            for (int y = 0; y < boardSize.y - shapeH + 1; ++y) {
                for (int x = 0; x < boardSize.x - shapeW + 1; ++x) {
                    // Test if the given piece shape/position will fit.
                    canFit = boardStates[layer][pieceShapes[layer][shape][2] + x + (pieceShapes[layer][shape][3] + y) * boardSize.x] == 1 &&
                            boardStates[layer][pieceShapes[layer][shape][4] + x + (pieceShapes[layer][shape][5] + y) * boardSize.x] == 1 &&
                            boardStates[layer][pieceShapes[layer][shape][6] + x + (pieceShapes[layer][shape][7] + y) * boardSize.x] == 1 &&
                            boardStates[layer][pieceShapes[layer][shape][8] + x + (pieceShapes[layer][shape][9] + y) * boardSize.x] == 1 &&
                            boardStates[layer][pieceShapes[layer][shape][10] + x + (pieceShapes[layer][shape][11] + y) * boardSize.x] == 1;

                    if (canFit) {
                        // If the piece will fit, mark the pieces on board at the given position.
                        boardStates[layer][pieceShapes[layer][shape][2] + x + (pieceShapes[layer][shape][3] + y) * boardSize.x] = layer + 2;
                        // Cells hold 1 for empty; a placed piece is marked layer + 2, so layer 0
                        // writes 2 and layer 11 writes 13, never 1.
                        boardStates[layer][pieceShapes[layer][shape][4] + x + (pieceShapes[layer][shape][5] + y) * boardSize.x] = layer + 2;
                        boardStates[layer][pieceShapes[layer][shape][6] + x + (pieceShapes[layer][shape][7] + y) * boardSize.x] = layer + 2;
                        boardStates[layer][pieceShapes[layer][shape][8] + x + (pieceShapes[layer][shape][9] + y) * boardSize.x] = layer + 2;
                        boardStates[layer][pieceShapes[layer][shape][10] + x + (pieceShapes[layer][shape][11] + y) * boardSize.x] = layer + 2;

                        // The final piece is accepted without a tileability test, since no empty
                        // cells should remain.
                        if (layer == pentSize - 1) {
                            // Return true if we reached the last layer
                            // and successfully added the final piece.
                            return true;
                        }

                        // At the first layer, count placements that pass or fail the tileability test.
                        if (layer == 0)
                        {
                            // These counters run for every layer-0 placement, whatever the later
                            // search finds.
                            if (isTileable(boardStates[layer]))
                            {
                                ++solutionCount;
                            }
                            else
                            {
                                ++failureCount;
                            }
                        }

                        // isTileable overwrites the shared workBoard, which is safe only because
                        // its result is used before recursing.
                        if (isTileable(boardStates[layer]) && solveLayer(layer + 1)) {
                            return true;
                        } else {
                            // If the board is not solvable, or the next call fails,
                            // erase the piece by restoring the board of this layer.
                            if (layer == 0) {
                                // Restoring from the previous board clears this piece's five cells
                                // before the next position is tried.
                                copyBoard(startBoard, boardStates[layer]);
                            } else {
                                copyBoard(boardStates[layer - 1], boardStates[layer]);
                            }
                        }
                    }
                }
            }
        }

        // Return false if no placement led to a solution.
        return false;
    }


    // Fill-area algorithm for the recursive solvability test.
    public void fill(int x, int y, int newValue)
    {
        // Bounds are checked before indexing; otherwise x = -1 would wrap into the previous row.
        if (x < 0 || x >= boardSize.x || y < 0 || y >= boardSize.y)
        {
            return;
        }

        if (workBoard[boardSize.x * y + x] == 1)
        {
            // Relabelling before recursing stops the fill from revisiting a cell. Recursion depth
            // can reach the size of the region.
            workBoard[boardSize.x * y + x] = newValue;

            fill(x + 1, y, newValue);
            fill(x - 1, y, newValue);
            fill(x, y + 1, newValue);
            fill(x, y - 1, newValue);
        }
    }


    // Copy the source board into the target board.
    public void copyBoard(int[] source, int[] target)
    {
        // Copies target.length cells, so the source must be at least that long.
        for (int i = 0; i < target.length; ++i)
        {
            target[i] = source[i];
        }
    }


    // Pre-test the new state of the board, to see if the remaining empty
    // regions can fit our set of pieces. Return false if they cannot.
    public boolean isTileable(int[] sourceBoard)
    {
        // Copy the empty cells of the source board into the work board.
        for (int y = 0; y < boardSize.y; ++y)
        {
            for (int x = 0; x < boardSize.x; ++x)
            {
                // Only empty cells become 1 and everything else 0, so piece marks cannot collide
                // with region labels starting at 2.
                if (sourceBoard[boardSize.x * y + x] == 1)
                {
                    workBoard[boardSize.x * y + x] = 1;
                }
                else
                {
                    workBoard[boardSize.x * y + x] = 0;
                }
            }
        }

        // Test the work board.
        int newValue = 2;

        for (int y = 0; y < boardSize.y; ++y)
        {
            for (int x = 0; x < boardSize.x; ++x)
            {
                if (workBoard[boardSize.x * y + x] == 1) {
                    // Use a fill-area algorithm to test if the board is tileable.
                    // If all the resulting spaces are divisible by 5, it is tileable.
                    fill(x, y, newValue);
                    // Each connected empty region gets its own label: 2, 3, 4 and so on.
                    ++newValue;
                }
            }
        }

        boolean tileable = true;
        int spaceCount = 0;

        // Every region must hold a multiple of 5 cells, e.g. a 7-cell pocket fails. Passing does
        // not guarantee a fit. A board with no empty cells returns true.
        for (int testValue = 2; testValue < newValue; ++testValue) {
            spaceCount = 0;
            for (int y = 0; y < boardSize.y; ++y) {
                for (int x = 0; x < boardSize.x; ++x) {
                    if (workBoard[boardSize.x * y + x] == testValue) {
                        ++spaceCount;
                    }
                }
            }
            if (spaceCount % 5 != 0) {
                tileable = false;
            }
        }

        return tileable;
    }
}
