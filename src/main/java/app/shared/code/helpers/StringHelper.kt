package app.shared.code.helpers

import java.math.BigInteger
import java.text.DecimalFormat

/** StringBuilder helpers of the app's share and price texts. */
object StringHelper {

    /** A builder that starts with start. */
    @JvmStatic
    fun newBuilder(start: Any?): StringBuilder = StringBuilder().append(start)

    /** builder's text followed by number (a whole number as text) in format. */
    @JvmStatic
    fun appendFormatted(number: String, format: DecimalFormat, builder: StringBuilder): String =
        builder.append(format.format(BigInteger(number))).toString()
}
