/*
 * Builds its view in code: a line naming the app type, then one check box per flag from the
 * default storage. Each box starts at the stored override, else the default, and every toggle
 * stores an override, so toggling back to the default still leaves one stored.
 */
package com.ixdelia.feature.featureflags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The feature flags, one row each: its default, and a check box with the value in force that
 * stores an override when changed.
 */
class FeatureFlagsFragment : Fragment() {

    /**
     * Set only by create(), which must be used to make the fragment.
     */
    private lateinit var dependencies: FeatureFlagsSettingsDependencies

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val overridden = dependencies.overriddenValueStorage()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "App: ${dependencies.appType()}" })
        }
        dependencies.defaultValueStorage().getAll().forEach { (flag, default) ->
            list.addView(CheckBox(context).apply {
                tag = flag
                text = "$flag (default $default)"
                // Checked before the listener is attached, so the initial value stores no
                // override.
                isChecked = overridden.get(flag) ?: default
                setOnCheckedChangeListener { _, checked -> overridden.set(flag, checked) }
            })
        }
        return ScrollView(context).apply { addView(list) }
    }

    companion object {
        fun create(dependencies: FeatureFlagsSettingsDependencies): Fragment =
            FeatureFlagsFragment().also { it.dependencies = dependencies }
    }
}
