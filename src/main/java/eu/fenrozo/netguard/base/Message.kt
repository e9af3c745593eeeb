package eu.fenrozo.netguard.base

/**
 * A one-off message a view model sends through BaseViewModel.messageChannel. Toaster shows it as a
 * snackbar when showSnackBar is set, otherwise as a short toast; Other goes to the screen's own
 * handler. Info and ErrorMessage carry a string resource id.
 */
sealed class Message {
    data class Error(val message: String, val showSnackBar: Boolean = false) : Message()
    data class InfoMessage(val message: String, val showSnackBar: Boolean = false) : Message()
    data class Info(val message: Int, val showSnackBar: Boolean = false) : Message()
    data class ErrorMessage(val message: Int, val showSnackBar: Boolean = false) : Message()
    open class Other : Message()
}
