/*
 * Bottom sheet that asks the user to allow or cancel a permission step. getBottomSheet packs the
 * title, icon and subtext resource ids plus a type into the arguments, and onViewCreated shows
 * them. Either button reports the choice with that type to the host when the attached Context
 * implements PermissionCallback, and then dismisses the sheet. The sheet opens fully expanded and
 * does not close on an outside touch.
 */
package eu.fenrozo.netguard.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.databinding.BottomsheetPermissionBinding

class PermissionBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var binding: BottomsheetPermissionBinding
    private var callBack: PermissionCallback? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host Context that implements the callback receives results. Otherwise a click
        // just dismisses the sheet.
        if (context is PermissionCallback)
            callBack = context

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btAllow.id -> {
                // getInt yields 0 when the arguments lack "type", and the value is null only when
                // arguments itself is null.
                callBack?.onPermissionAction(true, arguments?.getInt("type"))

            }

            binding.btCancel.id -> {
                callBack?.onPermissionAction(false, arguments?.getInt("type"))

            }

        }
        // The callback runs first, so the host hears the choice before the sheet is dismissed.
        dismiss()

    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The internal sheet view is looked up once the dialog shows, then given the custom
        // background and set to STATE_EXPANDED so the whole content appears without dragging.
        dialog.setOnShowListener { _ ->
            val bottomSheetDialog = this@PermissionBottomSheet.dialog as BottomSheetDialog
            val bottomSheetInternal =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                it.setBackgroundResource(R.drawable.bg_bottom_sheet)
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            this@PermissionBottomSheet.dialog?.setCanceledOnTouchOutside(false)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomsheetPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btAllow.setOnClickListener(this)
        binding.btCancel.setOnClickListener(this)
        arguments?.let {
            // The arguments hold resource ids, so these calls use the resource-id versions of
            // setText and setImageResource.
            binding.tvPermission.setText(it.getInt("subtext"))
            binding.tvTitle.setText(it.getInt("title"))
            binding.ivTitleIcon.setImageResource(it.getInt("icon_id"))

        }


    }

    interface PermissionCallback {
        fun onPermissionAction(allow: Boolean, type: Int?)
    }


    companion object {

        @JvmStatic
        fun getBottomSheet(
            title: Int,
            iconId: Int,
            subtext: Int,
            type: Int
        ): PermissionBottomSheet {

            val bottomSheet = PermissionBottomSheet()
            // Arguments survive fragment recreation, so a recreated sheet rebuilds its texts, icon
            // and type from this bundle.
            bottomSheet.arguments = bundleOf(
                "title" to title,
                "icon_id" to iconId,
                "subtext" to subtext,
                "type" to type
            )
            return bottomSheet
        }
    }
}
