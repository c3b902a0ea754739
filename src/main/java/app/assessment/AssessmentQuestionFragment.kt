/*
 * Shows one assessment question taken from the fragment arguments and wires up a single answer
 * input chosen by the question's durationSeconds value. Title, question and help text views are
 * filled and shown only when their text is non-empty, and the image or video is loaded through
 * MediaLoader only when an image value is present. Each answer helper gets the same question
 * object, so answers are written back into that shared model. onCreateView must inflate the layout
 * first, because onActivityCreated looks up every view through requireView(). Only the timer
 * helper is kept in a field, so onPause can stop and reset it.
 */
package app.assessment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.cardid.MediaLoader
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import com.google.android.material.button.MaterialButton
import com.sellalia.R

class AssessmentQuestionFragment : Fragment() {

    /**
     * Set only in the durationSeconds == 5 branch and null otherwise, so the safe calls in onPause
     * do nothing for other question kinds.
     */
    private var timerController: CountdownTimer? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing every callback and message (null token) drops anything still posted to the
        // timer's handler before the button label and elapsed count are reset.
        timerController?.handler?.removeCallbacksAndMessages(null)
        timerController?.let {
            it.button.text = "START"
            it.elapsedSeconds = 0
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The parcelable is stored under the key "section_number"; the !! throws if the fragment
        // was created without it.
        val question = requireArguments().getParcelable<AssessmentQuestionModel>("section_number")!!
        // An empty field leaves its view at whatever visibility the layout gives it.
        if (question.title.isNotEmpty()) {
            requireView().findViewById<TextView>(ViewIds.assessment_title_tv).show()
            requireView().findViewById<TextView>(ViewIds.assessment_title_tv).text =
                question.title
        }
        if (question.question.isNotEmpty()) {
            requireView().findViewById<TextView>(ViewIds.assessment_quest_tv).show()
            requireView().findViewById<TextView>(ViewIds.assessment_quest_tv).text =
                question.question
        }
        if (question.help.isNotEmpty()) {
            requireView().findViewById<TextView>(ViewIds.assessment_help_tv).show()
            requireView().findViewById<TextView>(ViewIds.assessment_help_tv).text =
                question.help
        }

        when {
            // Value 1 shows the free-text EditText, 2 the as-list layout, 3 the from-list layout,
            // 4 the combined list layout and 5 the timer; any other value shows no answer input.
            question.durationSeconds == 1 -> {
                requireView().findViewById<EditText>(ViewIds.answer_et).show()
                requireView().findViewById<EditText>(ViewIds.answer_et).addTextChangedListener(
                            AnswerTextWatcher(question)
                )
                // -1 keeps the layout's own input type; any other sectionNumber is assigned
                // directly as the EditText inputType.
                if(question.sectionNumber != -1){
                    requireView().findViewById<EditText>(ViewIds.answer_et).inputType = question.sectionNumber
                }
            }
            question.durationSeconds == 2 -> {
                requireView().findViewById<LinearLayout>(ViewIds.answer_as_list_ll).show()
                // These controllers are built only when a context is attached and are not stored,
                // unlike the timer.
                context?.let {
                    AnswerInputController(requireView().findViewById<RecyclerView>(ViewIds.answer_as_list_rv),
                        requireView().findViewById<EditText>(ViewIds.answer_as_list_et),
                        it, question)
                }
            }
            question.durationSeconds == 3 -> {
                requireView().findViewById<LinearLayout>(ViewIds.answer_from_list_ll).show()
                context?.let {
                    OptionPickerController(requireView().findViewById<RecyclerView>(ViewIds.answer_from_list_rv),
                        requireView().findViewById<TextView>(ViewIds.answer_from_list_tv),
                        it, question.options!!, question)
                }
            }
            question.durationSeconds == 4 -> {
                requireView().findViewById<LinearLayout>(ViewIds.answer_as_list_from_list_ll).show()
                context?.let {
                    OptionSelectionController(requireView().findViewById<RecyclerView>(ViewIds.answer_as_from_list_rv),
                        requireView().findViewById<RecyclerView>(ViewIds.answer_from_as_list_rv),
                        it, question.options!!, question)
                }
            }
            question.durationSeconds == 5 -> {
                requireView().findViewById<LinearLayout>(ViewIds.answer_from_timer_ll).show()
                timerController = CountdownTimer(
                    requireView().findViewById<TextView>(ViewIds.digital_counter_tv),
                    requireView().findViewById<MaterialButton>(ViewIds.start_stop_timer_mb),
                    requireContext(),
                    question
                )
            }
        }
        if (question.image.isNotEmpty()) {

            val url = question.image

            // Both the video view and the image view are passed, so MediaLoader receives both
            // targets for the same image value.
            MediaLoader.instance.loadMedia(
                null,
                url,
                requireView().findViewById(ViewIds.video_vv),
                requireView().findViewById(ViewIds.assess_img_iv),
                requireContext(), false,
            )

        } else {
            // Only the image view is hidden; the video view keeps its layout visibility.
            requireView().findViewById<ImageView>(ViewIds.assess_img_iv).hide()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the lyt for this fragment
        return inflater.inflate(R.layout.fragment_assessment_question, container, false)
    }


    class AnswerTextWatcher(val question: AssessmentQuestionModel) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * Clearing and then adding means the answer list holds exactly one entry after every edit,
         * for example "12" with measurement " kg " gives "12 kg", while deleting all text stores
         * "" instead of emptying the list.
         */
        override fun afterTextChanged(s: Editable) {
            question.answers.clear()
            question.answers.add(
                 if (s.toString().isNotEmpty()){
                    s.toString() + " "  + question.measurement.trim()
                }else{
                    ""
                }
            )
        }
    }
}
