package mm.qmt.com.spring.uc.utils.svgs;

/**
 * The launch screen's logo for AnimatedSvgView: glyph paths in SVG path syntax, one colour per
 * glyph, and the viewport they are drawn in. A plain placeholder: a card with a diamond.
 */
public enum SvgAsset {
    CARD(new String[]{
            "M20,10 L100,10 L100,130 L20,130 Z",
            "M60,40 L80,70 L60,100 L40,70 Z"
    }, new int[]{0xFF3F51B5, 0xFFE53935}, 120, 140);

    public final String[] glyphStrings;
    public final int[] colors;
    public final int width;
    public final int height;

    SvgAsset(String[] glyphStrings, int[] colors, int width, int height) {
        this.glyphStrings = glyphStrings;
        this.colors = colors;
        this.width = width;
        this.height = height;
    }
}
