package com.calbelor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.calbelor.core.R

/**
 * An image button whose icon is tinted by its state: the accent colour when enabled, grey when
 * disabled.
 */
class TintedImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    init {
        ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, R.color.hl_tinted_button))
    }
}
