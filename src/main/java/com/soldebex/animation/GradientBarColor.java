/*
 * Immutable set of five colours for one bar. GradientBarCommand fades its fill from fillDark to
 * fillLight, outlines it in borderDark, and uses borderLight and topBevelColor for its 3D edge and
 * top bevel lines.
 */
package com.soldebex.animation;

import java.awt.Color;

public class GradientBarColor {

    private final Color fillDark;
    /**
     * When this is null, GradientBarCommand fills with fillDark alone instead of a gradient.
     */
    private final Color fillLight;
    private final Color borderDark;
    private final Color borderLight;
    private final Color topBevelColor;

    public GradientBarColor(Color fillDark, Color fillLight, Color borderDark, Color borderLight, Color topBevelColor) {
        this.fillDark = fillDark;
        this.fillLight = fillLight;
        this.borderDark = borderDark;
        this.borderLight = borderLight;
        this.topBevelColor = topBevelColor;
    }

    public Color getFillDark() {
        return fillDark;
    }

    public Color getFillLight() {
        return fillLight;
    }

    public Color getBorderDark() {
        return borderDark;
    }

    public Color getBorderLight() {
        return borderLight;
    }

    public Color getTopBevelColor() {
        return topBevelColor;
    }
}
