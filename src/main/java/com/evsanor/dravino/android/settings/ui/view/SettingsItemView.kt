/*
 * Builds a reusable settings row with a title, an optional description and an optional checkbox,
 * set up as a clickable, focusable item. XML attributes set the first look once, at construction.
 * Setters then change the text, the checked state and the enabled state at runtime. Row taps and
 * checkbox changes go through two replaceable callbacks stored on the view, so callers can set
 * them at any time after inflation.
 */
package com.evsanor.dravino.android.settings.ui.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.settings.databinding.LayoutSettingsItemBinding

class SettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CompoundButton.OnCheckedChangeListener {

    /**
     * This is declared above the init block because Kotlin runs initializers in order, and
     * setupAttributes reads binding.
     */
    private val binding = LayoutSettingsItemBinding.inflate(LayoutInflater.from(context), this)

    private var checkBoxChangedListener: ((Boolean) -> Unit)? = null
    private var itemClickListener: (() -> Unit)? = null

    init {
        isClickable = true
        isFocusable = true
        setBackgroundResource(R.drawable.bg_settings_item)
        setupAttributes(attrs)
        // The handler reads itemClickListener at tap time, so setItemClickListener can replace it
        // later without registering again. With no listener set, a tap does nothing.
        setOnClickListener {
            itemClickListener?.invoke()
        }
    }

    fun setDescription(description: String?) {
        if (description == null) {
            binding.tvDescription.visibility = GONE
        } else {
            binding.tvDescription.visibility = VISIBLE
            binding.tvDescription.text = description
        }
    }

    fun setDescription(description: Spanned?) {
        if (description == null) {
            binding.tvDescription.visibility = GONE
        } else {
            binding.tvDescription.visibility = VISIBLE
            binding.tvDescription.setText(description)
        }
    }

    /**
     * Unlike the other overloads, this one always shows the description. getText keeps any styling
     * in the string resource, whereas setupAttributes uses getString, which drops it.
     */
    fun setDescription(@StringRes description: Int) = with(binding) {
        tvDescription.visibility = VISIBLE
        tvDescription.text = tvDescription.resources.getText(description)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs == null) return

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView)

        val titleResId = typedArray.getResourceId(R.styleable.SettingsItemView_settings_title, 0)
        if (titleResId != 0) {
            binding.tvTitle.visibility = VISIBLE
            binding.tvTitle.text = context.getString(titleResId)
        } else {
            binding.tvTitle.visibility = GONE
        }

        val descriptionResId =
            typedArray.getResourceId(R.styleable.SettingsItemView_settings_description, 0)
        if (descriptionResId != 0) {
            binding.tvDescription.visibility = VISIBLE
            binding.tvDescription.text = context.getString(descriptionResId)
        } else {
            binding.tvDescription.visibility = GONE
        }

        val showAction =
            typedArray.getBoolean(R.styleable.SettingsItemView_settings_action_enabled, false)
        // Only this branch makes the checkbox forward its changes. Without
        // settings_action_enabled, the callback from setCheckBoxChangedListener never runs unless
        // setCheckedSilently attaches the listener.
        if (showAction) {
            binding.checkbox.setOnCheckedChangeListener(this)
        } else {
            binding.checkbox.visibility = GONE
        }
        // A checkbox row with no description gets margin_0x5 padding vertically and margin_2x
        // horizontally on its container.
        if (showAction && descriptionResId == 0) {
            val marginVertical = resources.getDimensionPixelOffset(R.dimen.margin_0x5)
            val marginHorizontal = resources.getDimensionPixelOffset(R.dimen.margin_2x)
            binding.llContainer.setPadding(
                marginHorizontal, marginVertical,
                marginHorizontal, marginVertical
            )
        }

        typedArray.recycle()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkBoxChangedListener?.invoke(isChecked)
    }

    var isChecked: Boolean
        get() = binding.checkbox.isChecked
        set(checked) {
            // Setting this fires onCheckedChanged, and so the checkbox callback, whenever the
            // listener is attached.
            binding.checkbox.isChecked = checked
        }

    fun setCheckBoxChangedListener(listener: (Boolean) -> Unit) {
        checkBoxChangedListener = listener
    }

    fun setItemClickListener(listener: () -> Unit) {
        itemClickListener = listener
    }

    fun setCheckedSilently(checked: Boolean) = with(binding) {
        // Detaching first keeps this change from reaching checkBoxChangedListener. Inside
        // with(binding), this is the binding, so the view must be named as this@SettingsItemView.
        // Reattaching happens even when the attributes disabled the action.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = checked
        binding.checkbox.setOnCheckedChangeListener(this@SettingsItemView)
    }

    fun setSettingEnabled(enabled: Boolean) = with(binding) {
        isClickable = enabled
        isFocusable = enabled
        tvTitle.isEnabled = enabled
        tvDescription.isEnabled = enabled
        checkbox.isEnabled = enabled
    }

    fun setTitle(title: String) {
        binding.tvTitle.visibility = VISIBLE
        binding.tvTitle.text = title
    }

    companion object {
        /** TargetClickRouter's kind 0: a tap on the item runs its click listener. */
        @JvmStatic
        fun onItemClick(item: SettingsItemView, view: android.view.View) {
            item.itemClickListener?.invoke()
        }
    }
}
