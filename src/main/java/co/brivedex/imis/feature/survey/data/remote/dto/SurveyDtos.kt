/*
 * Defines the JSON shapes of survey lists, questions, options and submitted answers. Every field
 * read from the server defaults to null, so a missing key still decodes.
 */
package co.brivedex.imis.feature.survey.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing categories key decodes as null, and the repository treats that as no surveys.
 */
@Serializable
data class SurveyCategoryListResponseDto(val categories: List<SurveyCategoryDto>? = null)

/** A survey: a category of questions the user answers together. */
@Serializable
data class SurveyCategoryDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
)

/** A question with the options to choose from; a question without options takes a written answer. */
@Serializable
data class SurveyQuestionDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    val title: String? = null,
    val options: List<SurveyOptionDto>? = null,
)

/**
 * An option without an id is dropped by the repository.
 */
@Serializable
data class SurveyOptionDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    val title: String? = null,
)

/**
 * The request body, with one entry per answered question.
 */
@Serializable
data class SubmitSurveyAnswersDto(val answers: List<SurveyAnswerDto>)

/** The chosen option, or the written text. */
@Serializable
data class SurveyAnswerDto(
    @SerialName("question_id") val questionId: Int,
    @SerialName("option_id") val optionId: Int? = null,
    val text: String? = null,
)
