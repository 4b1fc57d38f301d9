/*
 * Reformats an EditText's amount as the user types, using a DecimalFormat's separators and limits
 * on integer and fraction digits. beforeTextChanged stores the prior text and onTextChanged flags
 * a change and whether several characters arrived. afterTextChanged compares old and new text to
 * choose a rewrite. Rewrites go through setTextKeepingCursor, and parseAmount feeds formatValue.
 */
package com.dalvenix.libraries.core.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dalvenix.libraries.core.Logger
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max

class MoneyFormatTextWatcher(
  private val editText: EditText,
  val decimalFormat: DecimalFormat,
  private val maxIntegerDigits: Int,
  private val maxFractionDigits: Int,
) : TextWatcher {

  private val decimalSeparator: Char = decimalFormat.decimalFormatSymbols.decimalSeparator
  private val groupingSeparator: Char = decimalFormat.decimalFormatSymbols.groupingSeparator

  private var oldText = ""
  private var newText = ""

  private var textChangedFlag = false
  private var multiCharInsert = false

  private fun countDecimalSeparators(s: String): Int = s.count { it == decimalSeparator }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    oldText = s?.toString().orEmpty()
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    textChangedFlag = true
    multiCharInsert = count > 1
  }

  override fun afterTextChanged(s: Editable?) {
    // Proceeds only after onTextChanged; both flags are cleared below even when the synchronized
    // block returns early.
    if (!textChangedFlag) return

    val output = s?.toString().orEmpty()
    newText = output

    synchronized(this) {
      if (output.isEmpty() || oldText == output) return@synchronized
      // Text that already equals the formatter's output for its parsed value is left as is;
      // runCatching treats a format failure as no match.
      if (parseAmount(output)?.runCatching { output == decimalFormat.format(this) }
          ?.getOrDefault(false) == true
      ) return@synchronized

      val cleanupInput = if (output.length >= oldText.length) {
        output.replaceTrailingNonDigit()
      } else {
        output
      }

      when {
        cleanupInput == decimalSeparator.toString() || cleanupInput == groupingSeparator.toString() -> {
          val text = "0$decimalSeparator"
          setTextKeepingCursor(text.length, text)
        }
        multiCharInsert -> {
          val text = formatValue(output)
          setTextKeepingCursor(text.length, text)
        }
        cleanupInput.length > oldText.length -> {
          // Growth is rejected in favour of oldText when a first decimal separator leaves more
          // than maxFractionDigits characters after it, or when isInvalidInput finds a second
          // separator or too many digits. With maxFractionDigits 2, "1.23" has its separator at
          // index 1, not below 4 - 2 - 1, so it is formatted.
          val formatted = if (
            (
              !(
                countDecimalSeparators(oldText) == 0 &&
                  countDecimalSeparators(cleanupInput) == 1
                ) ||
                cleanupInput.indexOf(decimalSeparator) >= cleanupInput.length - maxFractionDigits - 1
              ) &&
            !isInvalidInput()
          ) {
            formatValue(cleanupInput)
          } else {
            oldText
          }
          val cursor = editText.selectionEnd - cleanupInput.length + formatted.length
          setTextKeepingCursor(cursor, formatted)
        }
        cleanupInput.count { it == groupingSeparator } ==
          oldText.count { it == groupingSeparator } -> {
          val clean = formatValue(cleanupInput, true)
          if (cleanupInput != clean) {
            val cursor = editText.selectionEnd - cleanupInput.length + clean.length
            setTextKeepingCursor(cursor, clean)
          }
        }
        else -> {
          // A deletion happened
          var index = 0
          // Finds the first differing index. For "1,234" shortened to "1234" it is 1, so sanitized
          // drops the "2" and gives "134". Equal text gives -1, so substring throws and
          // cleanupInput is kept.
          val minLen = minOf(cleanupInput.length, oldText.length)
          while (index < minLen && cleanupInput[index] == oldText[index]) {
            index++
          }
          if (
            index == minLen && cleanupInput.length == oldText.length) {
            index = -1
          }
          val sanitized = try {
            cleanupInput.substring(0, index) + cleanupInput.substring(index + 1)
          } catch (e: IndexOutOfBoundsException) {
            cleanupInput
          }
          val formatted = formatValue(sanitized, true)
          setTextKeepingCursor(max(0, formatted.length - cleanupInput.length + index), formatted)
        }
      }
    }

    textChangedFlag = false
    multiCharInsert = false
  }

  /**
   * Scans the last three characters from the end and turns the first one that is neither a digit
   * nor the decimal separator into the decimal separator. With "." as separator, "12," becomes
   * "12.".
   */
  private fun String.replaceTrailingNonDigit(): String {
    listOf(0, 1, 2).forEach { offset ->
      val index = this.lastIndex - offset
      val char = if (index in 0..this.lastIndex) {
        this[index]
      } else {
        null
      }
      if (char == null || char == decimalSeparator || char.isDigit()) {
        return@forEach
      }

      return this.replaceRange(index..index, decimalSeparator.toString())
    }

    return this
  }

  // True when a second decimal separator was typed or the fraction or integer part is too long
  private fun isInvalidInput(): Boolean =
    (countDecimalSeparators(oldText) >= 1 &&
      countDecimalSeparators(newText) > countDecimalSeparators(oldText)) ||
      (newText.indexOf(decimalSeparator) >= 0 &&
        newText.length - newText.indexOf(decimalSeparator) - 1 > maxFractionDigits) ||
      newText
        .take(newText.indexOf(decimalSeparator).takeUnless { it < 0 } ?: newText.length)
        .count { it.isDigit() } > maxIntegerDigits

  /**
   * Re-adds endings the formatter drops. Unless limitedZeros is set, it adds a trailing separator
   * or a trailing "0" after an existing fraction. Fractions "0" and "00" are also kept, and "000"
   * is cut to "00". So "12." stays "12." and "1.0" becomes "1" plus ".0".
   */
  private fun formatValue(input: String, limitedZeros: Boolean = false): String {
    return parseAmount(input)?.let { value ->
      var result = decimalFormat.format(value)
      if (input.isNotEmpty()) {
        if (!limitedZeros && input.last() == decimalSeparator) {
          result += decimalSeparator
        } else if (!limitedZeros && input.last() == '0' && result.contains(decimalSeparator)) {
          result += "0"
        } else if (input.endsWith(decimalSeparator + "0")) {
          result += decimalSeparator + "0"
        } else if (input.endsWith(decimalSeparator + "00")) {
          result += decimalSeparator + "00"
        } else if (input.endsWith(decimalSeparator + "000")) {
          result += decimalSeparator + "00"
        }
      }
      result
    } ?: run {
      Logger.logException(IllegalArgumentException("$input is not representation of double"))
      ""
    }
  }

  /**
   * Detaches the watcher so setText does not re-enter afterTextChanged, and falls back to the end
   * when i is out of range.
   */
  private fun setTextKeepingCursor(i: Int, s: String) {
    editText.removeTextChangedListener(this)
    editText.setText(s)
    try {
      editText.setSelection(i)
    } catch (e: IndexOutOfBoundsException) {
      editText.setSelection(editText.length())
    }
    editText.addTextChangedListener(this)
  }

  /**
   * Strips grouping separators, keeps only the last decimal separator, truncates the fraction to
   * maxFractionDigits and parses with ".". For example, "1,234.567" becomes 1234.56 and "1.2.3"
   * becomes 12.3.
   */
  private fun parseAmount(text: String): Double? {
    return text.replace(groupingSeparator.toString(), "").let {
      // Keep only the last decimal separator
      val buffer = StringBuilder()
      var firstSeparatorSeen = false
      it.reversed().forEach { separator ->
        if (separator == decimalSeparator) {
          if (!firstSeparatorSeen) {
            buffer.append(separator)
            firstSeparatorSeen = true
          }
        } else {
          buffer.append(separator)
        }
      }
      // Extract the integer part and fractional part
      val finalValue = buffer.reverse().toString()
      val idxDecimalSeparator = finalValue.indexOf(decimalSeparator) + 1

      if (idxDecimalSeparator > 0 && idxDecimalSeparator < finalValue.length) {
        val part0 = finalValue.substring(0, idxDecimalSeparator)
        val part1 = finalValue.substring(idxDecimalSeparator)
          .take(maxFractionDigits)

        part0 + part1
      } else {
        finalValue
      }.replace(decimalSeparator, '.').toDoubleOrNull()
    }
  }

  companion object {
    /**
     * The cast throws if the locale's number instance is not a DecimalFormat. The fraction cap
     * also limits rounding in format.
     */
    fun attach(
      text: EditText,
      maxIntegerDigits: Int,
      maxFractionDigits: Int,
    ): MoneyFormatTextWatcher {
      val locale = Locale.getDefault()
      val decimalFormat = NumberFormat.getNumberInstance(locale) as DecimalFormat
      decimalFormat.maximumFractionDigits = maxFractionDigits
      val watcher =
        MoneyFormatTextWatcher(text, decimalFormat, maxIntegerDigits, maxFractionDigits)
      text.addTextChangedListener(watcher)
      return watcher
    }
  }
}
