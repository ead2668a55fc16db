package com.nordedex.tab2.core;

public class Rectangle {

	public int x;
    public int y;
    public int width;
    public int height;

    public boolean inside(int x, int y) {
    	int w = this.width;
        int h = this.height;
        // OR-ing the two sizes is negative exactly when either one is negative.
        if ((w | h) < 0) {
            // At least one of the dimensions is negative...
            return false;
        }
        // Note: if either dimension is zero, tests below must return false...
        int tx = this.x;
        int ty = this.y;
        if (x < tx || y < ty) {
            return false;
        }
        // The far edges may overflow int; a wrapped value becomes smaller than the origin and is
        // treated as extending to the end of the range. For x=10 and width=5, points 10 to 14 are
        // inside and 15 is not.
        w += tx;
        h += ty;
        //    overflow || intersect
        return ((w < tx || w > x) &&
                (h < ty || h > y));
    }
}
