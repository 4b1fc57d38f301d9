/*
 * Compound checkbox row that inflates a checkbox, a text view and an info icon into this layout
 * and keeps its own checked flag. The flag is the one source of truth: setChecked stores it, may
 * notify a listener, and then pushes it to the inner checkbox. The flag is also saved into and
 * restored from SavedState. Clicks on the inner box, the text or the row all go through
 * ToggleClickListener, which toggles first and then runs any caller listener.
 */
package com.dalvenix.libraries.core.ui.checkbox

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ViewCheckboxBinding
import com.dalvenix.libraries.core.ui.listener.tap.DebouncedOnTapListener

/**
 *
 * Use this class over CheckBox or any other View. This saves the hassle of having to handle onSaveInstanceState.
 *
 * */
class CheckBoxView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs), Checkable, DalvenixView.HasText {

  private val binding: ViewCheckboxBinding
  private var checked = false
  private var checkedChangeListener: ((Boolean) -> Unit)? = null
  /**
   * When false, setChecked still updates the flag and the inner box but skips the change listener.
   */
  var notifyOnChange = true

  var text: CharSequence
    get() = binding.textView.text
    set(value) {
      binding.textView.text = value
    }

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.view_checkbox, this)
    binding = ViewCheckboxBinding.bind(view)
    // With a null delegate, a tap on the inner box only toggles.
    binding.checkBox.setOnClickListener(ToggleClickListener(null))

    val typedArray = context.obtainStyledAttributes(
      attrs, R.styleable.CheckBoxView, 0, 0
    ).apply {
      // The change listener is still null during init, so this initial value never triggers a
      // notification.
      isChecked = getBoolean(STYLEABLE_CHECKED_ATTRIBUTE, false)
      text = getString(STYLEABLE_DESCRIPTION_ATTRIBUTE).orEmpty()

      // An explicit background attribute wins; otherwise the library's default checkbox background
      // is used.
      background = if (hasValue(STYLEABLE_BACKGROUND_ATTRIBUTE)) {
        getDrawable(STYLEABLE_BACKGROUND_ATTRIBUTE)
      } else {
        ContextCompat.getDrawable(context, R.drawable.bg_checkbox)
      }
    }
    typedArray.recycle()
  }

  override fun isChecked(): Boolean = checked

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Any state that is not a SavedState is handed straight to the parent. Restoring goes through
    // setChecked, so a registered listener fires when notifyOnChange is true.
    if (state is SavedState) {
      super.onRestoreInstanceState(state.parentState)
      isChecked = state.checked
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  /**
   * Wraps the parent's state together with the checked flag.
   */
  override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState(), checked)

  fun setInfoClickListener(listener: ((View) -> Unit)?) {
    // A null listener hides the info icon; a non-null one shows it and attaches a debounced tap
    // handler.
    binding.info.visibility = if (listener == null) GONE else VISIBLE
    listener?.let { onTap ->
      binding.info.setOnClickListener(DebouncedOnTapListener { view -> onTap(view) })
    }
  }

  override fun setChecked(checked: Boolean) {
    this.checked = checked
    // The listener runs before the inner checkbox is updated.
    if (notifyOnChange) checkedChangeListener?.invoke(checked)
    binding.checkBox.isChecked = checked
  }

  fun setDescriptionText(text: CharSequence) {
    this.text = text
  }

  fun setMovementMethod(movementMethod: MovementMethod) {
    binding.textView.movementMethod = movementMethod
  }

  fun setOnCheckedChangeListener(listener: ((Boolean) -> Unit)?) {
    checkedChangeListener = listener
  }

  override fun setOnClickListener(listener: OnClickListener?) {
    // A listener that is already a ToggleClickListener is used as is, to avoid toggling twice per
    // click. Any other listener, including null, is wrapped. The same instance goes on the text
    // view and on this row, so a tap on either toggles once.
    val mListener = listener as? ToggleClickListener ?: ToggleClickListener(listener)
    binding.textView.setOnClickListener(mListener)
    super.setOnClickListener(mListener)
  }

  override fun setTextAttribute(text: String) {
    setDescriptionText(text)
  }

  override fun toggle() {
    isChecked = !checked
  }

  inner class ToggleClickListener(private val delegate: OnClickListener?) : OnClickListener {
    override fun onClick(view: View?) {
      toggle()
      delegate?.onClick(view)
    }
  }

  class SavedState(val parentState: Parcelable?, val checked: Boolean) :
    BaseSavedState(parentState) {

    override fun describeContents(): Int = 0

    /**
     * Writes the parent state first and then the flag as 1 or 0. createFromParcel reads them back
     * in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeParcelable(parentState, flags)
      out.writeInt(if (checked) ENABLED_VALUE else DEFAULT_VALUE)
    }

    companion object {
      /**
       * Exposes CREATOR as a static field, which is where Parcelable lookup expects it.
       */
      @JvmField
      val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<SavedState> {
      /**
       * Any non-zero int is read back as checked.
       */
      override fun createFromParcel(source: Parcel): SavedState =
        SavedState(
          source.readParcelable(SavedState::class.java.classLoader),
          source.readInt() != DEFAULT_VALUE
        )

      override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
      }

    }
  }

  companion object {
    /**
     * Serves as the int marker for unchecked in the parcel.
     */
    const val DEFAULT_VALUE = 0
    private const val ENABLED_VALUE = 1
    private const val STYLEABLE_CHECKED_ATTRIBUTE = 1
    private const val STYLEABLE_DESCRIPTION_ATTRIBUTE = 2
    private const val STYLEABLE_BACKGROUND_ATTRIBUTE = 0
  }
}
