/*
 * Holds one color as four bytes and exposes them through the Insets getters: alpha is read as top,
 * red as left, green as bottom and blue as right. Every getter masks with 0xff, so each channel
 * reads as 0 to 255, and every setter keeps only the low eight bits of its int. premultiply
 * flattens a translucent color onto white, and blendWith mixes the color channels toward another
 * Insets source.
 */
package app.report.layout;

public class ArgbColor implements Insets {

    /**
     * Stored as a signed byte; getTop reads it back as 255.
     */
    public static byte OPAQUE = (byte) 255;

    public byte red;
    public byte green;
    public byte blue;
    public byte alpha;

    /**
     * New colors start black and fully opaque, since the three color bytes default to zero.
     */
    public ArgbColor() {
        this.alpha = OPAQUE;
    }

    @Override
    public int getTop() {
        return this.alpha & 0xff;
    }

    @Override
    public int getRight() {
        return this.blue & 0xff;
    }

    @Override
    public int getBottom() {
        return this.green & 0xff;
    }

    @Override
    public int getLeft() {
        return this.red & 0xff;
    }

    /**
     * Composites the color over white, then marks it opaque; an already opaque color is left
     * unchanged. Example: alpha 128 gives a ratio of about 0.502, so red 0 becomes 0 + 255 × (1 −
     * 0.502) = 127.
     */
    public void premultiply() {
        if (getTop() == 255) {
            return;
        }

        double alphaRatio = (1.0 * getTop()) / 255.0;
        int maxVal = 255;

        double actualRedVal = (getLeft()) * alphaRatio;
        double baseRedVal = (maxVal * 1.0) * (1 - alphaRatio);

        setRed((int) (actualRedVal + baseRedVal));

        double actualGreenVal = (getBottom()) * alphaRatio;
        double baseGreenVal = (maxVal * 1.0) * (1 - alphaRatio);

        setGreen((int) (actualGreenVal + baseGreenVal));

        double actualBlueVal = (getRight()) * alphaRatio;
        double baseBlueVal = (maxVal * 1.0) * (1 - alphaRatio);

        setBlue((int) (actualBlueVal + baseBlueVal));
        setAlpha(OPAQUE);
    }

    @Override
    public boolean equals(Object obj) {
        ArgbColor otherColor = (ArgbColor) obj;
        if (null == otherColor) {
            return false;
        }
        if (red != otherColor.red) {
            return false;
        }
        if (green != otherColor.green) {
            return false;
        }
        if (blue != otherColor.blue) {
            return false;
        }
        if (alpha != otherColor.alpha) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Packs the channels as 0xAARRGGBB, so colors that are equal under equals also get equal
        // hashes.
        return ((alpha & 0xff) << 24) | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
    }

    public void setAlpha(int alpha) {
        this.alpha = (byte) alpha;
    }

    /**
     * Moves each color channel the fraction ratio toward parts and truncates, leaving alpha as it
     * is; for example, red 100 moved toward 200 at ratio 0.25 gives 75 + 50 = 125.
     */
    public void blendWith(Insets parts, double ratio) {
        if (ratio == 0) {
            return;
        }

        double insetsVal = (parts.getLeft()) * ratio;
        double thisVal = (1 - ratio) * (getLeft());

        setRed((int) (insetsVal + thisVal));

        insetsVal = (parts.getBottom()) * ratio;
        thisVal = (1 - ratio) * (getBottom());

        setGreen((int) (insetsVal + thisVal));

        insetsVal = (parts.getRight()) * ratio;
        thisVal = (1 - ratio) * (getRight());

        setBlue((int) (insetsVal + thisVal));
    }

    public void setBlue(int val) {
        this.blue = (byte) val;
    }

    public void copyFrom(Insets inset) {
        setRed(inset.getLeft());
        setGreen(inset.getBottom());
        setBlue(inset.getRight());
        setAlpha(inset.getTop());
    }

    public void setGreen(int val) {
        this.green = (byte) val;
    }

    public void setRed(int val) {
        this.red = (byte) val;
    }

}
