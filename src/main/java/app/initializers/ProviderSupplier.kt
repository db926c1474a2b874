/*
 * Maps an integer kind to a zero-argument provider and returns what it yields. The providers
 * return DTO child serializers, JSON codec descriptors, service lists built from fixed
 * implementations, fresh mutable holders, shared default instances and a main-thread Handler.
 * Kinds 4 to 8 are read by DispatchFunction kind 23, so renumbering them breaks that JSON
 * descriptor setup. Kinds that construct objects build a new one on every call.
 */
package app.initializers

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.u0_2
import androidx.room.g0_2
import app.ui.functional.ZeroArgFunction
import co.brivedex.imis.core.config.data.remote.AndroidUpdateDto
import co.brivedex.imis.core.config.data.remote.AppConfigDto
import co.brivedex.imis.feature.profile.data.remote.dto.ReferralListResponseDto
import co.brivedex.imis.feature.profile.data.remote.dto.UserDto
import co.brivedex.imis.feature.support.data.remote.dto.ChatGetMessagesResponseDto
import co.brivedex.imis.feature.support.data.remote.dto.FaqListResponseDto
import co.brivedex.imis.feature.survey.data.remote.dto.SubmitSurveyAnswersDto
import co.brivedex.imis.feature.survey.data.remote.dto.SurveyCategoryListResponseDto
import co.brivedex.imis.feature.survey.data.remote.dto.SurveyQuestionDto
import co.brivedex.imis.feature.wallet.data.remote.dto.BanksResponseDto
import co.brivedex.imis.feature.wallet.data.remote.dto.WalletTransactionsResponseDto
import defaults.PrimaryDefault
import defaults.SecondaryDefault
import dispatchers.DispatcherFactory
import factories.InitializerFunction
import handlers.MainExceptionHandler
import java.util.Arrays
import java.util.ServiceConfigurationError
import json.JsonArrayCodec
import json.JsonLiteralCodec
import json.JsonNullCodec
import json.JsonObjectCodec
import json.JsonPrimitiveCodec
import primary.PrimaryDispatcherFactory
import registry.ValueRegistry
import screens.ScreenViewModel
import secondary.SecondaryDispatcherFactory
import state.MutableLong
import util.ServiceList

// Zero-argument providers selected by kind.
class ProviderSupplier(
    @JvmField val kind: Int,
) : ZeroArgFunction {

    /**
     * Any kind outside 0 to 28 reaches the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ReferralListResponseDto.childSerializer()
        1 -> UserDto.childSerializer()
        2 -> {
            // Any throwable raised while building the list is rethrown as
            // ServiceConfigurationError, with the original kept as its cause.
            val iterator = try {
                Arrays.asList(MainExceptionHandler()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            // The iterator is drained into a list, so the ServiceList here holds exactly one
            // handler.
            ServiceList.of(iterator.asSequence().toList())
        }
        3 -> {
            val iterator = try {
                // The factories are listed in a fixed order, with the primary one first.
                Arrays.asList<DispatcherFactory>(PrimaryDispatcherFactory(), SecondaryDispatcherFactory()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            ServiceList.of(iterator.asSequence().toList())
        }
        // These descriptors are wrapped in DeferredDescriptor by DispatchFunction kind 23, which
        // delays reading them.
        4 -> JsonPrimitiveCodec.descriptor
        5 -> JsonNullCodec.descriptor
        6 -> JsonLiteralCodec.descriptor
        7 -> JsonObjectCodec.descriptor
        8 -> JsonArrayCodec.descriptor
        9 -> ChatGetMessagesResponseDto.childSerializer()
        10 -> FaqListResponseDto.childSerializer()
        11 -> SubmitSurveyAnswersDto.childSerializer()
        12 -> SurveyCategoryListResponseDto.childSerializer()
        13 -> SurveyQuestionDto.childSerializer()
        14 -> u0_2()
        15 -> {
            val builder = g0_2(1)
            // ScreenViewModel is registered with InitializerFunction(7) before b() is called, and
            // the value of b() is what this kind returns.
            builder.a(ScreenViewModel::class, InitializerFunction(7))
            builder.b()
        }
        16 -> AndroidUpdateDto.childSerializer()
        17 -> AppConfigDto.bottomNavigationSerializer()
        18 -> AppConfigDto.profileItemsSerializer()
        19 -> AppConfigDto.contactUsSubjectsSerializer()
        20 -> BanksResponseDto.childSerializer()
        21 -> WalletTransactionsResponseDto.childSerializer()
        22 -> null
        // Kinds 23 and 24 each return a new counter starting at zero, so callers never share one.
        23 -> MutableLong(0L)
        24 -> MutableLong(0L)
        // Kinds 25 and 26 return the same shared instance on every call.
        25 -> PrimaryDefault.instance
        26 -> SecondaryDefault.instance
        // Each call gets a new, empty registry backed by an insertion-ordered map.
        27 -> ValueRegistry(LinkedHashMap())
        28 -> null
        else -> Handler(Looper.getMainLooper())
    }
}
