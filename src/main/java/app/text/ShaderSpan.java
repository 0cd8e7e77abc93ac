/*
 * A text span that paints characters with a shader derived from a brush, after applying the given
 * alpha to the paint. Because it implements UpdateAppearance, the platform treats it as affecting
 * only how text is drawn, not its layout.
 */
package app.text;

import animation.r0_2;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import composition.l0_2;
import composition.m1_2;
import composition.x_2;

import app.ui3.m_2;

import t1.j_2;

import u1.w1_2;

public final class ShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final w1_2 brush;
    public final float alpha;
    public final ParcelableSnapshotMutableState sizeState;
    public final l0_2 shader;

    public ShaderSpan(w1_2 brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        j_2.Companion.getClass();
        // The size is held as Compose snapshot state, starting from a fixed packed j_2 value.
        this.sizeState = x_2.A(new j_2(9205357640488583168L), m1_2.e);
        this.shader = x_2.u(new r0_2(this, 25));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        m_2.b(textPaint, this.alpha);
        // The alpha is applied first, then the current shader value is installed; a null value
        // clears any shader on the paint.
        textPaint.setShader((Shader) this.shader.getValue());
    }
}
