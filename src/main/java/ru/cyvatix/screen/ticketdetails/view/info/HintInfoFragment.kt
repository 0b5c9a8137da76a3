/*
 * Shows a hint message with an optional city header image. The factory stores the message and IATA
 * code in the arguments bundle, and onCreate copies them into fields. onViewCreated then puts the
 * text into the layout and hands the code to setUpCityImage. That method hides the header when the
 * code is blank. Otherwise it builds the image URL after layout, from the city code looked up for
 * the IATA code and the view's measured size.
 */
package ru.cyvatix.screen.ticketdetails.view.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.calbelor.utils.kotlin.withArguments

import ru.cyvatix.api.ImageUrlProvider
import ru.cyvatix.base.R
import ru.cyvatix.dependencies.CyvatixDependencies
import ru.cyvatix.ui.fragment.BaseFragment

class HintInfoFragment : BaseFragment() {

    /**
     * Both fields default to empty, so a fragment created without arguments shows no text and
     * hides the header image.
     */
    var message: String = ""
    var iata: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to the given default instead of null, which keeps both
            // fields non-null.
            message = it.getString(HINT_MESSAGE, "")
            iata = it.getString(HINT_IATA, "")
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tooltips, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvHintMessage).text = message
        setUpCityImage(iata)
    }

    /**
     * Must run after the fragment has a view, since requireView throws otherwise.
     */
    fun setUpCityImage(iata: String) {
        if (iata.isNotBlank()) {
            // The image size is only known after layout, so the request waits for the view to be measured
            // (the image view is kept, as the fragment's view may be gone by then)
            val image = requireView().findViewById<SimpleDraweeView>(R.id.ivHeaderImage)
            image.post {
                // The city-code lookup and size reads happen inside the posted block, when it runs
                // on the view's thread.
                image.setImageURI(
                    ImageUrlProvider.cityImage(
                        cityCode = CyvatixDependencies.get().placesRepository()
                            .getCityCodeForIataSync(iata),
                        width = image.width,
                        height = image.height
                    )
                )
            }
        } else {
            // Blank covers whitespace-only codes too, and GONE removes the image from layout so it
            // takes no space.
            requireView().findViewById<View>(R.id.ivHeaderImage).visibility = View.GONE
        }
    }

    companion object Factory {

        /**
         * These keys are shared by create and onCreate, so renaming one without the other silently
         * loses the value.
         */
        const val HINT_MESSAGE = "hint_message"
        const val HINT_IATA = "hint_iata"

        fun create(message: String, iata: String): HintInfoFragment = HintInfoFragment()
            .withArguments(
                HINT_MESSAGE to message,
                HINT_IATA to iata
            )
    }
}
