package config

import com.jalrevex.jalrevex.R

/** The styleables of the second generation's views, as their code reads them. */
object Styleable {
    /** 0 action text, 1 description, 2 type (a ToastType ordinal). */
    @JvmField
    val EpToast: IntArray = R.styleable.EpToast

    /** 0 ellipsize (1 start, 2 middle, 3 end, 4 marquee), 1 the titles' maximum lines. */
    @JvmField
    val KeyMomentsView: IntArray = R.styleable.KeyMomentsView

    /** 0 type (a HeaderType ordinal). */
    @JvmField
    val DoubleHeaderView: IntArray = R.styleable.DoubleHeaderView

    /** The form fields: 0 error, 1 input type (emailAddress, number, phone, else text), 2 text, 3 title. */
    @JvmField
    val InputForm: IntArray = R.styleable.InputForm
}
