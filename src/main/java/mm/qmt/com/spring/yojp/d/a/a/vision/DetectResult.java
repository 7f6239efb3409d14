/*
 * Holds one detection: the chosen bounding box, its area, a rank and every box that passed
 * filtering.
 */
package mm.qmt.com.spring.yojp.d.a.a.vision;

import java.util.List;

import org.opencv.core.Rect;

public class DetectResult {
    private Rect contour;
    private Double area;
    private int rank;
    private List<Rect> contours;

    public DetectResult(Rect contour, Double area, int rank, List<Rect> contours) {
        this.contour = contour;
        this.area = area;
        this.rank = rank;
        this.contours = contours;
    }

    /**
     * Returns the single chosen rectangle, which is null when nothing passed filtering.
     */
    public Rect getContours() {
        return contour;
    }

    public Double getArea() {
        return area;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns the list of all rectangles that passed filtering.
     */
    public List<Rect> getContour() {
        return contours;
    }
}
