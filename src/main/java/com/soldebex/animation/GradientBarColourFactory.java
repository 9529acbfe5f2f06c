/*
 * Supplies shared, predefined GradientBarColor palettes, either by name through the getters or by
 * number through getColor, which cycles through a fixed list. All palettes are static final
 * instances created once when the class loads, so every caller receives the same objects.
 * GradientBarColor has only final fields, so callers cannot change them. The static block fills
 * the list after every palette field has been initialised.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class GradientBarColourFactory {

    /**
     * Each of the sixteen named getters returns a palette that also sits in the getColor list, so
     * for example getBlue() and getColor(9) return the same object.
     */
    public static GradientBarColor getOrange() {
        return orange;
    }

    public static GradientBarColor getBlue() {
        return blue;
    }

    public static GradientBarColor getAqua() {
        return aqua;
    }

    public static GradientBarColor getGreen() {
        return green;
    }

    public static GradientBarColor getGold() {
        return gold;
    }

    public static GradientBarColor getBabyBlue() {
        return babyBlue;
    }

    public static GradientBarColor getMagenta() {
        return magenta;
    }

    public static GradientBarColor getRed() {
        return red;
    }

    public static GradientBarColor getGrass() {
        return grass;
    }

    public static GradientBarColor getPurple() {
        return purple;
    }

    public static GradientBarColor getCopper() {
        return copper;
    }

    public static GradientBarColor getBrown() {
        return brown;
    }

    public static GradientBarColor getNavy() {
        return navy;
    }

    public static GradientBarColor getGrey() {
        return grey;
    }

    public static GradientBarColor getLightGreen() {
        return lightGreen;
    }

    public static GradientBarColor getYellow() {
        return yellow;
    }
    
    /**
     * Arguments in each palette are, in order, fillDark, fillLight, borderDark, borderLight and
     * topBevelColor.
     */
    private static final GradientBarColor blue = new GradientBarColor(new Color(58, 98, 153), new Color(86, 153, 246), new Color(33, 79, 147),
            new Color(148, 172, 209), new Color(135, 197, 250));
    private static final GradientBarColor green = new GradientBarColor(new Color(126, 148, 67), new Color(178, 201, 81), new Color(96, 119, 44),
            new Color(190, 198, 149), new Color(241, 248, 149));
    private static final GradientBarColor orange = new GradientBarColor(new Color(233, 125, 36), new Color(254, 208, 154), new Color(214, 134, 66),
            new Color(242, 226, 185), new Color(255, 201, 89));
    private static final GradientBarColor aqua = new GradientBarColor(new Color(12, 151, 163), new Color(243, 253, 255), new Color(6, 141, 156),
            new Color(177, 241, 252), new Color(86, 198, 200));
    private static final GradientBarColor gold = new GradientBarColor(new Color(254, 204, 34), new Color(254, 245, 150), new Color(211, 178, 45),
            new Color(255, 248, 171), new Color(255, 248, 200));
    private static final GradientBarColor babyBlue = new GradientBarColor(new Color(152, 213, 238), new Color(243, 253, 255), new Color(182, 198, 203),
            new Color(230, 248, 255), new Color(226, 253, 255));
    private static final GradientBarColor magenta = new GradientBarColor(new Color(138, 37, 133), new Color(251, 13, 237), new Color(138, 2, 130),
            new Color(255, 187, 251), new Color(255, 187, 251));
    private static final GradientBarColor red = new GradientBarColor(new Color(183, 39, 39), new Color(255, 101, 101), new Color(171, 11, 11),
            new Color(255, 200, 200), new Color(248, 170, 170));
    private static final GradientBarColor grass = new GradientBarColor(new Color(0, 192, 0), new Color(82, 254, 82), new Color(37, 175, 37),
            new Color(164, 254, 164), new Color(154, 236, 154));
    private static final GradientBarColor purple = new GradientBarColor(new Color(112, 45, 147), new Color(171, 9, 255), new Color(90, 27, 123),
            new Color(234, 194, 254), new Color(210, 157, 253));
    private static final GradientBarColor copper = new GradientBarColor(new Color(163, 114, 19), new Color(252, 169, 8), new Color(128, 90, 16),
            new Color(253, 218, 151), new Color(255, 198, 87));
    private static final GradientBarColor brown = new GradientBarColor(new Color(145, 118, 67), new Color(184, 159, 110), new Color(92, 77, 48),
            new Color(209, 195, 167), new Color(194, 175, 138));
    private static final GradientBarColor navy = new GradientBarColor(new Color(0, 0, 128), new Color(23, 28, 251), new Color(21, 23, 99),
            new Color(147, 150, 253), new Color(89, 93, 253));
    private static final GradientBarColor grey = new GradientBarColor(new Color(102, 96, 96), new Color(210, 204, 204), new Color(77, 73, 73),
            new Color(230, 228, 228), new Color(177, 163, 163));
    private static final GradientBarColor lightGreen = new GradientBarColor(new Color(157, 190, 14), new Color(218, 251, 85), new Color(109, 130, 24),
            new Color(236, 252, 172), new Color(227, 255, 115));
    private static final GradientBarColor yellow = new GradientBarColor(new Color(226, 239, 11), new Color(252, 255, 111), new Color(124, 129, 39),
            new Color(244, 252, 166), new Color(244, 253, 107));

    /**
     * Wraps any non-negative index onto the list. With its 25 entries, index 27 gives entry 2,
     * which is m2web3. A negative index stays negative under Java's %, so get throws
     * IndexOutOfBoundsException.
     */
    public static GradientBarColor getColor(int index) {
        return colors.get(index % colors.size());
    }
    /**
     * The m2web palettes set borderLight and topBevelColor to black. They are declared out of
     * numeric order, but the static block adds them as m2web1 to m2web9 in sequence, and only the
     * list order decides what getColor returns.
     */
    private static final GradientBarColor m2web1 = new GradientBarColor(new Color(169, 211, 49), new Color(188, 221, 87), new Color(136, 168, 38), new Color(
            0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web2 = new GradientBarColor(new Color(24, 74, 125), new Color(30, 93, 152), new Color(19, 61, 101),
            new Color(0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web3 = new GradientBarColor(new Color(138, 37, 133), new Color(192, 48, 184), new Color(105, 29, 101),
            new Color(0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web4 = new GradientBarColor(new Color(84, 197, 229), new Color(129, 215, 237), new Color(32, 181, 218),
            new Color(0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web5 = new GradientBarColor(new Color(237, 48, 46), new Color(242, 76, 76), new Color(216, 20, 20),
            new Color(0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web9 = new GradientBarColor(new Color(128, 128, 0), new Color(162, 164, 0), new Color(95, 96, 0),
            new Color(0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web8 = new GradientBarColor(new Color(0, 128, 128), new Color(1, 177, 175), new Color(1, 105, 104),
            new Color(0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web6 = new GradientBarColor(new Color(255, 146, 45), new Color(253, 159, 75), new Color(253, 123, 7),
            new Color(0, 0, 0), new Color(0, 0, 0));
    private static final GradientBarColor m2web7 = new GradientBarColor(new Color(255, 206, 8), new Color(255, 221, 105), new Color(253, 197, 3),
            new Color(0, 0, 0), new Color(0, 0, 0));
    /**
     * This list must be declared, and every palette field defined, above the static block. Static
     * initialisers run in textual order, so a palette declared below the block would be added as
     * null.
     */
    private static final List<GradientBarColor> colors = new ArrayList<GradientBarColor>();

    static {
        // Indices 0 to 8 hold m2web1 to m2web9, and indices 9 to 24 hold the named palettes in the
        // order added here; inserting or reordering entries changes the palette every existing
        // index maps to.
        colors.add(m2web1);
        colors.add(m2web2);
        colors.add(m2web3);
        colors.add(m2web4);
        colors.add(m2web5);
        colors.add(m2web6);
        colors.add(m2web7);
        colors.add(m2web8);
        colors.add(m2web9);
        colors.add(blue);
        colors.add(green);
        colors.add(orange);
        colors.add(gold);
        colors.add(red);
        colors.add(babyBlue);
        colors.add(magenta);
        colors.add(grass);
        colors.add(purple);
        colors.add(copper);
        colors.add(aqua);
        colors.add(brown);
        colors.add(navy);
        colors.add(grey);
        colors.add(lightGreen);
        colors.add(yellow);

    }
}
