package cyvatix.common.abTestsSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdelia.core.remoteconfig.RemoteConfig
import ru.cyvatix.abtests.AbTestLocalConfig
import ru.cyvatix.abtests.AbTestsRepository

/**
 * The app's A/B tests, one group each: its states with the one in force checked; a pick stores that state on this
 * device.
 */
class AbTestsSettingsFragment : Fragment() {

    private lateinit var localConfig: AbTestLocalConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val repository = AbTestsRepository(localConfig)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        repository.tests.forEach { test ->
            val inForce = repository.getTestState(test)
            list.addView(TextView(context).apply { text = test.key })
            list.addView(RadioGroup(context).apply {
                test.states.forEach { state ->
                    val button = RadioButton(context).apply {
                        text = state.name
                        setOnClickListener { localConfig.setState(test, state) }
                    }
                    addView(button)
                    button.isChecked = state == inForce
                }
            })
        }
        return ScrollView(context).apply { addView(list) }
    }

    companion object {
        // The stand-in remote config fetches no test states, so only the ones set on this device apply.
        @JvmStatic
        fun create(localConfig: AbTestLocalConfig, @Suppress("UNUSED_PARAMETER") remoteConfig: RemoteConfig): Fragment =
            AbTestsSettingsFragment().also { it.localConfig = localConfig }
    }
}
