/*
 * Keeps a per-column tally of card values and, for each hit, paints or clears a cell-sized
 * rectangle on a Bitmap. charToValue maps a card character to a value. recordHit folds that value
 * into a column index and increments the column's count. drawCells then turns the column and count
 * into pixel offsets and paints the area for even columns or clears it for odd ones. The tally,
 * column index and row index are static, so all instances share them, and constructing any
 * instance resets them. The Bitmap must be mutable for setPixel to work.
 */
package mm.oflow.com.autil.control;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import mm.oflow.com.common.Logger2;

public class BoardRenderer {

        /**
         * Sizes counts; resetCounts loops over 4*13+1+1 = 54 entries, so the two values must stay
         * equal.
         */
        public static int gridSize = 54;       //格子数量
        public static int rowIndex = 0;        //行标
        public static int colIndex = 0;        //列标
        /**
         * After resetCounts every entry is -1, so the first hit on a column raises it to 0 and
         * draws that column at row 0.
         */
        public static int[] counts = new int[gridSize];      //记录一行一列桌子上格子的数量

        private double cellWidth = 0;  //格子长
        private double cellHeight = 0;  //格子宽
        private int canvasWidth = 0;  //画板宽
        private int canvasHeight = 0;  //画板高

        public BoardRenderer(double cellWidth, double cellHeight, int canvasWidth, int canvasHeight) {
                // The arguments are stored crosswise: the cellHeight argument goes into cellWidth
                // and the cellWidth argument into cellHeight.
                this.cellWidth = cellHeight;
                this.cellHeight = cellWidth;
                this.canvasHeight = canvasHeight;
                this.canvasWidth = canvasWidth;
                // Wipes the shared static tally, so creating a second renderer discards counts
                // recorded through the first.
                resetCounts();
        }
        /*
           扑克字符转列值，-1为赖子
        */
        public int charToValue(char c) {
                // '2' gives 1, 'T' and '1' give 2, 'D' to 'A' give 3 to 6, '9' down to '3' give 7
                // to 13, 'E' and 'F' give 0, and 'L' and '-' give -1.
                int count = 0;
                switch (c) {
                        case 'T':
                                count = 2;
                                break;
                        case 'L': //赖子
                                count = -1;
                                break;

                        case '-':
                                count = -1;
                                break;
                        case 'F': //鬼
                                count = 0;
                                break;
                        case 'E': //王
                                count = 0;
                                break;
                        case '2':
                                count = 1;
                                break;
                        case 'D':
                                count = 3;
                                break;
                        case 'C':
                                count = 4;
                                break;
                        case 'B':
                                count = 5;
                                break;
                        case 'A':
                                count = 6;
                                break;
                        case '9':
                                count = 7;
                                break;
                        case '8':
                                count = 8;
                                break;
                        case '7':
                                count = 9;
                                break;
                        case '6':
                                count = 10;
                                break;
                        case '5':
                                count = 11;
                                break;
                        case '4':
                                count = 12;
                                break;
                        case '3':
                                count = 13;
                                break;
                        case '1':
                                count = 2;
                                break;
                        default:
                                try {
                                        // Any other character is parsed as a single digit, giving
                                        // 0 to 9. A non-digit such as 'x' throws
                                        // NumberFormatException, which is printed, and the result
                                        // stays 0.
                                        String s = "" + c;
                                        count = Integer.parseInt(s);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                }
                return count;
        }

        /**
         在一列格子中绘制区域
         */
        public Bitmap drawCells(int x, int y, Bitmap newBitmap) {
                // px and py stay 0 when x is outside 0..13, so such a column is drawn at the
                // origin. For example, x=2, y=3, cellWidth 20 and cellHeight 30 give px=40 and
                // py=90.
                int px = 0;
                int py = 0;
                if (x >= 0 && x < 14) {
                        int scaledX = (int) (cellWidth * x);
                        int scaledY = (int) (cellHeight * y);
                        px = scaledX;
                        py = scaledY;
                }
            // py is passed as the first (x) parameter and px as the second (y) parameter of
            // paintCells or clearCells.
            if( x % 2 == 0){
                newBitmap = paintCells(py,px,newBitmap);
            }else{
                newBitmap = clearCells(py,px,newBitmap);
            }
                return newBitmap;
        }

        /**
         按牌值记录所在列的数量并绘制
         */
        public Bitmap recordHit(int count, Bitmap newBitmap) {
                // Only values 0..14 are recorded, so the -1 that charToValue returns for 'L' or
                // '-' draws nothing. 0 and 14 go to column 0. Any other value goes to count % 13,
                // with remainder 0 (value 13) moved to column 13. So 5 goes to column 5 and 13
                // goes to column 13.
                if (count > -1 && count < 15) {
                        try {
                                if (count == 14 || count == 0) {
                                        colIndex = 0;
                                        counts[colIndex] += 1;
                                } else {
                                        // count % 13 is always 0..12 here, so the loop always
                                        // finds a match and breaks on it.
                                        for (int i = 0; i < 14; i++) {
                                                if (count % 13 == i) {
                                                        if (i == 0) {
                                                                i = 13;
                                                        }
                                                        colIndex = i;
                                                        counts[colIndex] += 1;
                                                        break;
                                                }
                                        }
                                }
                                // Draws at row counts[colIndex] of the chosen column; colIndex is
                                // static and keeps the last column used.
                                newBitmap = drawCells(colIndex, counts[colIndex], newBitmap);
                        } catch (Exception e) {
                                e.printStackTrace();
                                // Logger2 has logging switched off, so only the printed stack
                                // trace shows this failure.
                                Logger2.error("擦除异常 " + e + "," + count);
                        }
                }
                return newBitmap;
        }


        //缩放图片
        //oldBitmap:需要缩放的图片
        //width:缩放后宽度
        //height:缩放后高度
        public Bitmap scaleBitmap(Bitmap oldBitmap, int width, int height) {
                // The scale factors are target size over source size. For example, resizing
                // 200x100 to 100x100 gives factors 0.5 and 1.0, and filtering is on for smoothing.
                int iWidth = oldBitmap.getWidth();  //获取原始宽度
                int iHeight = oldBitmap.getHeight(); //获取原始高度
                Matrix matrix = new Matrix();
                matrix.postScale((float) width / iWidth, (float) height / iHeight);  //设置宽高缩放比例

                //创建新的图片
                return Bitmap.createBitmap(oldBitmap, 0, 0, iWidth, iHeight, matrix, true);
        }

        /**
         恢复数据
         */
        public void resetCounts() {
                // Uses the static rowIndex as its loop variable, so rowIndex is 54 after any
                // reset.
                colIndex = 0;
                for (rowIndex = 0; rowIndex < 4 * 13 + 1 + 1; rowIndex++) {
                        counts[rowIndex] = -1;
                }
        }

        /*
            擦除画板上的矩形区域
        */
        public Bitmap clearCells(int x, int y, Bitmap newBitmap) {
                try {
                        // i runs from canvasWidth down to just above canvasWidth-x-cellHeight, a
                        // band at the right edge that widens as x grows. With width 300, x=90 and
                        // cellHeight 20, the columns are 299 to 191 (300 fails the bounds check).
                        // j covers y up to y+cellWidth-1.
                        int startTargetY = (int) (canvasWidth - x -cellHeight);
                        int endTargetY = (int)(y + cellWidth);
                        for (int i = canvasWidth; i > startTargetY; i--) {
                                for (int j = y; j < endTargetY; j++) {
                                        // The bounds check keeps setPixel inside the bitmap.
                                        // Exceptions such as writing to an immutable bitmap are
                                        // caught and dropped, and the bitmap is returned
                                        // unchanged.
                                        if(j >= 0 && j < canvasHeight  && i >= 0 && i < canvasWidth){
                                                newBitmap.setPixel(i, j ,Color.TRANSPARENT);
                                        }
                                }
                        }
                } catch (Exception e) {
                }
            return newBitmap;
        }

    /*
        在画板上绘制矩形区域
    */
    public Bitmap paintCells(int x, int y, Bitmap newBitmap) {
        try {
            // Same geometry as clearCells, but writes opaque blue instead of transparent.
            int startTargetY = (int) (canvasWidth - x -cellHeight);
            int endTargetY = (int)(y + cellWidth);
            for (int i = canvasWidth; i > startTargetY; i--) {
                for (int j = y; j < endTargetY; j++) {
                    if(j >= 0 && j < canvasHeight  && i >= 0 && i < canvasWidth){
                        newBitmap.setPixel(i, j , Color.BLUE);
                    }
                }
            }
        } catch (Exception e) {
        }
        return newBitmap;
    }
}
