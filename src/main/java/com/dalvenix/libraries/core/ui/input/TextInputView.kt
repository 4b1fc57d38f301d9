package com.dalvenix.libraries.core.ui.input

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ViewInputTextBinding
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.validator.InputValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Input view based on Material Design's [TextInputLayout], with a [TextInputEditText] as its input field.
 *
 * This view handles custom error UI and layout adjustments with respect to input option customizations.
 *
 * Input text change management can be done with [addTextWatcher]/[removeTextWatcher] or [textChanges] which exposes a flow version.
 */
class TextInputView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs) {

    // Inflating with this as parent attaches the edit text to this layout; it must be declared
    // before init, which uses it.
    private val binding: ViewInputTextBinding =
        ViewInputTextBinding.inflate(LayoutInflater.from(context), this)

    private val horizontalPadding: Int by lazy {
        context.resources.getDimension(R.dimen.internal_input_field_spec_horizontal_padding).roundToInt()
    }

    val validators = mutableListOf<InputValidator>()

    // Defaults to Regular; null keeps the current background untouched by updateBackground.
    var style: Style? = Style.Regular
        set(value) {
            field = value
            updateBackground()
        }

    init {
        //apply base view setup
        setupDefault()

        prepareBaseAttributeValues(attrs, context)

        updateBackground()

        binding.inputEditText.apply {
            setPadding(
                horizontalPadding,
                paddingTop,
                horizontalPadding,
                paddingBottom
            )
            // The view saves and restores its own text, so the inner field, whose id every
            // TextInputView shares, saves none of its own.
            isSaveEnabled = false

            // With no lifecycle scope found, no validation is ever run.
            context.findLifecycleScope()?.let {
                it.launch {
                    // Validates the text after typing settles
                    @OptIn(FlowPreview::class)
                    onAnyTextChangedFlow().debounce(300).collect { text ->
                        if (validators.isEmpty()) return@collect
                        // Empty text always clears the error, even if a validator would reject it;
                        // otherwise the first failing validator's message wins, so validator order
                        // decides which message is shown.
                        if (text.isEmpty()) this@TextInputView.error = null
                        else {
                            this@TextInputView.error = validators.firstOrNull { validator -> !validator.isValid(text) }?.value
                        }
                    }
                }
            }
        }
    }

    private fun setupDefault() {
        boxStrokeWidth = 0
        boxStrokeWidthFocused = 0
        setCounterTextAppearance(R.style.TextAppearance_App_ExtraSmall)
        setCounterTextColor(
            ResourcesCompat.getColorStateList(
                resources,
                R.color.gray5,
                context.theme
            )
        )
        setHintTextAppearance(R.style.TextAppearance_App_ExtraSmall)
        setPlaceholderTextAppearance(R.style.TextAppearance_App_Medium)
        setHintTextColor(
            ResourcesCompat.getColorStateList(
                resources,
                R.color.gray5,
                context.theme
            )
        )
        setPlaceholderTextColor(
            ResourcesCompat.getColorStateList(
                resources,
                R.color.gray5,
                context.theme
            )
        )
        setErrorIconDrawable(null)
        setErrorTextAppearance(R.style.TextAppearance_App_ExtraSmall)
        setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray5)))
        setInputFieldTextColor(R.color.gray4)
        setCursorColors(R.color.gray4)
    }

    private fun setCursorColors(colorId: Int) {
        // Cursor colors are only set on API 29 and above; older versions keep the default cursor
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cursorErrorColor = ContextCompat.getColorStateList(context, colorId)
            cursorColor = ContextCompat.getColorStateList(context, colorId)
        }
    }

    private fun prepareBaseAttributeValues(attrs: AttributeSet?, context: Context) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.attrIdsJ,
            R.attr.inputExampleStyle,
            0
        ).apply {
            val maxLength = getInt(R.styleable.attrIdsJ_android_maxLength, 0)
            binding.inputEditText.inputType = getInt(R.styleable.attrIdsJ_android_inputType, binding.inputEditText.inputType)
            binding.inputEditText.imeOptions = getInt(R.styleable.attrIdsJ_android_imeOptions, 0)
            if (maxLength > 0) {
                // Appended to the existing filters rather than replacing them; a maxLength of 0 or
                // less, the default, adds no limit.
                binding.inputEditText.filters += InputFilter.LengthFilter(maxLength)
            }
            // The TypedArray must be recycled after reading.
            recycle()
        }
    }

    /**
     * Adds a new [TextWatcher] to the [TextInputEditText] to watch events such as text change, paste or cursor changes.
     *
     * @param watcher The watcher that is added.
     */
    fun addTextWatcher(watcher: TextWatcher) {
        binding.inputEditText.addTextChangedListener(watcher)
    }

    /**
     * Sets a callback that will be invoked every time text is changed on the view.
     *
     * @param afterTextChanged The callback that will run
     */
    fun addTextChangedListener(
        afterTextChanged: (text: String) -> Unit
    ) {
        binding.inputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is reported as an empty string.
                    afterTextChanged.invoke(s?.toString() ?: "")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
    }

    /**
     * Removes a [TextWatcher] from the [TextInputView].
     *
     * @param textWatcher The watcher to remove.
     */
    fun removeTextWatcher(textWatcher: TextWatcher) {
        binding.inputEditText.removeTextChangedListener(textWatcher)
    }

    // Each call returns a new flow from the edit text, not a shared one.
    fun textChanges() = binding.inputEditText.onAnyTextChangedFlow()

    fun updateBackground() {
        // A null style leaves whatever background is already on the input field.
        val theStyle = style ?: return
        // Order matters: a disabled view shows the disabled background even while an error is set.
        val bg = when {
            !isEnabled -> theStyle.disabledBackground
            !error.isNullOrEmpty() -> theStyle.errorBackground
            else -> theStyle.normalBackground
        }

        binding.inputEditText.background = ContextCompat.getDrawable(context, bg)
    }

    /**
     * Returns the focus change listener of the input field.
     */
    override fun getOnFocusChangeListener(): OnFocusChangeListener? {
        // Focus listeners live on the inner edit text, not on this layout.
        return binding.inputEditText.onFocusChangeListener
    }

    /**
     * @see [android.widget.TextView.getImeOptions]
     *
     * @return Returns the current ime options.
     */
    var imeOptions: Int
        get() = binding.inputEditText.imeOptions
        set(value) {
            binding.inputEditText.imeOptions = value
        }

    /**
     * @see [android.widget.TextView.getInputType]
     */
    var inputType: Int
        get() = binding.inputEditText.inputType
        set(value) {
            binding.inputEditText.inputType = value
        }

    /**
     * @see [android.widget.TextView.getText]
     */
    var text: String
        get() = binding.inputEditText.text?.toString() ?: ""
        set(value) {
            binding.inputEditText.setText(value)
        }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.parentState)
            // Setting text through setText notifies the text watchers and the validation flow just
            // as user input would.
            text = state.text ?: ""
            inputType = state.inputType
            imeOptions = state.imeOptions
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // The field order here must match both writeToParcel and createFromParcel.
        return SavedState(super.onSaveInstanceState(), text, inputType, imeOptions)
    }

    /**
     * Enables or disables the counter and resets the end padding of the counter's parent to 0.
     *
     * @param counterEnabled `true` to enable or `false` to disable
     */
    override fun setCounterEnabled(counterEnabled: Boolean) {
        super.setCounterEnabled(counterEnabled)

        // Removes the end padding of the counter's container so the counter lines up with the
        // input's edge.
        findViewById<View>(R.id.textinput_counter)?.let {
            (it.parent as? ViewGroup)?.let { parent ->
                parent.setPadding(parent.paddingLeft, parent.paddingTop, 0, parent.paddingBottom)
            }
        }
    }

    /**
     * @see [TextInputLayout.setCounterMaxLength]
     */
    override fun setCounterMaxLength(maxLength: Int) {
        // Replaces all existing filters with a single length filter, so filters added through
        // addFilter or the maxLength attribute are dropped.
        super.setCounterMaxLength(maxLength)
        // The binding is not yet created while the super constructor runs
        binding?.inputEditText?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        updateBackground()
    }

    /**
     * Updates the error message to be displayed.
     */
    override fun setError(errorText: CharSequence?) {
        // Skips the update when the new error equals the current one, so repeated identical
        // validation results do not rebuild the span or reload the background.
        if (this.error == errorText) return

        val text: CharSequence? = if (errorText == null) {
            null
        } else {
            val errorColorTint = ContextCompat.getColor(context, R.color.red)

            SpannableString(errorText).apply {
                // The span covers the whole message (0 until length), so the entire error text is
                // drawn red even though setupDefault sets the error text color to gray5.
                setSpan(ForegroundColorSpan(errorColorTint), 0, errorText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        super.setError(text)

        // This call actually updates all UI components with respect to tha error state
        isErrorEnabled = !text.isNullOrEmpty()

        // Must run after super.setError, because updateBackground reads error to pick the error
        // background.
        updateBackground()
    }

    /**
     * @see [TextInputLayout.setErrorEnabled]
     */
    override fun setErrorEnabled(errorEnabled: Boolean) {
        super.setErrorEnabled(errorEnabled)

        // The error text's grandparent receives the error start padding, so the message is
        // indented independently of the input field.
        findViewById<TextView>(R.id.textinput_error)?.let {
            (it.parent?.parent as ViewGroup?)?.let { parent ->
                parent.setPadding(
                    it.resources.getDimension(R.dimen.internal_input_field_spec_error_horizontal_padding).roundToInt(),
                    parent.paddingTop,
                    parent.paddingRight,
                    parent.paddingBottom
                )
            }
        }
    }

    /**
     * Sets the end padding of the input field.
     *
     * @param paddingEnd Padding in pixels to be set on the view.
     */
    fun setInputFieldPaddingEnd(paddingEnd: Int) {
        binding.inputEditText.setPadding(
            binding.inputEditText.paddingLeft,
            binding.inputEditText.paddingTop,
            paddingEnd,
            binding.inputEditText.paddingBottom
        )
    }

    /**
     * Sets the color of the [TextInputView]'s text.
     */
    fun setInputFieldTextColor(@ColorRes tintId: Int) {
        binding.inputEditText.setTextColor(ContextCompat.getColor(context, tintId))
    }

    /**
     * Overwritten method for setting a [OnFocusChangeListener] listener on the [TextInputView].
     */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        binding.inputEditText.onFocusChangeListener = listener
    }

    /**
     * Updates the selection of the text field on the [TextInputView].
     */
    fun setSelection(index: Int) {
        // The index must lie within the current text length, or EditText throws.
        binding.inputEditText.setSelection(index)
    }

    /**
     * Adds a new filter to the [TextInputEditText].
     */
    fun addFilter(filter: InputFilter) {
        binding.inputEditText.apply {
            filters += filter
        }
    }

    /** Adds a rule the text is checked against as it changes; the first one it breaks shows its message. */
    fun addValidator(validator: InputValidator) = validators.add(validator)

    class SavedState(
        val parentState: Parcelable?,
        val text: String?,
        val inputType: Int,
        val imeOptions: Int
    ) : BaseSavedState(parentState) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Write order must stay parent state, text, inputType, imeOptions, matching the reads
            // in CREATOR.
            out.writeParcelable(parentState, flags)
            out.writeString(text)
            out.writeInt(inputType)
            out.writeInt(imeOptions)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(
                        parcel.readParcelable(SavedState::class.java.classLoader),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Suppress("PropertyName", "PrivatePropertyName", "VariableNaming")
    sealed class Style {
        val normalBackground = R.drawable.input_field_regular_background
        val disabledBackground = R.drawable.input_field_disabled_background
        val errorBackground = R.drawable.input_field_error_background

        object Regular : Style()
    }
}
