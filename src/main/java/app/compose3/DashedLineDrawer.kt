package app.compose3

import android.graphics.DashPathEffect
import app.screens.a_2
import t1.j_2
import u1.l_2
import w1.f_2

// Пунктирная линия: вертикальная по левому краю или горизонтальная по верхнему
internal class DashedLineDrawer(val strokeColor: Long, val vertical: Boolean) : (f_2) -> Unit {
    public override operator fun invoke(drawScope: f_2) {
        val start = a_2.p(0.0F, 0.0F)
        // The line always starts at the top-left corner. Only its end point depends on vertical.
        val end = if (vertical)
            a_2.p(0.0F, j_2.b(drawScope.c())) else a_2.p(
            j_2.d(drawScope.c()),
            0.0F
        )
        // The dash pattern is 2 px drawn then 3 px gap, starting at phase 0.
        val pathEffect = l_2(DashPathEffect(floatArrayOf(2.0F, 3.0F), 0.0F))
        f_2.H(drawScope, strokeColor, start, end, 0.0F, 0, pathEffect, 472)
    }
}
