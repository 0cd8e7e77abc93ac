/*
 * Extends Paint so that compatMode 0, which the no-argument and PorterDuff constructors set,
 * converts alpha values and ignores text locales, while any other mode keeps plain Paint behavior.
 */
package app.graphics2;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import app.graphics.AlphaConverter;

public final class CompatPaint extends Paint {
    public final int compatMode;

    public CompatPaint() {
        super();
        this.compatMode = 0;
    }

    public CompatPaint(int flags, int mode) {
        super(flags);
        this.compatMode = mode;
    }

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; the given mode becomes the paint's PorterDuffXfermode.
     */
    public CompatPaint(PorterDuff.Mode mode) {
        super(1);
        this.compatMode = 0;
        setXfermode(new PorterDuffXfermode(mode));
    }

    private final void applyLocales(LocaleList localeList) {
    }

    @Override
    public void setAlpha(int alpha) {
        switch (this.compatMode) {
            case 0:
                // Before Android R the converted alpha is written into the top byte of the color,
                // keeping the low 24 RGB bits: a converted 0x40 on 0xFF112233 gives 0x40112233.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    int color = getColor();
                    setColor((AlphaConverter.convert(alpha) << 24) | (color & 16777215));
                    return;
                } else {
                    super.setAlpha(AlphaConverter.convert(alpha));
                    return;
                }
            default:
                super.setAlpha(alpha);
                return;
        }
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (this.compatMode) {
            case 0:
                // text locales are ignored in this mode
                return;
            default:
                super.setTextLocales(localeList);
                return;
        }
    }
}
