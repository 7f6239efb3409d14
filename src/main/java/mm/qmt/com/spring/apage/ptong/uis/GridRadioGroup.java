/*
 * Lays out a RadioGroup's children as a grid of equal-width cells with a 1-pixel gap around every
 * cell. onMeasure splits the width into columnNum columns and forces each child to that width.
 * onLayout then places child i at column i % columnNum, in the row reached by counting wraps,
 * using the sizes onMeasure produced. The column count comes from the GridRadioGroup styleable,
 * defaulting to 2, or from setColumnNum.
 */
package mm.qmt.com.spring.apage.ptong.uis;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import mm.qmt.com.spring.R;

public class GridRadioGroup extends RadioGroup {

    // 列数
    private int columnNum = 2;

    public GridRadioGroup(Context context) {
        this(context, null);
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.GridRadioGroup, 0, 0);
        try {
            // Index 0 is the first attribute of the GridRadioGroup styleable; 2 is used when the
            // XML does not set it.
            columnNum = typedArray.getInt(0, 2);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int row = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // Each left edge is column * childWidth plus one pixel per gap to its left: with
            // childWidth 149, column 1 spans 151 to 300.
            int column = i % columnNum;

            // The first row needs no increment; after it, each wrap to column 0 starts a new row,
            // so with 2 columns children 2 and 4 begin rows 1 and 2.
            if (i >= columnNum) {
                if (column == 0) {
                    row += 1;
                }
            }

            // 子项之间留 1 像素间隔
            childView.layout(column * childWidth + 1 * (column + 1),
                    row * childHeight + 1 * (row + 1), (column + 1) * childWidth + 1 * (column + 1),
                    (row + 1) * childHeight + 1 * (row + 1));

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Reserves one pixel for each of the columnNum + 1 gaps: a 302-pixel width with 2 columns
        // leaves 299, giving 149-pixel children.
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - (columnNum + 1);

        int childWidth = totalWidth / columnNum;
        int childCount = getChildCount();

        int childHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), 0);
            // Only the last child's measured height survives the loop, and every row is sized to
            // it.
            childHeight = childView.getMeasuredHeight();
        }

        int row;
        // Rounds the row count up, so 5 children in 2 columns make 3 rows.
        if (childCount % columnNum == 0) {
            row = childCount / columnNum;
        } else {
            row = childCount / columnNum + 1;
        }

        // Adds one pixel above, between and below the rows: 3 rows of height h give 3h + 4.
        int measureHeightSpec = childHeight * row + 1 * (row + 1);
        setMeasuredDimension(widthMeasureSpec, measureHeightSpec);
    }

    /**
     * The setter does not request a new layout; the value is used on the next measure and layout
     * pass.
     */
    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

}
