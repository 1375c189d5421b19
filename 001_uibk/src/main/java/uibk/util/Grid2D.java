/*
 * Fills an nx-by-ny array with evenly spaced points spanning a rectangle, or returns null for an
 * empty range or fewer than three points per axis.
 */
package uibk.util;

import uibk.geom.Punkt2D;

public final class Grid2D {

    private Grid2D() {}

    public static Punkt2D[][] createGrid2D(double xMin, double xMax, double yMin, double yMax, int nx, int ny) {
        if (xMax - xMin <= 0 || yMax - yMin <= 0 || nx <= 2 || ny <= 2) {
            return null;
        }
        Punkt2D[][] grid = new Punkt2D[nx][ny];
        // With xMin 0, xMax 1 and nx 5, stepX is 0.25, which gives x values 0, 0.25, 0.5, 0.75 and
        // 1.
        double stepX = (xMax - xMin) / (nx - 1);
        double stepY = (yMax - yMin) / (ny - 1);
        if (stepX == 0 || stepY == 0) {
            return null;
        }

        // 2d nested loops; the half-step margin keeps the last point despite rounding
        double x = xMin, y = yMin;
        int ix = 0, iy = 0;
        while (x < xMax + stepX / 2) {
            while (y < yMax + stepY / 2) {
                grid[ix][iy] = new Punkt2D(x, y);
                iy++;
                // Deriving y from the index rather than summing steps keeps rounding error from
                // building up.
                y = yMin + iy * stepY;
            }
            iy = 0;
            y = yMin;
            ix++;
            x = xMin + ix * stepX;
        }
        return grid;
    }
}
