/*
 * Drives the three-step login screen, held in one AuthUiState flow. The field setters clean their
 * input and clear the error through edit. submit reads the current step and launches the matching
 * use case through call, which sets isLoading, turns a failure into errorMessage and runs the
 * success block before clearing the flag. The send step records whether the number is new in
 * isNewUser, which lives outside the state and is read by the verify step to choose between
 * Register and logging in, so the two steps must run in that order on the same instance.
 */
package co.brivedex.imis.feature.auth.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.validation.IranMobile
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.notifications.PushTokenRegistrar
import co.brivedex.imis.feature.auth.domain.usecase.RegisterUserUseCase
import co.brivedex.imis.feature.auth.domain.usecase.SendOtpUseCase
import co.brivedex.imis.feature.auth.domain.usecase.VerifyOtpUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * OTP login: EnterPhone sends a code to the number, EnterOtp verifies it (the session tokens are
 * stored and the push id is sent), and a new user goes on to Register before being logged in.
 */
class AuthViewModel(
    context: Context,
    private val sendOtpUseCase: SendOtpUseCase,
    private val verifyOtpUseCase: VerifyOtpUseCase,
    private val registerUserUseCase: RegisterUserUseCase,
    private val pushTokenRegistrar: PushTokenRegistrar,
) : ViewModel() {
    /**
     * Holds the application context rather than the one passed in, so no Activity is kept by the
     * view model. It is used only to read error strings.
     */
    private val appContext = context.applicationContext
    private val _state = MutableStateFlow(AuthUiState())
    val state: StateFlow<AuthUiState> = _state.asStateFlow()
    /**
     * Not part of the UI state: the send step sets it and the verify step reads it.
     */
    private var isNewUser = false

    fun onMobileChange(value: String) = edit { copy(mobile = IranMobile.sanitizeInput(value)) }
    /**
     * Keeps only the ASCII digits 0 to 9, so "12 3a4" becomes "1234". The length is not limited to
     * otpLength.
     */
    fun onOtpChange(value: String) = edit { copy(otp = value.filter { it in '0'..'9' }) }
    fun onFirstNameChange(value: String) = edit { copy(firstName = value) }
    fun onLastNameChange(value: String) = edit { copy(lastName = value) }
    /**
     * isDigit also accepts non-ASCII digits such as Persian ones, unlike the code filter above,
     * which keeps only 0 to 9.
     */
    fun onNationalCodeChange(value: String) = edit { copy(nationalCode = value.filter { it.isDigit() }) }
    fun onCompanyRepresentativeChange(value: Boolean) = edit { copy(isCompanyRepresentative = value) }
    fun onCompanyNameChange(value: String) = edit { copy(companyName = value) }
    fun onCompanyPhoneChange(value: String) = edit { copy(companyPhone = value) }

    /** Back from the code to the number, to correct it or have a new code sent. */
    fun editMobile() = edit { copy(step = AuthStep.EnterPhone, otp = "") }

    /** Sends the code to [mobile] straight away (the verify route), once. */
    fun startWithMobile(mobile: String) {
        // Does nothing once the phone step is passed or while a request runs, so a second call
        // after the first send sends no second code.
        if (_state.value.step != AuthStep.EnterPhone || _state.value.isLoading) return
        onMobileChange(mobile)
        submit()
    }

    /** The current step's action: send the code, verify it, or register. */
    fun submit() {
        val s = _state.value
        // Stops a second submit while a request is running. call sets isLoading before launching,
        // so this check holds from the very first call.
        if (s.isLoading) return
        when (s.step) {
            AuthStep.EnterPhone -> {
                // A null result means the number is not a valid Iranian mobile, and fail shows the
                // message without making a request. A valid number replaces the typed text in the
                // state in its normalized form.
                val mobile = IranMobile.normalize(s.mobile)
                    ?: return fail(appContext.getString(R.string.validation_iran_mobile_invalid))
                call({ sendOtpUseCase(mobile) }) { result ->
                    isNewUser = result.isNewUser == true
                    _state.update {
                        it.copy(step = AuthStep.EnterOtp, mobile = mobile, otp = "", otpLength = result.otpLength, message = result.message)
                    }
                }
            }
            AuthStep.EnterOtp -> {
                if (s.otp.isBlank()) return fail(appContext.getString(R.string.auth_otp_required))
                // The push id is read when the request runs, inside the launched coroutine, not
                // when submit is called.
                call({ verifyOtpUseCase(s.mobile, s.otp, pushTokenRegistrar.currentPushId()) }) {
                    // Runs only after a successful verify, by which point the repository has
                    // stored the session tokens.
                    pushTokenRegistrar.registerIfNeeded()
                    _state.update {
                        // A new user has tokens stored, but isAuthenticated stays false until the
                        // Register step succeeds.
                        if (isNewUser) it.copy(step = AuthStep.Register) else it.copy(isAuthenticated = true)
                    }
                }
            }
            AuthStep.Register -> {
                // Only the two names are required, while the national code and the company fields
                // may be blank.
                if (s.firstName.isBlank() || s.lastName.isBlank()) {
                    return fail(appContext.getString(R.string.auth_name_required))
                }
                call({
                    // Blank national-code and company fields are sent as null. The national code
                    // is not trimmed because its setter already keeps only digits. Birth date,
                    // city and province always go out as null from this screen.
                    registerUserUseCase(
                        s.firstName.trim(), s.lastName.trim(), s.nationalCode.ifBlank { null }, null, null, null,
                        s.companyName.trim().ifBlank { null }, s.companyPhone.trim().ifBlank { null },
                        s.isCompanyRepresentative,
                    )
                }) { _state.update { it.copy(isAuthenticated = true) } }
            }
        }
    }

    /**
     * Every field edit clears the error, so a message stays only until the user changes something.
     */
    private fun edit(change: AuthUiState.() -> AuthUiState) = _state.update { it.change().copy(errorMessage = null) }

    /**
     * Leaves isLoading unchanged; when fail runs inside call, the flag is cleared afterwards.
     */
    private fun fail(message: String) = _state.update { it.copy(errorMessage = message) }

    /**
     * Runs [request] with the loading flag on; a failure shows the server's message (or a fixed
     * text) and [onSuccess] is skipped. [onSuccess] runs while the flag is still on.
     */
    private fun <T> call(request: suspend () -> AppResult<T>, onSuccess: suspend (T) -> Unit) {
        // The flag is set synchronously, before launch, so a submit made right after this one
        // already sees isLoading and returns.
        _state.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            when (val result = request()) {
                is AppResult.Success -> onSuccess(result.data)
                is AppResult.Failure -> fail(result.error.message ?: appContext.getString(R.string.auth_error_generic))
            }
            // Cleared only after onSuccess has finished, so the step change and the end of loading
            // reach the screen as separate updates.
            _state.update { it.copy(isLoading = false) }
        }
    }
}
