package eu.fenrozo.netguard.popups

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.databinding.ErrorBottomSheetBinding
import eu.fenrozo.netguard.utils.ErrorType

/**
 * Explains why the blocker could not start. Errors of a system setting (private DNS, always-on VPN
 * held by another app) offer the system settings; the message is a string resource id.
 */
class ErrorBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: ErrorBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ErrorBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        binding.tvErrorMessage.setText(args.getInt("message_id"))
        val openSettings = args.getBoolean("open_settings")
        if (openSettings) binding.btAction.setText(R.string.lbl_open_settings)
        binding.btAction.setOnClickListener {
            if (openSettings) startActivity(Intent(Settings.ACTION_SETTINGS))
            dismiss()
        }
    }

    companion object {
        /** The values live in arguments, so they survive fragment recreation. */
        @JvmStatic
        fun getBottomSheet(messageId: Int, errorType: ErrorType): ErrorBottomSheet {
            val bottomSheet = ErrorBottomSheet()
            bottomSheet.arguments = bundleOf(
                "message_id" to messageId,
                "open_settings" to (errorType is ErrorType.PrivateDnsError)
            )
            return bottomSheet
        }
    }
}
